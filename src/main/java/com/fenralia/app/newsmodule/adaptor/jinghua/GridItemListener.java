/*
 * Turns a tap on a grid cell into opening that article. The tapped position indexes the list given
 * at construction, and that article, its type and the stored catalog are handed to
 * NewsItemClickUtils.OpenItemNewsHandle.
 */
package com.fenralia.app.newsmodule.adaptor.jinghua;

import android.view.View;
import android.widget.AdapterView;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;

import java.util.List;

public class GridItemListener implements AdapterView.OnItemClickListener {
	protected List<ArticleItem> list;
	protected CatalogItem catalogitem;

	public GridItemListener(List<ArticleItem> list, CatalogItem catalogitem){
		this.list = list;
		this.catalogitem = catalogitem;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position must fall inside the list passed in, so this list has to be the one the
		// grid's adapter is showing.
		ArticleItem itemData = list.get(position);
		NewsItemClickUtils.OpenItemNewsHandle(parent.getContext(),itemData.getType(),itemData,catalogitem);
	}
	
}
