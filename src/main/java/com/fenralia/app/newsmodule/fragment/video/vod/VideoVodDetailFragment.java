/*
 * Builds the information header of a video-on-demand detail page and stacks component sections
 * below it inside one container. Arguments supply the article, its catalog, the component list and
 * a purchase flag. initView reads them, fills the header from the article, then has
 * NewsDetailComponentUtils append the components with this fragment as the program-data callback.
 * Login events, share-grid clicks and play counts from the host act on the header's views. The
 * article and catalog are written back into saved state under the same keys that initView reads.
 */
package com.fenralia.app.newsmodule.fragment.video.vod;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.model.fragment.BaseFragment;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.ProgramListItem;
import com.fenralia.app.model.news.ShowSwitch;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.VideoLiveVRDetailActivity;
import com.fenralia.app.newsmodule.activity.VideoVodDetailActivity;
import com.fenralia.app.newsmodule.activity.VideoVodVRDetailActivity;
import com.fenralia.app.newsmodule.fragment.recommend.ComponentLiveListFragment;
import com.fenralia.app.newsmodule.newsdetail_component.NewsDetailComponentUtils;
import com.fenralia.app.newsmodule.utils.AppfacBuyEnableUtils;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.RelativeNewsInvoker;
import com.fenralia.app.newsmodule.utils.ShareGridClickUtil;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.newsmodule.view.BaseSpiderView;
import com.fenralia.app.newsmodule.view.ShareComponent;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.share.model.ShareGridItem;
import com.fenralia.app.user.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoVodDetailFragment extends BaseFragment implements ComponentLiveListFragment.GetProgramData{

	/**
	 * Vertical container that receives the inflated header first and the component views after it.
	 */
	LinearLayout LinearLayoutContainer;
	protected TextView videoTitle, tvSource, tvPlayCount,tvSummary,tvPublishData,tvAuthor;
	TextView videoIntroduce;
	BaseSpiderView spiderView;
	RelativeNewsInvoker relativeNewsInvoker;
	protected ImageView arrowIco;
	public Handler handler;
	/**
	 * Article shown in the header. initView reads it from the arguments, and setArticleItem
	 * replaces it.
	 */
	private ArticleItem articleItem;
	CatalogItem catalogItem;
	ShowSwitch showSwitch;
	boolean appfacBuy;
	ArrayList<ComponentItem> components;
	ScrollView headerScroller;

	public ArticleItem getArticleItem() {
		return articleItem;
	}

	/**
	 * Replaces the shown article and refreshes title, source, summary and publish date. It needs
	 * initView to have built the header, because the text views are looked up there. Source and
	 * date are hidden when empty, while the author and spider views keep their earlier content.
	 */
	public void setArticleItem(ArticleItem articleItem) {
		this.articleItem = articleItem;
		tvSummary.setText(articleItem.getSummary());
		videoTitle.setText(articleItem.getTitle());
		tvSource.setText(articleItem.getReferName());
		tvSummary.setText(articleItem.getSummary());
		tvPublishData.setText(articleItem.getPublishdate_format());

		if(TextUtils.isEmpty(articleItem.getReferName())){
			tvSource.setVisibility(View.GONE);
		}else {
			tvSource.setVisibility(View.VISIBLE);
		}

		if(TextUtils.isEmpty(articleItem.getPublishdate_format())){
			tvPublishData.setVisibility(View.GONE);
		}else {
			tvPublishData.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initArgs() {
		super.initArgs();
		// A missing component list leaves components null, and initView then skips the component
		// step.
		components = getArguments().getParcelableArrayList("components");
		appfacBuy = getArguments().getBoolean("appfacBuy");
	}

	@Override
	public void initView() {
		EventBus.getDefault().unregister(this);
		LinearLayoutContainer = (LinearLayout) Utility.findViewById(mRootView, R.id.LinearLayoutContainer);
		headerScroller = (ScrollView) Utility.findViewById(mRootView, R.id.headerScroller);
		articleItem = getFragmentArguments().getParcelable("data");
		catalogItem = getFragmentArguments().getParcelable("catalog");
		// The server-wide config overrides the article's own support value when cancelSupport is
		// 0.
		if(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).cancelSupport == 0){
			articleItem.setIsSupport(0);
		}
		if(articleItem != null) {
			showSwitch = articleItem.getmShowSwitch();
		}
		// The header is inflated before the components so that it sits at the top of the
		// container.
		initVideoInfoHeader();
		if (components != null && components.size() > 0) {
			// Components read their display switches from the article, so the switch is set on it
			// before they are built.
			articleItem.mShowSwitch = showSwitch;//添加一个组件控制属性
			NewsDetailComponentUtils.addComponentList(LinearLayoutContainer, components, articleItem, getActivity(), getChildFragmentManager(), 1, this);
		}
		// Each of these host activities hides its loading placeholder once the content is built;
		// any other host is left alone.
		if (getActivity() instanceof VideoVodDetailActivity) {
			VideoVodDetailActivity activity = ((VideoVodDetailActivity) getActivity());
			activity.hiddBroccoliLayout();//隐藏加载动画
		}
		if (getActivity() instanceof VideoVodVRDetailActivity) {
			VideoVodVRDetailActivity activity = ((VideoVodVRDetailActivity) getActivity());
			activity.hiddBroccoliLayout();//隐藏加载动画
		}
		if (getActivity() instanceof VideoLiveVRDetailActivity) {
			VideoLiveVRDetailActivity activity = ((VideoLiveVRDetailActivity) getActivity());
			activity.hiddBroccoliLayout();//隐藏加载动画
		}
	}

	@Override
	public int getLayoutResID() {
		return R.layout.aappfactory_fragment_videovod;
	}


	/**
	 * Inflates the layout from getVideoInfoHeadViewResID, which subclasses can override, and fills
	 * it from articleItem, so articleItem must be set first. The views found here are the ones
	 * setArticleItem and setVideoReades later update.
	 */
	protected void initVideoInfoHeader() {
		
		View headerView = LayoutInflater.from(getActivity()).inflate(
				getVideoInfoHeadViewResID(), null);
		headerView.setFocusable(true);
		headerView.setFocusableInTouchMode(true);
		headerView.requestFocus();
		LinearLayoutContainer.addView(headerView);
		spiderView = (BaseSpiderView) headerView.findViewById(R.id.spiderView);
		videoTitle = (TextView) Utility.findViewById(headerView, R.id.tvTitle);
		tvSource = (TextView) Utility.findViewById(headerView, R.id.tvSource);
		tvAuthor = (TextView) Utility.findViewById(headerView, R.id.tvAuthor);
		tvPlayCount = (TextView) Utility.findViewById(headerView, R.id.tvPlayCount);
		tvSummary = (TextView) Utility.findViewById(headerView, R.id.tvSummary);
		tvPublishData= (TextView) Utility.findViewById(headerView, R.id.tvPublishData);
		arrowIco = (ImageView) Utility.findViewById(headerView, R.id.arrowIco);
		// The arrow's selected state tracks whether the summary is open. Tapping a selected arrow
		// hides the summary and turns the arrow back 180 degrees; tapping an unselected one shows
		// it and turns the arrow forward 180 degrees; then the state flips.
		arrowIco.setOnClickListener(v -> {
			if(arrowIco.isSelected()){
				tvSummary.setVisibility(View.GONE);
				arrowIco.animate().rotationBy(-180).start();
			}else{
				tvSummary.setVisibility(View.VISIBLE);
				arrowIco.animate().rotationBy(180).start();
			}
			arrowIco.setSelected(!arrowIco.isSelected());
		});
		videoTitle.setText(articleItem.getTitle());
		tvSource.setText(articleItem.getReferName());
		// A null or empty author hides the author view, and otherwise the view shows the author's
		// name.
		if (TextUtils.isEmpty(articleItem.getAuthor())) {
			tvAuthor.setVisibility(View.GONE);
		}else{
			tvAuthor.setVisibility(View.VISIBLE);
			tvAuthor.setText(articleItem.getAuthor());
		}
		tvPublishData.setText(articleItem.getPublishdate_format());
		tvSummary.setText(articleItem.getSummary());
		// The spider view is filled only when the article carries spider data.
		if (articleItem.getSpider() != null) {
			spiderView.setDate(articleItem);
		}

		// Same visibility rule as in setArticleItem: a null or empty source or date hides its
		// view.
		if(TextUtils.isEmpty(articleItem.getReferName())){
			tvSource.setVisibility(View.GONE);
		}else {
			tvSource.setVisibility(View.VISIBLE);
		}
		if(TextUtils.isEmpty(articleItem.getPublishdate_format())){
			tvPublishData.setVisibility(View.GONE);
		}else {
			tvPublishData.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Writes the summary and shows introduceViewHeader only for non-empty text.
	 */
	protected void updateVideoIntroduce(String summary) {
		videoIntroduce.setText(summary);
		if(TextUtils.isEmpty(summary)){
			introduceViewHeader.setVisibility(View.GONE);
		}else{
			introduceViewHeader.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Tells the user to log in, then starts the login flow.
	 */
	protected void intoLogin() {
		ToastUtil.show(getActivity(), R.string.please_login);
		LoginUtils.invokeLogin(getActivity());
	}
	
	public int getVideoInfoHeadViewResID() {
		return R.layout.aappfactory_voddetail_header_videoinfo;
	}
	View introduceViewHeader;

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if (relativeNewsInvoker != null) {
			relativeNewsInvoker.destory();
		}
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		AppfacBuyEnableUtils.refresh(getActivity(), appfacBuy);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The keys match the ones initView reads, so a recreated fragment finds the same article
		// and catalog.
		outState.putParcelable("data", articleItem);
		outState.putParcelable("catalog", catalogItem);
		super.onSaveInstanceState(outState);
	}


	/**
	 * Runs on the main thread. After a login the spider view rechecks its follow state, and if the
	 * user is still logged out nothing happens.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void userLoginEvent(LoginEvent event) {
		UserInfo mUserInfo = UserInfo.getUserInfo(requireActivity());
		if (mUserInfo.isLogin())
			spiderView.checkIsAttention();
	}




	@Override
	public void getProgram(List<Map<String, List<ProgramListItem>>> programListItems) {

	}

	/**
	 * The share item's label selects the share action, which is applied to the current article and
	 * catalog.
	 */
	@ShareComponent.AdapterViewItemClicked
	public void onItemClick(AdapterView<?> parent, final View view, int position, long id, ShareGridItem item) {

		Log.i(TAG, "@ShareComponent.AdapterViewItemClicked onItemClick" + parent + "view " + view + "position " + position + "id " + id);
		ShareGridClickUtil.ShareGridClickHandle(item.label, articleItem, catalogItem, getActivity());
	}
	/**
	 * Calls that come before the header exists do nothing, because tvPlayCount is still null. For
	 * example, 1200 is shown as "1200" followed by the play suffix.
	 */
	public void setVideoReades(int reades) {
		if (tvPlayCount!=null)
			tvPlayCount.setText(reades + "播放");
	}
}
