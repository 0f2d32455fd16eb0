/*
 * Topic-list variant of the base news row holder. After the base binding it picks a style, from
 * cmsMappingStyle or else from the server's special content-list setting. Style "2" hides the
 * description and gives the title long max lines; any other style shows the description with short
 * max lines.
 */
package com.fenralia.app.newsmodule.adaptor.topic;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

public class TopicNewsDefaultStyleHolderTag extends NewsListViewBaseStyleHolder {
	/**
	 * When non-empty, overrides the server config style returned by getNewsTypeListStyle.
	 */
	public String cmsMappingStyle;

	public TopicNewsDefaultStyleHolderTag(View v, CatalogItem item) {

		super(v,  item);
	}

	@Override
	public void setBaseNewsItemData(ViewGroup firstItemContainer, ArticleItem news, boolean isFirstItem, boolean isPlaceholder) {

		super.setBaseNewsItemData(firstItemContainer, news, isFirstItem,isPlaceholder);
		// Calls this class's override, so a set cmsMappingStyle takes precedence over config.
		String style = getNewsTypeListStyle(firstItemContainer.getContext());
		if("2".equals(style)){
			newsDescription.setVisibility(View.GONE);
			newsTitle.setMaxLines(MAX_LINES_LONG);
		}else{
			newsDescription.setVisibility(View.VISIBLE);
			newsTitle.setMaxLines(MAX_LINES_SHORT);
		}
		setappfacStyleLabel(news);
	}
	@Override
	public String getNewsTypeListStyle(Context context){
		if(TextUtils.isEmpty(cmsMappingStyle)) {
			String style = AppFactoryGlobalConfig.getAppServerConfigInfo(context).getContent_list_special();
			return style;
		}else{
			return cmsMappingStyle;
		}

	}

}
