/*
 * Shows one catalog's component feed in an expandable list inside a pull-to-refresh layout, with
 * components in a header and feed items from the BottomComponentChooseUtils adaptor. On first
 * selection or resume it replays cached ArticleListData for catalogID and then auto-refreshes;
 * with no cache it loads page 1 through NewsListDataInvoker. Results reach a reflectively built
 * inner callback that caches page 1, fills componetContainer and, after a short delay, either
 * fires a tab component or passes the data on to BottomComponentChooseUtils, which also handles
 * load-more. The fields isLoading, pageNum, attached and cacheRefresh are shared across these
 * steps, and video playback is stopped or paused on hide, pause and local broadcasts.
 */
package com.fenralia.app.newsmodule.fragment.component;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenralia.app.appfactory.cache.AppConfig;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.XRefreashExpandableListView;
import com.fenralia.app.cloud.ijkplayersdk.video.MultiUtils;
import com.fenralia.app.cloud.ijkplayersdk.video.MultiVideoMannager;
import com.fenralia.app.fbnavsk.SecondFloorHandlerKt;
import com.fenralia.app.model.adaptor.BaseAdaptor;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.interfaces.InterfaceLayout;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.view.floatwin.FloatButtonGroup;
import com.fenralia.app.nav2.fragment.HqyNavFragment;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;
import com.fenralia.app.newsmodule.fragment.video.vod.VideoListPlayerUtil;
import com.fenralia.app.newsmodule.utils.CacheDataKt;
import com.fenralia.app.newsmodule.utils.ComponentClickUtils;
import com.fenralia.app.newsmodule.utils.LBSChooseListener;
import com.fenralia.app.newsmodule.utils.LBSRefreshLocation;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.newsmodule.utils.NewsListDataInvoker;
import com.fenralia.app.newsmodule.view.ComponentContainer;
import com.fenralia.app.newsmodule.view.LocationChooseHeader;
import com.fenralia.app.reslib.enums.ToolBarActionF5OrTop;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.view.XSmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 * 需要接收登陆事件
 * </pre>
 */
public class ComponentListFragment extends HqyNavFragment implements InterfaceLayout, XRefreashExpandableListView.IXListViewListener, PlayClickListener, OnRefreshLoadMoreListener, ToolBarActionF5OrTop {

    protected final String SaveAdaptor = "SaveAdaptor";

    protected final String SaveArgs = "SaveArgs";

    /**
     * Fallback source for id and catalog in initView when getFragmentArguments() returns null.
     */
    protected Bundle arguments = null;

    protected LinearLayout headerViewContainer;
    protected NewsListDataInvoker dataInvoker;

    /**
     * doRefresh resets this to 1 and fault steps it back by one; success caches data and updates
     * the float window only while it is 1.
     */
    protected int pageNum = 1;
    /**
     * onResume raises this to 300 for catalog type "6".
     */
    protected int pageSize = 10;

    /**
     * Stops doRefresh from starting a second request while one is pending; success and fault both
     * clear it.
     */
    protected boolean isLoading = false;

    protected String catalogID;
    protected CatalogItem catalogItem;

    public ComponentContainer componetContainer;
    public ExpandableListView mCatalogContentItemListView;

    /**
     * Top offset of the first visible child, saved by setScrollParams and restored by
     * handleScroller together with lastSelectedPosition.
     */
    protected int lastSelectedPositionOffset = 0;

    private XSmartRefreshLayout refreshLayout;
    /**
     * Stays -1 until the first onScroll that reports a nonzero count, then holds that count as the
     * threshold for the scroller flags.
     */
    private int visibleItemCount = -1;
    protected int lastSelectedPosition;
    /**
     * False means the next choosed or onResume loads through userCache; initView and onDestroy
     * reset it.
     */
    protected boolean attached = false;

    protected boolean haveBanner = false;

    public void CatalogListContentPagerFragment() {

    }

    public void setAdaptor(BaseAdaptor adaptor) {

    }


    /**
     * Inner class, so its callbacks change the fragment's own fields. On failure it clears
     * isLoading, steps pageNum back by one (1 becomes 0), stops both refresh and load-more
     * spinners and shows the network state view.
     */
    private abstract class BaseDataInvokeCallBack<T> implements DataInvokeCallBack<T> {
        @Override
        public void fault(Object error) {
            isLoading = false;
            pageNum--;
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            showStateView("network", false);
        }
    }

    protected BaseDataInvokeCallBack dataCallback;

    /**
     * Subclasses can return another callback class; initCallBackInstance instantiates whatever
     * class is returned here.
     */
    protected Class<? extends BaseDataInvokeCallBack<? extends BaseMessageReciver>> getDataInvokeCallBackClass() {
        return BaseNewsDataInvokeCallBack.class;
    }

    /**
     * A non-static inner class's constructor takes the enclosing instance as its hidden first
     * parameter, so the no-arg BaseNewsDataInvokeCallBack() is called with `this`. If that fails,
     * the trace is printed and dataCallback stays null, and userCache then skips the cache path.
     */
    private void initCallBackInstance() {
        Class clazz = getDataInvokeCallBackClass();
        try {
            dataCallback = (BaseDataInvokeCallBack) clazz.getConstructors()[0].newInstance(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }


    protected void initDataInvoker() {
        // The invoker keeps the callback it is given, so this must run after initCallBackInstance,
        // which is the order onCreate uses.
        dataInvoker = new NewsListDataInvoker(dataCallback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before any view exists so initView can add it as a list header.
        headerViewContainer = new LinearLayout(getActivity());
        headerViewContainer.setOrientation(LinearLayout.VERTICAL);
        componetContainer = new ComponentContainer(getActivity(), this);
        componetContainer.componentListItemStyleAdaptor.catalogItem = catalogItem;
        headerViewContainer.addView(componetContainer);

        // True when the tenant id resource equals the lzmhdst tenant id; that tenant uses
        // autoRefresh() instead of calling onRefresh directly.
        isLzmhdst = requireContext().getResources().getString(R.string.tenantid).equals(requireContext().getResources().getString(R.string.lzmhdst_tenantid));

        initCallBackInstance();
        initDataInvoker();
        // Paired with the unregisterReceiver call in onDestroy.
        registerMulti();
    }

    protected boolean isLzmhdst;

    @Override
    public void initView() {

        // Each view build starts from a clean loading state, so the next choosed or onResume loads
        // again.
        attached = false;
        isLoading = false;
        pageNum = 1;

        refreshLayout = (XSmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(this);

        loadingView = findViewById(R.id.mLoadingView);
        initStateView();

        mCatalogContentItemListView = (ExpandableListView) Utility.findViewById(mRootView, R.id.mCatalogContentItemListView);
        // On idle, sets scroller flag 2 once the first visible position reaches the remembered
        // visible count and flag 1 when it is back below it. For example, with a count of 6,
        // settling at position 8 sets flag 2 and settling at position 3 sets flag 1.
        mCatalogContentItemListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (visibleItemCount == -1) {
                    return;
                }
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (view.getFirstVisiblePosition() >= visibleItemCount &&
                            !hasScrollerFlag(2)) {
                        setScrollerFlag(2);
                    } else {
                        if (!hasScrollerFlag(1) && view.getFirstVisiblePosition() < visibleItemCount) {
                            setScrollerFlag(1);
                        }
                    }
                }
                // Pull-to-refresh is enabled only when item 0 is first and its top is at or below
                // the list padding, so a pull in the middle of the list scrolls the list instead.
                if (refreshLayout != null && mCatalogContentItemListView.getChildCount() > 0 &&
                        mCatalogContentItemListView.getFirstVisiblePosition() == 0 &&
                        mCatalogContentItemListView.getChildAt(0).getTop()
                                >= mCatalogContentItemListView.getPaddingTop()) {
                    refreshLayout.setEnableRefresh(true);
                } else {
                    refreshLayout.setEnableRefresh(false);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Records the count only while it is still -1 or 0, so later scrolls do not move
                // the threshold.
                if (ComponentListFragment.this.visibleItemCount == -1
                        || ComponentListFragment.this.visibleItemCount == 0) {
                    ComponentListFragment.this.visibleItemCount = visibleItemCount;
                }
            }
        });


        // Current fragment arguments win; otherwise the retained arguments field supplies id and
        // catalog.
        if (getFragmentArguments() != null) {
            arguments = getFragmentArguments();
            catalogID = arguments.getString("id");
            catalogItem = arguments.getParcelable("catalog");
        } else {
            if (arguments != null) {
                catalogID = arguments.getString("id");
                catalogItem = arguments.getParcelable("catalog");
            }
        }

        // Headers show in the order they are added, so the location header, when present, sits
        // above the component container.
        addLBSChosoeHeader();
        mCatalogContentItemListView.addHeaderView(headerViewContainer);
        // Several collaborators are assigned again after construction; the adaptor set at 234
        // belongs to this helper, so feed rows come from it and not from componetContainer.
        bottomComponentChooseUtils = new BottomComponentChooseUtils(refreshLayout, getActivity(), mCatalogContentItemListView, FGTag.TagID, componetContainer);

        bottomComponentChooseUtils.mCatalogContentItemListView = mCatalogContentItemListView;
        bottomComponentChooseUtils.activity = getActivity();
        bottomComponentChooseUtils.playClickListener = this;
        componetContainer.componentListItemStyleAdaptor.fragmentName = bottomComponentChooseUtils.CHOOSE_CPNAV;
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        mCatalogContentItemListView.setAdapter(bottomComponentChooseUtils.newsListItemStyleAdaptor);

        // Tapping the loading image retries with a full refresh unless a load is already being
        // shown.
        loadingImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!currentState.equals("loading")) {
                    showStateView("loading", false);
                    onRefresh();
                }
            }
        });

        componetContainer.setmListView(mCatalogContentItemListView);
        componetContainer.setRootView(mRootView);
        setRefreshLayoutColor(refreshLayout, getNavigate());
    }


    protected BottomComponentChooseUtils bottomComponentChooseUtils;

    /**
     * Adds the location header only when the catalog carries an LBS item, at a height of the
     * dime_fifty dimension.
     */
    protected final void addLBSChosoeHeader() {
        if (catalogItem != null && catalogItem.getLbsItem() != null) {
            int height = getActivity().getResources().getDimensionPixelSize(R.dimen.dime_fifty);
            LocationChooseHeader locationChooseHeader = new LocationChooseHeader(getActivity());
            locationChooseHeader.catalogItem = catalogItem;
            locationChooseHeader.tag = FGTag.TagID;
            locationChooseHeader.setVisiableHeight(height);
            mCatalogContentItemListView.addHeaderView(locationChooseHeader);
        }
    }

    /**
     * Listens for two MultiUtils local broadcasts: leave full screen and close; mReceiver handles
     * both.
     */
    private void registerMulti() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(MultiUtils.outFullbord);
        intentFilter.addAction(MultiUtils.closeThe);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, intentFilter);
    }


    /**
     * The first selection loads from cache. Later selections reload a catalog of type "45" when
     * the user was logged out at the last pause and is logged in now; otherwise the lzmhdst tenant
     * auto-refreshes after 200 ms. isExcode is cleared so the next unChosoed stops players again.
     */
    @Override
    public void choosed() {
        super.choosed();

        isExcode = false;
        if (attached == false) {
            attached = true;
            userCache();
        } else {
            if ("45".equals(catalogItem.getCatalog_type()) && beforPauseIsLogin == false && UserInfo.isLogin(getActivity()) == true) {
                beforPauseIsLogin = false;
                userCache();
            } else if (isLzmhdst) {
                refreshLayout.postDelayed(() -> refreshLayout.autoRefresh(), 200);
            }
        }
    }

    @Override
    public void unChosoed() {
        super.unChosoed();
        stopThePlayer();
    }

    /**
     * Makes stopThePlayer's container calls run only once until choosed or the close broadcast
     * clears it.
     */
    boolean isExcode = false;

    /**
     * The container stop calls are guarded by isExcode, but the global isHiden flag is set on
     * every call, even with no container.
     */
    private void stopThePlayer() {
        if (componetContainer != null) {
            if (!isExcode) {
                componetContainer.stopWindows();
                componetContainer.stopUpSmallVideoUi();
                isExcode = true;
            }
        }
        MultiVideoMannager.getInstace().isHiden = true;
    }

    /**
     * Only the list video player is stopped when the fragment becomes invisible; becoming visible
     * only logs.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i("test", "player:setUserVisibleHint");

        if (getUserVisibleHint()) {
            Log.i("test", "player:hiden?:visible");
        } else {
            //未见状态
            Log.i("test", "player:hiden?:GONE");

            if (mVideoListPlayerUtil != null) {
                mVideoListPlayerUtil.stopPlay();
            }
        }
    }

    /**
     * Unlike stopThePlayer, this ignores isExcode and stops the container players every time the
     * fragment is hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i("test", "player:onHiddenChanged:" + hidden);
        if (hidden) {
            if (mVideoListPlayerUtil != null) {
                mVideoListPlayerUtil.stopPlay();
            }
            if (componetContainer != null) {
                componetContainer.stopWindows();
                componetContainer.stopUpSmallVideoUi();
            }
            MultiVideoMannager.getInstace().isHiden = true;
        }
    }

    /**
     * Does nothing when the action is null or there is no multi-video player.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i("test", "mReceiver action:" + action);
            if (action == null) {
                return;
            }
            if (componetContainer == null || componetContainer.mMultiVideoPlayer == null) {
                return;
            }
            if (action.equals(MultiUtils.outFullbord)) {
                componetContainer.mMultiVideoPlayer.outFullScreen();
            } else if (action.equals(MultiUtils.closeThe)) {
                // isExcode is cleared after stopping so a later unChosoed stops the players again.
                stopThePlayer();
                isExcode = false;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Undoes registerMulti. dataInvoker, componetContainer and bottomComponentChooseUtils are
        // disposed and then nulled.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);

        if (dataInvoker != null) {
            dataInvoker.destory();
            dataInvoker = null;
        }
        attached = false;

        if (componetContainer != null) {
            componetContainer.dispose();
        }

        componetContainer = null;

        if (bottomComponentChooseUtils != null) {
            bottomComponentChooseUtils.dispose();
        }

        bottomComponentChooseUtils = null;

        if (mVideoListPlayerUtil != null) {
            mVideoListPlayerUtil.onDestroy();
        }
    }

    protected TextView emptyTipsText;

    protected boolean cacheRefresh = false;

    /**
     * The page size and player resumes run before super.onResume. On first attach it shows the
     * loading view and loads from cache; on later resumes only a type "45" catalog reloads, and
     * only after a login that happened while paused.
     */
    @Override
    public void onResume() {

        if (catalogItem != null) {
            if (catalogItem.getCatalog_type().equals("6")) {
                pageSize = 300;
            }
        }

        if (mVideoListPlayerUtil != null) {
            mVideoListPlayerUtil.getPlayer().adResume();
        }

        if (componetContainer != null && componetContainer.mMultiVideoPlayer != null && !MultiVideoMannager.getInstace().isHandPause) {
            componetContainer.mMultiVideoPlayer.onStart();
        }

        if (emptyTipsText == null) {
            emptyTipsText = (TextView) Utility.findViewById(mRootView, R.id.emptyTipsText);
        }

        super.onResume();
        if (attached == false) {
            attached = true;
            showStateView("loading", false);
            userCache();
        } else {
            if ("45".equals(catalogItem.getCatalog_type())) {
                if (beforPauseIsLogin == false && UserInfo.isLogin(getActivity()) == true) {
                    //这里是从别的页面进入首页了 重新登陆过
                    beforPauseIsLogin = false;
                    userCache();
                }

            }
        }
    }

    /**
     * Cache counts only when it holds at least one component or article and a callback exists.
     * Then cacheRefresh makes success schedule one auto-refresh so network data replaces the
     * cached data; otherwise it loads from the network at once.
     */
    public void userCache() {
        if (mCatalogContentItemListView != null) {
            ArticleListData articleListData = CacheDataKt.readData(ComponentListFragment.this, catalogID, ArticleListData.class);
            if (dataCallback != null && (articleListData != null
                    && ((articleListData.componentItems != null && articleListData.componentItems.size() > 0) ||
                    (articleListData.articleList != null && articleListData.articleList.size() > 0)))) {
                Log.w("APPTAG", "userCache");
                cacheRefresh = true;
                dataCallback.success(articleListData);
            } else {
                if (isLzmhdst) {
                    refreshLayout.autoRefresh();
                }else {
                    onRefresh();
                }
            }
        }
    }


    /**
     * Login state captured in onPause and compared on return to detect a login made on another
     * screen.
     */
    boolean beforPauseIsLogin = false;

    /**
     * The multi-video player is paused only if the user has not paused it by hand. The list player
     * gets pagePause before pause().
     */
    @Override
    public void onPause() {
        super.onPause();

        Log.w("XXX", "onPause了");
        beforPauseIsLogin = UserInfo.isLogin(getActivity());

        if (componetContainer != null && componetContainer.mMultiVideoPlayer != null && !MultiVideoMannager.getInstace().isHandPause) {
            componetContainer.mMultiVideoPlayer.onPause();
        }

        if (mVideoListPlayerUtil != null) {
            mVideoListPlayerUtil.getPlayer().pagePause = true;
            mVideoListPlayerUtil.getPlayer().pause();
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_empty4_component;
    }

    /**
     * The first call always loads directly and clears isFirst. Later calls start a location
     * refresh instead when LBS auto mode is on, GPS is open and the catalog has an LBS item. For
     * example, a first pull runs doRefresh, and a second pull with GPS on runs LBSRefreshLocation.
     */
    @Override
    public void onRefresh() {
        boolean isAutoOpenLBS = new AppConfig(getActivity()).lbsIsAutoMode();

        if (isAutoOpenLBS && Utility.gpsIsOpen(getActivity()) && catalogItem != null && catalogItem.getLbsItem() != null && !isFirst) {
            new LBSRefreshLocation(this).start(getActivity());
        } else {
            isFirst = false;
            doRefresh();
        }
    }

    /**
     * Drops the call while a load is pending; otherwise stops video windows and restarts from page
     * 1.
     */
    public void doRefresh() {

        if (isLoading == true) {
            return;
        }

        isLoading = true;

        componetContainer.stopWindows();
        componetContainer.stopUpSmallVideoUi();
        pageNum = 1;

        if (mCatalogContentItemListView != null) {
            Log.w("APPTAG", "onFresh");
            getNewsListData();
        }
    }


    /**
     * Only a type "45" catalog sends the user's zc_catid, and only when it is non-empty; every
     * other catalog sends "".
     */
    protected void getNewsListData() {
        matchLBSCataglogId();

        String zc_catid = "";
        if ("45".equals(catalogItem.getCatalog_type())) {
            UserInfo userInfo = UserInfo.getUserInfo(getActivity());
            if (!TextUtils.isEmpty(userInfo.getZc_catid())) {
                zc_catid = userInfo.getZc_catid();
            }
        }

        dataInvoker.getArticleListById(catalogID, pageNum, pageSize, true, zc_catid);
    }


    /**
     * Overwrites catalogID itself, so cache reads and writes and saved state use the LBS id from
     * then on.
     */
    protected final void matchLBSCataglogId() {
        //用lbs 导航item数据的id替换real id做数据请求
        if (catalogItem != null) {
            if (!TextUtils.isEmpty(catalogItem.getLbsNavigateDataId())) {
                catalogID = catalogItem.getLbsNavigateDataId();
            }
        }
    }

    /**
     * On page 1 it caches the raw JSON under catalogID and shows or hides the float window from
     * its "data" object. Components come first, then articles turned into components. An empty
     * list shows the noContent view. A cached replay triggers one auto-refresh after 400 ms.
     */
    public class BaseNewsDataInvokeCallBack extends BaseDataInvokeCallBack<ArticleListData> {
        public BaseNewsDataInvokeCallBack() {
            super();
        }

        @Override
        public void success(ArticleListData result) {
            Log.w("APPTAG", "success componentlist");
            isLoading = false;
            if (pageNum == 1) {
                CacheDataKt.saveData(ComponentListFragment.this, catalogID, "" + result.orginData);
            }
            JSONObject jsonObject = result.orginData.optJSONObject("data");
            if (pageNum == 1) {
                if (FloatButtonGroup.haveFloatField(jsonObject)) {
                    initFloatWin(jsonObject);
                } else {
                    hideFloatWin();
                }
            }
            refreshLayout.finishRefresh();

            ArrayList<ComponentItem> componentItemArrayList = new ArrayList<>();
            componentItemArrayList.addAll(result.componentItems);

            if (result.articleList != null) {
                for (ArticleItem articleItem : result.articleList) {
                    componentItemArrayList.add(articleItem.buildComponent());
                }
            }

            componetContainer.updateComponent(componentItemArrayList);

            // Deferred by 20 ms to run after updateComponent; checkDefaultTabNav checks isDispose
            // because the fragment may be gone by then.
            mRootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkDefaultTabNav(result);
                }
            }, 20);


            if (componentItemArrayList.size() == 0) {
                showStateView("noContent", false);
            } else {
                closeStateView();
            }

            if (cacheRefresh) {
                cacheRefresh = false;
                refreshLayout.postDelayed(() -> {
                    refreshLayout.autoRefresh();
                }, 400);
            }
        }

    }

    /**
     * Load-more is handled by bottomComponentChooseUtils; this fragment's pageNum is not advanced
     * here.
     */
    @Override
    public void onLoadMore() {
        bottomComponentChooseUtils.loadMore();
    }

    /**
     * The player is created on first use and shared with bottomComponentChooseUtils. The container
     * is treated as goods when the item has a goods id, and tapping it opens the item with
     * catalogID as parent.
     */
    @Override
    public void onPlayIcoClick(View view, ViewGroup temp, ArticleItem item) {
        if (mVideoListPlayerUtil == null) {
            mVideoListPlayerUtil = new VideoListPlayerUtil(getActivity(), mCatalogContentItemListView);
            bottomComponentChooseUtils.mVideoListPlayerUtil = mVideoListPlayerUtil;
        }

        mVideoListPlayerUtil.setPlayerContainer(view, temp, !TextUtils.isEmpty(item.getGoodsID()), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setParentId(catalogID);
                NewsItemClickUtils.OpenItemNewsHandle(getActivity(), item.getType(), item, catalogItem);
            }
        }, item);
        mVideoListPlayerUtil.setVideoDetail(catalogID + "", item);
    }

    /**
     * For components with widget 999912 or 999911 it takes the first entry of their "element"
     * array and fires a tab click, clearing the helper's catalogItem. If there are none, it clears
     * both component lists, whose items componetContainer already shows, and passes the rest of
     * the result to the helper's receiver as a fresh load.
     */
    protected void checkDefaultTabNav(ArticleListData result) {
        if (isDispose()) {
            return;
        }
        boolean checkTab = false;
        for (ComponentItem componentItem : result.componentItems) {
            if (componentItem.getWidget() == 999912 || componentItem.getWidget() == 999911) {
                try {
                    JSONObject jsonObject = new JSONObject(componentItem.getOrginData());
                    JSONArray jsonArray = jsonObject.optJSONArray("element");
                    jsonObject = jsonArray.optJSONObject(0);
                    bottomComponentChooseUtils.catalogItem = null;
                    ComponentClickUtils.handleTableComponentClick(getActivity(), componentItem, jsonObject, FGTag.TagID, false);
                    checkTab = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (!checkTab) {
            //第一屏没有算法tab 导航组件  走原来加载模式
            result.componentList.clear();
            result.componentItems.clear();
            // The helper's news list is rebuilt only when it is missing or disposed; the adaptor
            // is initialised every time.
            if (bottomComponentChooseUtils.newsListDataInvoker == null || bottomComponentChooseUtils.newsListDataInvoker.isDisposed()) {
                bottomComponentChooseUtils.initNewsList();
            }
            bottomComponentChooseUtils.initAdapter();
            bottomComponentChooseUtils.catalogItem = catalogItem;
            bottomComponentChooseUtils.newsListItemStyleAdaptor.catalogItem = catalogItem;
            bottomComponentChooseUtils.newsListDataInvoker.getDataReciver().Success(result);
        }
    }

    /**
     * SmartRefresh callbacks forward to the no-argument versions, so a pull and an API call take
     * the same path.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        onLoadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        onRefresh();
    }

    /**
     * Uses the same keys initView reads from arguments, "id" and "catalog".
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("id", catalogID);
        outState.putParcelable("catalog", catalogItem);
        super.onSaveInstanceState(outState);
    }

    protected VideoListPlayerUtil mVideoListPlayerUtil;

    /**
     * Makes the first onRefresh skip the location lookup.
     */
    boolean isFirst = true;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the 10086 request with RESULT_OK is passed to LBSChooseListener.
        if (requestCode == 10086 && resultCode == Activity.RESULT_OK) {
            LBSChooseListener.getInstance().onActivityResult(data, this);
        }
    }

    /**
     * Relies on mCatalogContentItemListView already being set by initView. Dividers and the scroll
     * bar are removed so the components draw flush.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCatalogContentItemListView.setVerticalScrollBarEnabled(false);
        mCatalogContentItemListView.setHeaderDividersEnabled(false);
        mCatalogContentItemListView.setFooterDividersEnabled(false);
        mCatalogContentItemListView.setDividerHeight(0);
        SecondFloorHandlerKt.navPaddingTopMatch(this);
    }

    /**
     * Runs on the main thread. A helper catalog of type "36" reloads its data, and a type "45"
     * fragment catalog refreshes the whole feed, since its request depends on the user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginState(LoginEvent loginEvent) {
        if (bottomComponentChooseUtils != null && bottomComponentChooseUtils.catalogItem != null) {
            if ("36".equals(bottomComponentChooseUtils.catalogItem.getCatalog_type())) {
                bottomComponentChooseUtils.updateData(bottomComponentChooseUtils.catalogItem);
            }
        }
        if ("45".equals(catalogItem.getCatalog_type())) {
            onRefresh();
        }
    }

    /**
     * Jumps to the top, then auto-refreshes with a 200 ms delay.
     */
    @Override
    public final void f5() {
        mCatalogContentItemListView.setSelection(0);
        refreshLayout.autoRefresh(200);
    }

    /**
     * Saves the current position before jumping to the top, and sets flag 1 so the next
     * handleScroller returns there.
     */
    @Override
    public final void gun() {
        setScrollParams();
        setScrollerFlag(1);
        mCatalogContentItemListView.setSelection(0);
    }

    /**
     * Toggles the list between the top and the saved spot. Flag 1 restores lastSelectedPosition
     * and offset and sets flag 2; flag 2 saves the spot, collapses the refresh spinner, jumps to
     * the top and sets flag 1. It returns true even when neither flag is set.
     */
    @Override
    public boolean handleScroller() {
        if (hasScrollerFlag(1)) {
            setScrollerFlag(2);
            mCatalogContentItemListView.setSelectionFromTop(lastSelectedPosition, lastSelectedPositionOffset);
            return true;
        } else if (hasScrollerFlag(2)) {
            setScrollParams();
            setScrollerFlag(1);
            refreshLayout.getRefreshKernel().moveSpinner(0, false);
            mCatalogContentItemListView.requestFocusFromTouch();
            mCatalogContentItemListView.setSelection(0);
        }
        return true;
    }

    /**
     * The offset is kept from the last call when the list has no child.
     */
    private void setScrollParams() {
        lastSelectedPosition = mCatalogContentItemListView.getFirstVisiblePosition();
        View topView = mCatalogContentItemListView.getChildAt(0);
        if (topView != null) {
            lastSelectedPositionOffset = topView.getTop();
        }
    }


}
