/*
 * Shows a live album catalog as an always-expanded list of a video group, plus an audio group when
 * present, under a header that can hold an image banner, a two-title header and components.
 * Loading starts from onRefresh, or from cached data through useCache on first selection. Requests
 * go through dataInvoker, and replies land in BaseAlbumListDataInvokeCallBack.success. On page 1
 * that callback caches the raw reply, rebuilds the header parts and moves the first articles into
 * the banner; later pages append to the groupLabel and childGropData collections the adaptor
 * shares. Tapping a play icon creates a list player on demand, which is stopped or paused when the
 * fragment is hidden, paused or left.
 */
package com.fenralia.app.newsmodule.fragment.album;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenralia.app.appfactory.cache.AppConfig;
import com.fenralia.app.assembly.banner.NetImageBanner;
import com.fenralia.app.assembly.banner.NetImageBanner4Component;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.PayTipsUtilsKt;
import com.fenralia.app.model.view.floatwin.FloatButtonGroup;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.album.live.LiveAlbumNewsListAdaptor;
import com.fenralia.app.newsmodule.fragment.BaseExpandListFragment;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;
import com.fenralia.app.newsmodule.fragment.video.vod.VideoListPlayerUtil;
import com.fenralia.app.newsmodule.utils.CacheDataKt;
import com.fenralia.app.newsmodule.utils.LBSRefreshLocation;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.newsmodule.utils.NewsListDataInvoker;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.enums.Navigate;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The generic arguments give the groups as labels and the children as a label-keyed map of
 * articles; the fragment also serves as the banner click listener and as its adaptor's play-icon
 * listener.
 */
public class LiveAlbumListFragment extends BaseExpandListFragment<LiveAlbumNewsListAdaptor,
        List<String>, Map<String, List<ArticleItem>>, String, ArticleItem>
        implements NetImageBanner.OnItemClickListener, PlayClickListener {
	/**
	 * 内容目录
	 */
	protected CatalogItem catalogItem;
	/**
	 * 目录ID
	 */
	protected String catalogID;
	/**
	 * 数据调用器
	 */
	protected NewsListDataInvoker dataInvoker;
	/**
	 * 大banner
	 */
	protected NetImageBanner4Component banner;
	/**
	 * Articles taken off the front of the first page for the banner; onClick indexes it by banner
	 * position, so its order must match the order refreshBanner adds images.
	 */
	protected List<ArticleItem> bannerData;
	/**
	 * Upper bound on banner items, read from server config in addBanner and set to 3 when the
	 * config or its value is missing.
	 */
	protected int maxBannerSize;

	protected BaseDataInvokeCallBack dataCallback;

	/**
	 * Catalog arguments kept for when getFragmentArguments returns null; onCreate fills it from a
	 * saved "SaveArgs" bundle.
	 */
	protected Bundle arguments = null;

	/**
	 * True only when addBanner built a banner; success then fills it, and otherwise collapses it.
	 */
	protected boolean haveBanner = false;
	/**
	 * Ensures the component-31 header view is added to the header container only once across
	 * refreshes.
	 */
	protected boolean haveAddComponent31 = false;
	/**
	 * Resource flag value that, together with a positive catalog style, suppresses the banner.
	 */
	public static final String HAVE_BANNER = "1";

	public LiveAlbumListFragment() {
		super();
	}

	/**
	 * Must run before any request, since getNewsListData calls dataInvoker without a null check;
	 * onCreate calls it.
	 */
	protected void initDataInvoker() {
		dataCallback = new BaseAlbumListDataInvokeCallBack();
		dataInvoker = new NewsListDataInvoker(dataCallback);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			arguments = savedInstanceState.getBundle("SaveArgs");
		}
		// These instances are created before initView hands them to the adaptor, so later edits to
		// them show in the list.
		childGropData = new LinkedHashMap<>();
		groupLabel = new ArrayList<>();
		initDataInvoker();
	}

	@Override
	public void initView() {
		// Resetting these lets a recreated view start again at page 1 with no request in flight.
		attached = false;
		isLoading = false;
		pageNum = 1;
		loadingView = findViewById(R.id.mLoadingView);
		initStateView();
		loadingView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showStateView("loading",false);
				onRefresh();
			}
		});
		mCatalogContentItemListView = (ExpandableListView) Utility.findViewById(mRootView, R.id.mCatalogContentItemListView);
		mCatalogContentItemListView.setBackgroundResource(R.color.white);
		mCatalogContentItemListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
										int groupPosition, long id) {
				return true;//设置不允许关闭
			}
		});


		mCatalogContentItemListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				ArticleItem item = adaptor.getChild(groupPosition, childPosition);
				if (item != null) {
					NewsItemClickUtils.OpenItemNewsHandle(getActivity(), item.getType(), item, catalogItem);
				}
				return false;
			}
		});
		mEmptyContent = findViewById(R.id.mEmptyContent);

		adaptor = new LiveAlbumNewsListAdaptor(getActivity());
		adaptor.setPlayClickListener(this);
		adaptor.setBaseExpandableListParents(groupLabel);
		adaptor.setBaseExpandableLisChilds(childGropData);

		// Live fragment arguments win; otherwise the bundle restored in onCreate supplies the
		// catalog id and item.
		if (getFragmentArguments() != null) {
			arguments = getFragmentArguments();
			catalogID = arguments.getString("id");
			catalogItem = arguments.getParcelable("catalog");
		}else{
			if (arguments != null){
				catalogID = arguments.getString("id");
				catalogItem = arguments.getParcelable("catalog");
			}
		}

		adaptor.catalogItem = catalogItem;
		addLBSChosoeHeader(catalogItem);
		// The banner is later inserted at index 0 of this container, so it sits above the LBS
		// chooser header.
		mCatalogContentItemListView.addHeaderView(headerViewContainer);
		addBanner();

		componetContainer.componentListItemStyleAdaptor.catalogItem = catalogItem;
		refreshLayout.setEnableRefresh(true);
		refreshLayout.setEnableLoadMore(true);
		mCatalogContentItemListView.setAdapter(adaptor);

		mEmptyContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showStateView("loading",false);
				onRefresh();
			}
		});
		setRefreshLayoutColor(refreshLayout,getNavigate());
	}

	@Override
	public Navigate getNavigate() {
		if(catalogItem != null && catalogItem.getNavigate() != null) return catalogItem.getNavigate();
		return super.getNavigate();
	}

	/**
	 * Builds the banner unless the catalog has a positive style and the newslist_havebanner
	 * resource equals HAVE_BANNER; for example, style 2 with flag "1" gives no banner, while style
	 * 0 always builds one.
	 */
	protected void addBanner() {
		int catalogStyle = catalogItem != null ? catalogItem.getCatalogStyle() : 0;
		if (catalogStyle > 0 && (HAVE_BANNER).equals(getActivity().getResources()
				.getString(R.string.newslist_havebanner))) {
			haveBanner = false;
			return;
		}
		bannerData = new ArrayList<>();
		String content_list_banner;
		if (AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()) != null) {
			content_list_banner = AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getContent_list_banner();
		} else {
			content_list_banner = "3";
		}
		if (TextUtils.isEmpty(content_list_banner)) {
			content_list_banner = "3";
		}
		// A config value of "5" allows five banner articles; a non-numeric value would throw here.
		maxBannerSize = Integer.valueOf(content_list_banner);

		//初始化大banner
		banner = new NetImageBanner4Component(getActivity());
		int currentItemColor = Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity()).getColor());
		banner.currentFocusItemColor = currentItemColor;
		headerViewContainer.addView(banner, 0);
		banner.dotContainer.setVisibility(View.VISIBLE);
		banner.currentImage.setVisibility(View.GONE);
		haveBanner = true;
		banner.setOnItemClickListener(this);
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// The invoker is destroyed and dropped so its callback is detached from this fragment's
		// lifetime.
		if (dataInvoker != null) {
			dataInvoker.destory();
			dataInvoker = null;
		}
		attached = false;
		if(componetContainer != null)componetContainer.dispose();
		componetContainer = null;
		if (mVideoListPlayerUtil != null) {
			mVideoListPlayerUtil.onDestroy();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mVideoListPlayerUtil != null&&mVideoListPlayerUtil.getPlayer()!=null) {
			mVideoListPlayerUtil.setLeave(false);
			mVideoListPlayerUtil.getPlayer().adResume();
		}
	}

	VideoListPlayerUtil mVideoListPlayerUtil;

	boolean checkInited = false;

	@Override
	public void choosed() {
		super.choosed();
		// Only a selection before any refresh reads the cache; onRefresh sets checkInited, so
		// later selections do nothing here.
		if (getActivity() != null&&!checkInited) {
			useCache();
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		if (mVideoListPlayerUtil != null) {
			mVideoListPlayerUtil.getPlayer().pagePause = true;
			mVideoListPlayerUtil.getPlayer().pause();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(hidden) {
			if(mVideoListPlayerUtil != null){
				mVideoListPlayerUtil.stopPlay();
			}
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(!isVisibleToUser){
			if(mVideoListPlayerUtil != null) {
				mVideoListPlayerUtil.stopPlay();
			}
		}
	}

	@Override
	public int getLayoutResID() {
		return R.layout.fragment_ablum_list;
	}

	boolean isFirst = true;

	@Override
	public void onRefresh() {
		attached = true;
		checkInited = true;

		boolean lbsAuto = new AppConfig(getActivity()).lbsIsAutoMode()
				&& Utility.gpsIsOpen(getActivity());

		// The first call always refreshes directly and clears isFirst; later calls for a catalog
		// with an LBS item go through LBSRefreshLocation when auto mode is on and GPS is open.
		if (catalogItem != null && catalogItem.getLbsItem() != null && !isFirst) {
			if (lbsAuto) {
				LBSRefreshLocation refreshLocation = new LBSRefreshLocation(this);
				refreshLocation.start(getActivity());
			} else {
				doRefresh();
			}
		} else {
			isFirst = false;
			doRefresh();
		}

	}


	public final void doRefresh() {
		super.doRefresh();
		// A request already in flight makes this a no-op; isLoading is cleared in the callback's
		// success.
		if (isLoading) return;
		isLoading = true;
		pageNum = 1;
		if (mCatalogContentItemListView != null) {
			Log.w("APPTAG","onFresh");
			getNewsListData();
		}
	}

	/**
	 * 加载缓存
	 */
	public void useCache() {
		if (mCatalogContentItemListView != null) {
			ArticleListData data = CacheDataKt.readData(this, catalogID, ArticleListData.class);
			// The cache is used only while the list is still empty and the cached reply has
			// articles, feeding it through the same success path as a network reply; otherwise a
			// network refresh runs.
			if (adaptor != null && adaptor.getBaseExpandableLisChilds() != null && adaptor.getBaseExpandableLisChilds().size() == 0
					&& dataCallback != null && data != null && data.articleList.size() > 0) {
				Log.w("APPTAG","useCache");
				dataCallback.success(data);
			} else {
				onRefresh();
			}
		}
	}

	/**
	 * 加载列表数据
	 */
	protected void getNewsListData() {
		// An LBS data id replaces catalogID for good, so the cache key and later requests also use
		// it.
		if (catalogItem != null && !TextUtils.isEmpty(catalogItem.getLbsNavigateDataId())) {
			catalogID = catalogItem.getLbsNavigateDataId();
		}
		// Pages hold up to 50 items; pageNum is 1 after doRefresh and grows in onLoadMore.
		dataInvoker.getLiveArticleListById(catalogID, pageNum, 50);
	}


	public class BaseAlbumListDataInvokeCallBack extends BaseDataInvokeCallBack<ArticleListData> {

		@Override
		public void success(ArticleListData data) {
			// If initView has not created the adaptor, the reply is dropped.
			if (adaptor == null) return;
			isLoading = false;
			Log.w("APPTAG","success livealbum");
			if (pageNum == 1) {
				//从第一页 才开始做换冲
				CacheDataKt.saveData(LiveAlbumListFragment.this,catalogID, "" +data.orginData);
			}
			JSONObject object = data.orginData.optJSONObject("data");
			if (pageNum == 1) {
				if (FloatButtonGroup.haveFloatField(object)) {
					initFloatWin(object);
				} else {
					hideFloatWin();//没有悬浮球时,进行隐藏
				}
			}
			if (pageNum == 1) {
				refreshLayout.finishRefresh();
				if (adaptor.getBaseExpandableListParents() != null)
					adaptor.getBaseExpandableListParents().clear();
				if (adaptor.getBaseExpandableLisChilds() != null)
					adaptor.getBaseExpandableLisChilds().clear();
				// The first component becomes the two-title header only when a banner exists;
				// addComponent31Header removes it from componentItems before updateComponent sees
				// the list.
				if (needAddComponent31(data.componentItems) && haveBanner) {
					addComponent31Header(data);
				}
				componetContainer.updateComponent(data.componentItems);
				childGropData.clear();
				if (haveBanner && (!needRemoveSelfBanner(data.componentItems))) {
					bannerData.clear();
					// Up to maxBannerSize articles move from the front of articleList into the
					// banner: with a limit of 3 and 10 articles, the banner gets 3 and the video
					// group 7; with 2 articles, both go to the banner.
					int max = data.articleList.size() >= maxBannerSize ? maxBannerSize : data.articleList.size();
					for (int i = 0; i < max; i++) {
						bannerData.add(data.articleList.remove(0));
					}
					attached = true;
					refreshBanner();
				} else if (banner != null) {
					// Without a banner, a zero height and cleared items hide it.
					banner.defaultHeight = 0;
					banner.cleanAll();
					banner.updateLayout();
				}
			}

			// Labels are rebuilt on every page; children replace the map entry on page 1 and are
			// appended on later pages.
			groupLabel.clear();

			String groupName = getResources().getString(R.string.livealbum_video);
			groupLabel.add(groupName);
			if (childGropData.containsKey(groupName) && pageNum != 1) {
				childGropData.get(groupName).addAll(data.articleList);
			} else {
				childGropData.put(groupName, data.articleList);
			}

			// Any audio list ends paging, whatever data.more says; without audio, data.more
			// decides whether load-more stays available.
			if (data.audioList.size() > 0) {
				groupName = getResources().getString(R.string.livealbum_audio);
				groupLabel.add(groupName);
				if (childGropData.containsKey(groupName) && pageNum != 1) {
					childGropData.get(groupName).addAll(data.audioList);
				} else {
					childGropData.put(groupName, data.audioList);
				}
				refreshLayout.finishLoadMoreWithNoMoreData();
			} else {
				if (data.more) {
					refreshLayout.finishLoadMore();
				} else {
					refreshLayout.finishLoadMoreWithNoMoreData();
				}
			}

			adaptor.setBaseExpandableListParents(groupLabel);
			adaptor.setBaseExpandableLisChilds(childGropData);

			adaptor.groupOpend = data.isOpenedGroup();
			adaptor.notifyDataSetChanged();
			closeStateView();
			if(childGropData.size() == 0 && data.componentItems.size() == 0){
				showStateView("noContent",false);
			}
			// Only groups with children are expanded, so an empty video group stays collapsed.
			for (int i = 0; i < adaptor.getGroupCount(); i++) {
				if (adaptor.getChildrenCount(i) > 0)
					mCatalogContentItemListView.expandGroup(i);
			}
		}

		@Override
		public void fault(Object error) {
			super.fault(error);
			showStateView("network",false);
		}

	}

	/**
	 * 上拉加载
	 */
	@Override
	public void onLoadMore() {
		if (isLoading) return;
		isLoading = true;
		// pageNum rises before the request, so success treats the reply as an append page.
		pageNum++;
		getNewsListData();
	}

	@Override
	public void onPlayIcoClick(View mediaIco, ViewGroup player, final ArticleItem item) {
		if (mVideoListPlayerUtil == null) {
			// The player helper is created on first play and reused for later items.
			mVideoListPlayerUtil = new VideoListPlayerUtil(getActivity(), mCatalogContentItemListView);
		}
		// An item with a goods id is passed to the player as a commodity video.
		boolean isCommodity = !TextUtils.isEmpty(item.getGoodsID());
		mVideoListPlayerUtil.setPlayerContainer(mediaIco, player, isCommodity, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Tapping the player opens the item's detail page with the catalog id as its
				// parent.
				item.setParentId(catalogID);
				NewsItemClickUtils.OpenItemNewsHandle(getActivity(), item.getType(), item, catalogItem);
			}
		}, item);
		 mVideoListPlayerUtil.setVideoDetail(catalogID + "", item);
	}

	private void addComponent31Header(ArticleListData data) {
		// The first component is removed on every call, even after the header exists, so it never
		// reaches componetContainer.
		ComponentItem componentItem = data.componentItems.remove(0);
		if (!haveAddComponent31) {
			try {
				View view = LayoutInflater.from(getActivity()).inflate(R.layout.component_type31, null);
				TextView text_big_title = view.findViewById(R.id.text_big_title);
				TextView text_small_title = view.findViewById(R.id.text_small_title);
				headerViewContainer.addView(view, 0);
				haveAddComponent31 = true;
				// The first parsed article fills and opens from the big title, the second from the
				// small title, and any further articles are ignored; any exception is only
				// printed.
				List<ArticleItem> articleItemList = JSON.parseArray(componentItem.element, ArticleItem.class);
				if (articleItemList.size() != 0) {
					text_big_title.setText(articleItemList.get(0).getTitle());
					text_big_title.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							NewsItemClickUtils.OpenItemNewsHandle(getActivity(), articleItemList.get(0).getType(),
									articleItemList.get(0), new CatalogItem());
						}
					});
				}

				if (articleItemList.size()>1){
					text_small_title.setText(articleItemList.get(1).getTitle());
					text_small_title.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							NewsItemClickUtils.OpenItemNewsHandle(getActivity(), articleItemList.get(1).getType(),
									articleItemList.get(1), new CatalogItem());
						}
					});
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 刷新banner
	 */
	protected void refreshBanner() {
		// Nothing is redrawn when there are no banner articles or before a refresh has set
		// attached.
		if (bannerData.size() == 0 || !attached) return;
		banner.cleanAll();

		for (ArticleItem item : bannerData) {
			banner.addItem(item.getLogo(),PayTipsUtilsKt.payTips(item,getActivity(),getActivity().getResources().getString(R.string.pay_a_pei),getActivity().getResources().getDimension(R.dimen.pay_label_size),(int)getActivity().getResources().getDimension(R.dimen.pay_label_bgradius)),
					AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), item.getType());

		}
		// Height follows screen width: a 1080-pixel screen with a DefaultDelta of 0.5 gives 540
		// pixels.
		int h = (int) (getResources().getDisplayMetrics().widthPixels * banner.DefaultDelta);
		banner.defaultHeight = h;
		banner.updateLayout();
	}

	@Override
	public void onClick(NetImageBanner banner, int position, Object item) {
		// position indexes bannerData directly, relying on refreshBanner having added the images
		// in the same order.
		ArticleItem article = bannerData.get(position);
		article.setParentId(catalogID);//点击banner,给articleItem设置栏目id
		NewsItemClickUtils.OpenItemNewsHandle(getActivity(), article.getType(), article, catalogItem);
		//点击banner跳到新闻内容页时需暂停视频
		if (mVideoListPlayerUtil != null) {
			mVideoListPlayerUtil.stopPlay();
			mVideoListPlayerUtil.setLeave(true);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The catalog id and item are stored under the same keys initView reads from arguments.
		outState.putString("id", catalogID);
		outState.putParcelable("catalog", catalogItem);
		super.onSaveInstanceState(outState);
	}

}
