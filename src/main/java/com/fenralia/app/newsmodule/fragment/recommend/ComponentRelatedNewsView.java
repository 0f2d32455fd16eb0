/*
 * A related-articles block that renders rows by hand into a LinearLayout instead of a scrolling
 * list, so the rows grow with the page. It reuses NewsListItemStyleAdaptor only to build each
 * row's view, and routes row clicks through onItemClick to open the article.
 */
package com.fenralia.app.newsmodule.fragment.recommend;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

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

public class ComponentRelatedNewsView extends BaseComponentRelatedView implements AdapterView.OnItemClickListener {
	private NewsListItemStyleAdaptor articlesAdapter = null;
	private CMSFieldStyle cmsFieldStyle = new CMSFieldStyle();
	private LinearLayout container;

	private AppFactoryGlobalConfig.ServerAppConfigInfo serverAppConfigInfo;

	public ComponentRelatedNewsView(Context context) {
		super(context);
		serverAppConfigInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(context);
	}

	@Override
	public int setLayoutRes() {
		return R.layout.component_related_recommendation_new;
	}

	@Override
	public void initOtherViews() {
		container = Utility.findViewById(mRootView, R.id.container);
	}


	/**
	 * 请求成功后
	 */
	@Override
	public void onDataSuccess(ArticleListData article) {
		List<ArticleItem> articleList = article.articleList;
		if (articleList != null && articleList.size() != 0) {

			mRootView.setVisibility(View.VISIBLE);
			this.setVisibility(View.VISIBLE);
			CatalogItem cat = new CatalogItem();
			// Kept in a field so onItemClick can read the article and catalog for a tapped row.
			articlesAdapter = new NewsListItemStyleAdaptor(getContext(), cat);
			articlesAdapter.isEssenceList = true;
			articlesAdapter.isNewsDetailRecommend = true;
			articlesAdapter.isRecommendList = true;
			articlesAdapter.setListContentData(articleList);

			for (int i = 0; i < articleList.size(); i++) {
				ArticleItem articleItem = articleList.get(i);
				// The style and switches are set on item i before getView(i) renders it, so the
				// row is drawn with them.
				articleItem.setCmsCustomStyle(cmsFieldStyle);
				articleItem.mShowSwitch = new ShowSwitch();
				articleItem.mShowSwitch.allowShowHitCount = serverAppConfigInfo.getShow_hit_count() == 1;
				articleItem.mShowSwitch.allowShowInteractionCount = serverAppConfigInfo.getShow_interaction_count() == 1;
				articleItem.mShowSwitch.allowShowPublishDate = serverAppConfigInfo.getShow_publish_date() == 1;
				articleItem.mShowSwitch.allowShowSource = serverAppConfigInfo.getShow_source() == 1;
				articleItem.mShowSwitch.allowShowComment = serverAppConfigInfo.is_comment == 1;

				// Each row is inflated without a recycled view or a parent. The new views are
				// added to whatever the container already holds.
				View view = articlesAdapter.getView(i, null, null);
				// The lambda needs an effectively final copy of the loop index. Row 2, for
				// example, always reports position 2.
				int finalI = i;
				view.setOnClickListener(v -> {
					onItemClick(null, view, finalI, 0);
				});
				container.addView(view);
			}


		}

	}

	@Override
	public void onDataFault(Object error) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// parent is null when called from a row click, so only position is used.
		ArticleItem item = articlesAdapter.getItem(position);
		NewsItemClickUtils.OpenItemNewsHandle(getContext(), item.getType(), item, articlesAdapter.catalogItem);
	}
}
