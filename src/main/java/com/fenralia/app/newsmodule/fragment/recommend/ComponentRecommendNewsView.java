/*
 * A recommended-articles block inside a detail page. On a successful load it tags every article
 * with the shared CMS style and with visibility switches read from the server app config, then
 * shows them in a ListView through a newly built NewsListItemStyleAdaptor. A tapped row is opened
 * with the adapter's catalog.
 */
package com.fenralia.app.newsmodule.fragment.recommend;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.model.news.CMSFieldStyle;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.ShowSwitch;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.NewsListItemStyleAdaptor;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import java.util.List;

public class ComponentRecommendNewsView extends BaseComponentRelatedView implements AdapterView.OnItemClickListener {
	private ListView articleListView = null;
	private NewsListItemStyleAdaptor articlesAdapter = null;
	private CMSFieldStyle cmsFieldStyle = new CMSFieldStyle();

	/**
	 * Read once in the constructor, so config changes after construction do not reach later loads.
	 */
	private AppFactoryGlobalConfig.ServerAppConfigInfo serverAppConfigInfo;
	public ComponentRecommendNewsView(Context context) {
		super(context);
		serverAppConfigInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(context);

	}

	@Override
	public int setLayoutRes() {
		return R.layout.component_related_recommendation;
	}

	@Override
	public void initOtherViews() {
		articleListView = Utility.findViewById(mRootView, R.id.articleListView);
	}


	/**
	 * 请求成功后
	 */
	@Override
	public void onDataSuccess(ArticleListData article) {
		List<ArticleItem> articleList = article.articleList;
		// A null or empty list leaves the view in its current visibility state.
		if (articleList != null && articleList.size() != 0) {

			for (ArticleItem articleItem : articleList) {
				articleItem.setCmsCustomStyle(cmsFieldStyle);
				articleItem.mShowSwitch = new ShowSwitch();
				// Each switch is on only when the matching config value is exactly 1. Zero, or any
				// other number, hides that field.
				articleItem.mShowSwitch.allowShowHitCount = serverAppConfigInfo.getShow_hit_count() == 1;
				articleItem.mShowSwitch.allowShowInteractionCount = serverAppConfigInfo.getShow_interaction_count() == 1;
				articleItem.mShowSwitch.allowShowPublishDate = serverAppConfigInfo.getShow_publish_date() == 1;
				articleItem.mShowSwitch.allowShowSource = serverAppConfigInfo.getShow_source() == 1;
				articleItem.mShowSwitch.allowShowComment = serverAppConfigInfo.is_comment == 1;
			}

			mRootView.setVisibility(View.VISIBLE);
			this.setVisibility(View.VISIBLE);
			CatalogItem cat = new CatalogItem();
			// A new adapter is built on each successful load, and it replaces the previous one on
			// the ListView.
			articlesAdapter = new NewsListItemStyleAdaptor(getContext(), cat);
			articlesAdapter.isEssenceList = true;
			articlesAdapter.isNewsDetailRecommend = true;
			articlesAdapter.isRecommendList = true;
			articlesAdapter.setListContentData(articleList);

			// The list view is looked up again here in case initOtherViews has not assigned it
			// yet.
			if (articleListView == null) {
				articleListView = Utility.findViewById(mRootView, R.id.articleListView);
			}
			articleListView.setDivider(null);
			articleListView.setAdapter(articlesAdapter);
			articlesAdapter.notifyDataSetChanged();
			articleListView.setOnItemClickListener(this);
		}

	}

	@Override
	public void onDataFault(Object error) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position goes to the adapter unchanged, since no header offset is subtracted.
		ArticleItem item = articlesAdapter.getItem(position);
		NewsItemClickUtils.OpenItemNewsHandle(getContext(), item.getType(), item, articlesAdapter.catalogItem);
	}
}
