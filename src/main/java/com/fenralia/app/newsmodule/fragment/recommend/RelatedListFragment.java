/*
 * A fragment listing a component's related articles with pull-to-refresh and paged loading.
 * initView reads the component, ids and type from the fragment arguments, wires the list and
 * adapter, then calls getRelateNewsList. That method disables both pull gestures while a request
 * runs and chooses a request variant. RelateArticledDataCallBack then re-enables refresh, turns
 * load-more on or off from the response's more flag, and replaces or appends the list content
 * depending on page. onRefresh resets page to 1 and onLoadMore increments it before calling back
 * in.
 */
package com.fenralia.app.newsmodule.fragment.recommend;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.fenralia.app.assembly.views.XRefreashListView;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.fragment.BaseFragment;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.NewsListItemStyleAdaptor;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;
import com.fenralia.app.newsmodule.fragment.video.vod.VideoListPlayerUtil;
import com.fenralia.app.newsmodule.utils.ComponentRelativeInvoker;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.user.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class RelatedListFragment extends BaseFragment
		implements AdapterView.OnItemClickListener, XRefreashListView.IXListViewListener, PlayClickListener {

	private XRefreashListView mXRListView;
	private View mLoadingView, mEmptyContent;
	private NewsListItemStyleAdaptor articlesAdapter = null;
	private CatalogItem cat;
	private List<ArticleItem> listArticles = null;
	/**
	 * Pages start at 1 with 20 items each. page is shared state read by both the request and the
	 * success callback.
	 */
	private int page = 1, perPage = 20;
	private int type;
	private ComponentRelativeInvoker componentRelativeInvoker;
	private RelateArticledDataCallBack relateArticledDataCallBack;
	private String componentId;
	private String article_id;
	private VideoListPlayerUtil mVideoListPlayerUtil;
	ComponentItem componentItem;


	@Override
	public int getLayoutResID() {
		return R.layout.aappfactory_fragment_related;
	}

	String tipoff_catalogid = "";

	@Override
	public void initView() {
		componentItem = getFragmentArguments().getParcelable("data");
		componentId = getFragmentArguments().getString("componentId");
		article_id  = getFragmentArguments().getString("article_id");
		tipoff_catalogid  = getFragmentArguments().getString("tipoff_catalogid");//爆料组件需要用的id
		type  = getFragmentArguments().getInt("type");
		mXRListView = findViewById(R.id.relatedListView);
		mXRListView.setXListViewListener(this);
		mXRListView.setPullRefreshEnable(true);
		// Load-more stays off until the first response reports more.
		mXRListView.setPullLoadEnable(false);
		mLoadingView = findViewById(R.id.mLoadingView);
		mEmptyContent = findViewById(R.id.mEmptyContent);
		cat = new CatalogItem();
		// The fragment passes itself as the play listener, so video rows call onPlayIcoClick.
		articlesAdapter = new NewsListItemStyleAdaptor(getContext(), cat, this);
		listArticles = new ArrayList<>();
		// The adapter holds this same list object, so the callback's clear and addAll change what
		// is shown.
		articlesAdapter.setListContentData(listArticles);
		articlesAdapter.listView = mXRListView;
		mXRListView.setAdapter(articlesAdapter);
		mXRListView.setOnItemClickListener(this);
		getRelateNewsList();
	}


	/**
	 * 获取组件
	 */
	public void getRelateNewsList() {
		// Turned off so a second pull cannot start another request before the callback turns the
		// gestures back on.
		mXRListView.setPullRefreshEnable(false);
		mXRListView.setPullLoadEnable(false);
		relateArticledDataCallBack = new RelateArticledDataCallBack();
		componentRelativeInvoker = new ComponentRelativeInvoker(relateArticledDataCallBack);
		//请求组件 我的收藏
		if(UserInfo.isLogin(getContext())&&(componentItem != null &&
				(componentItem.getType() == 1004 ||
						componentItem.getType() == 1005))){
			// Only a logged-in user on a component of type 1004 or 1005 sends a user id with the
			// request.
			componentRelativeInvoker.getContentComponent(null,componentId,article_id, UserInfo.getUserInfo(getContext()).getUserid(),null,type,page, perPage);
		}else {
			if(!TextUtils.isEmpty(tipoff_catalogid)){
				ArticleListData obj = new ArticleListData();
				obj.isBaoLiaoDetailComp = true;
				// The tip-off path passes the catalog id in place of type, plus an extra argument
				// of 5 and a result object pre-flagged as isBaoLiaoDetailComp.
				componentRelativeInvoker.getContentComponent(null,componentId,article_id,null,null,tipoff_catalogid,page, perPage,5,obj);
			}else {
				componentRelativeInvoker.getContentComponent(null,componentId,article_id,null,null,type, page, perPage);
			}

		}

	}


	@Override
	public void onRefresh() {
		page = 1;
		getRelateNewsList();
	}

	@Override
	public void onLoadMore() {
		// Incremented before the request, so the success callback sees the new page and appends
		// instead of clearing.
		page++;
		getRelateNewsList();
	}

	@Override
	public void onPlayIcoClick(View finalPlayIco, ViewGroup relativeLayout, ArticleItem article) {
		// Created once on first play and reused for later taps.
		if (mVideoListPlayerUtil == null) {
			mVideoListPlayerUtil = new VideoListPlayerUtil(getActivity(), mXRListView);
		}
		// Tapping the playing video sets the article's parent id from cat and opens it like a
		// normal item click.
		mVideoListPlayerUtil.setPlayerContainer(finalPlayIco, relativeLayout, !TextUtils.isEmpty(article.getGoodsID()), view1 -> {
			article.setParentId(cat.getId());
			NewsItemClickUtils.OpenItemNewsHandle(getActivity(), article.getType(), article, cat);
		}, article);
		mVideoListPlayerUtil.setVideoDetail(cat.getId() + "", article);
	}

	class RelateArticledDataCallBack implements DataInvokeCallBack<ArticleListData> {

		@Override
		public void success(ArticleListData result) {
			mXRListView.stopLoadMore();
			mXRListView.stopRefresh();
			mXRListView.setPullRefreshEnable(true);
			// Load-more follows the response, so it turns off once the server reports no further
			// pages.
			mXRListView.setPullLoadEnable(result.more);
			mLoadingView.setVisibility(View.GONE);
			// On a failed state the list is left unchanged, and only the loading view has been
			// hidden.
			if (result.state) {
				// On page 1 the list is replaced. Later pages are appended.
				if (page == 1)
					listArticles.clear();
				listArticles.addAll(result.articleList);
				articlesAdapter.notifyDataSetChanged();
				// The empty view is shown when the list is empty and hidden again once items
				// arrive.
				mEmptyContent.setVisibility(listArticles.size() == 0 ? View.VISIBLE : View.GONE);
			}
		}

		@Override
		public void fault(Object result) {
			mXRListView.stopLoadMore();
			mXRListView.stopRefresh();
			mXRListView.setPullRefreshEnable(true);
			// After a failure load-more stays off, so only a pull-to-refresh can fetch again.
			mXRListView.setPullLoadEnable(false);
			mLoadingView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// ListView positions count header rows. With one header, tapping position 3 opens adapter
		// item 2.
		int itemPosition = position - mXRListView.getHeaderViewsCount();
		if (itemPosition < 0 || itemPosition >= articlesAdapter.getCount()) {
			// header, footer or empty list: nothing to open
			return;
		}
		ArticleItem article = articlesAdapter.getItem(itemPosition);
		NewsItemClickUtils.OpenItemNewsHandle(getContext(), article.getType(), article, articlesAdapter.catalogItem);
	}


}
