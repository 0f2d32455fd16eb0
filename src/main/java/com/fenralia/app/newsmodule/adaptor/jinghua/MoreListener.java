/*
 * Opens the full list for one catalog when the "more" view is clicked, passing the catalog as the
 * "catalog" extra.
 */
package com.fenralia.app.newsmodule.adaptor.jinghua;

import android.content.Intent;
import android.view.View;

import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.activity.NewsListActivity;

public class MoreListener implements View.OnClickListener {

	CatalogItem catalogItem;
	
	public MoreListener(CatalogItem catalogitem) {
		this.catalogItem = catalogitem;
	}
	
	@Override
	public void onClick(View view) {

		Intent intent = new Intent();
		// Catalog type "7" goes to an activity named only by its class-name string, which is
		// resolved at launch; every other type goes to NewsListActivity.
		if("7".equals(catalogItem.getCatalog_type())){
			//互动交流
			intent.setClassName(view.getContext(),
					"com.fenralia.app.interact.activity.MoreInteractActivity");
		}else{
			intent.setClass(view.getContext(), NewsListActivity.class);
		}
		intent.putExtra("catalog", catalogItem);
		view.getContext().startActivity(intent);
	}

}
