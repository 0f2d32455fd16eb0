/*
 * Shows a catalog's articles as a video list on top of the bannered news-list base, and passes
 * itself to the list adaptor as the play-icon listener. A play-icon tap lazily builds one
 * VideoListPlayerUtil bound to the list view and points it at the tapped row. Lifecycle,
 * visibility and row-click callbacks then stop, pause or resume that player. The catalog style
 * picks the adaptor, skips the banner for any positive style and, for style 2, changes how the
 * list is fetched.
 */
package com.fenralia.app.newsmodule.fragment.video.vod;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.adaptor.bigimg_nosliceline.BigImageNoSliceLineAdaptor;
import com.fenralia.app.newsmodule.adaptor.video.vod.VideoNewsListItemStyleAdaptor;
import com.fenralia.app.newsmodule.fragment.newslist.NewsListWidthBannerFragment;
import com.fenralia.app.newsmodule.utils.HistoryInvoker;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.user.model.UserInfo;

public class VideoNewsListFragment extends NewsListWidthBannerFragment implements PlayClickListener {
	
	@Override
	public void initView() {
		super.initView();
		// The base initView runs first so that catalogItem and the list view exist. The video
		// adaptor is the default, and style 51 swaps in the big-image one before anything is
		// attached.
		adaptor = new VideoNewsListItemStyleAdaptor(getActivity(), catalogItem,this);
		if(catalogItem.getCatalogStyle()==51){
			adaptor = new BigImageNoSliceLineAdaptor(getActivity(), catalogItem,this);
		}
		mCatalogContentItemListView.setAdapter(adaptor);
	}
	
	
	@Override
	protected void getNewsListData() {
		int catalogStyle = 0;
		if (catalogItem != null)
			catalogStyle = catalogItem.getCatalogStyle();
		// Style 2 resolves catalogID through matchLBSCataglogId and requests the page with the
		// current user id; if there is no invoker or no id, nothing is requested. Every other
		// style, including the 0 used for a null catalog, falls through to the parent fetch.
		if(catalogStyle==2){
			matchLBSCataglogId();
			if(dataInvoker!=null&&null!=catalogID){
				dataInvoker.getArticleListById(catalogID,UserInfo.getUserInfo(getActivity()).getUserid(),pageNum,pageSize);
			}
		}else{
			super.getNewsListData();
		}
	}
	

	@Override
	protected void addBanner() {
		int catalogStyle = 0;
		if (catalogItem != null)
			catalogStyle = catalogItem.getCatalogStyle();
		// Any positive style, for example 2 or 51, clears haveBanner instead of adding a banner.
		// Only style 0 or a null catalog keeps the parent banner.
		if (catalogStyle > 0) {
			haveBanner = false;
		} else {
			super.addBanner();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int location, long id) {
		super.onItemClick(parent, view, location, id);
		// Opening an item leaves the list, so inline playback is stopped and the player is marked
		// as left; onResume clears that mark again.
		if (mVideoListPlayerUtil != null){
			mVideoListPlayerUtil.stopPlay();
			mVideoListPlayerUtil.setLeave(true);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mVideoListPlayerUtil != null)
			mVideoListPlayerUtil.onDestroy();
	}
	VideoListPlayerUtil mVideoListPlayerUtil;
	HistoryInvoker historyInvoker;
	@Override
	public void onPlayIcoClick(View mPlayIco,ViewGroup view, ArticleItem item) {
		// Both helpers are created on the first tap and reused afterwards, so later taps only
		// re-target the same player at the new row.
		if (historyInvoker == null)
			historyInvoker = new HistoryInvoker();
		if(mVideoListPlayerUtil == null)
			mVideoListPlayerUtil = new VideoListPlayerUtil(getActivity(),mCatalogContentItemListView);
		// A non-empty goods id is passed as a flag. The click listener tags the item with this
		// catalog as its parent and then opens it.
		mVideoListPlayerUtil.setPlayerContainer(mPlayIco,view, !TextUtils.isEmpty(item.getGoodsID()), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				item.setParentId(catalogID);
				NewsItemClickUtils.OpenItemNewsHandle(getActivity(), item.getType(), item, catalogItem);
			}
		},item);

		mVideoListPlayerUtil.setVideoDetail(catalogID+"",item);
	}

	boolean beforPauseIsNoLogin;
	@Override
	public void onPause() {
		super.onPause();
		if (mVideoListPlayerUtil != null){
			// onResume does not undo this pause: it only clears the leave mark and calls adResume.
			mVideoListPlayerUtil.getPlayer().pagePause = true;
			mVideoListPlayerUtil.getPlayer().pause();
		}
		beforPauseIsNoLogin = UserInfo.isLogin(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mVideoListPlayerUtil != null) {
			mVideoListPlayerUtil.setLeave(false);
			mVideoListPlayerUtil.getPlayer().adResume();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Hiding the fragment, or losing user visibility below, stops playback outright rather
		// than pausing it.
		if (hidden) {
			if (mVideoListPlayerUtil != null) {
				mVideoListPlayerUtil.stopPlay();
			}
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (!isVisibleToUser){
			if (mVideoListPlayerUtil != null){
				mVideoListPlayerUtil.stopPlay();
			}
		}
	}




}
