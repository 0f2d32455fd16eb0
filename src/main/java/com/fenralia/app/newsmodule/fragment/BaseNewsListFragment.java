/*
 * Shows a paged, pull-to-refresh list of articles for one catalog, with a header area for
 * components, an optional location chooser and optional inline video playback. onCreate builds the
 * header container, creates the data callback by reflection and wraps it in a NewsListDataInvoker,
 * so it must run before initView wires the list view, adaptor and refresh layout. Requests go out
 * through getNewsListData, and results come back through the callback: success stores the first
 * page and fills the adaptor in setResultDataView, while fault steps pageNum back and may show the
 * locally stored copy instead. On first show, initOther renders cached data if no refresh has
 * started, then schedules one network refresh. A scroll listener records row heights to estimate
 * scroll offset, which drives the NONE/SERVICE scroller flags used by gun and handleScroller.
 */
package com.fenralia.app.newsmodule.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quaroTo.ReportManager;
import com.google.gson.Gson;
import com.fenralia.app.appfactory.cache.AppConfig;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.XRefreashListView;
import com.fenralia.app.cloud.ijkplayersdk.video.MultiUtils;
import com.fenralia.app.cloud.ijkplayersdk.video.MultiVideoMannager;
import com.fenralia.app.fbnavsk.SecondFloorHandlerKt;
import com.fenralia.app.fbnavsk.SecondNav;
import com.fenralia.app.model.adaptor.BaseAdaptor;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.interfaces.InterfaceLayout;
import com.fenralia.app.model.interfaces.LBSNavigate;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.view.floatwin.FloatButtonGroup;
import com.fenralia.app.nav2.fragment.HqyNavFragment;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.NewsListItemBaseAdaptor;
import com.fenralia.app.newsmodule.adaptor.NewsListItemStyleAdaptor;
import com.fenralia.app.newsmodule.adaptor.basenews.IAdapterRefresh;
import com.fenralia.app.newsmodule.adaptor.bigimg_nosliceline.BigImageNoSliceLineAdaptor;
import com.fenralia.app.newsmodule.fragment.newslist.ListDividerLayerUtilKt;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;
import com.fenralia.app.newsmodule.fragment.video.vod.VideoListPlayerUtil;
import com.fenralia.app.newsmodule.utils.CacheDataKt;
import com.fenralia.app.newsmodule.utils.ContentListCache;
import com.fenralia.app.newsmodule.utils.LBSChooseListener;
import com.fenralia.app.newsmodule.utils.LBSRefreshLocation;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.newsmodule.utils.NewsListDataInvoker;
import com.fenralia.app.newsmodule.utils.TabLayoutColorKt;
import com.fenralia.app.newsmodule.utils.ThemeKit;
import com.fenralia.app.newsmodule.view.ComponentContainer;
import com.fenralia.app.newsmodule.view.LiveNavCall;
import com.fenralia.app.newsmodule.view.LocationChooseHeader;
import com.fenralia.app.reslib.enums.Navigate;
import com.fenralia.app.reslib.enums.ToolBarActionF5OrTop;
import com.fenralia.app.view.XSmartRefreshLayout;
import com.torbenex.factory.IOutsourceFactory;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.qcloud.tim.uikit.utils.MD5Utils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.lang.reflect.Constructor;

public class BaseNewsListFragment extends HqyNavFragment implements
        ToolBarActionF5OrTop, IOutsourceFactory, InterfaceLayout, XRefreashListView.IXListViewListener
        , AdapterView.OnItemClickListener, LBSNavigate, OnRefreshLoadMoreListener
        , PlayClickListener {
    /**
     * Created in initView only when still null, so an adaptor given earlier through setAdaptor is
     * kept. It is then replaced by BigImageNoSliceLineAdaptor when the catalog style is 51.
     */
    protected BaseAdaptor adaptor;
    /**
     * Vertical header built in onCreate that holds componetContainer. It is added to the list
     * after the optional location and special-effect headers.
     */
    protected LinearLayout headerViewContainer;
    protected View sohuHeaderView;
    protected TextView emptyTipsText;
    public ListView mCatalogContentItemListView;
    protected CatalogItem catalogItem;
    /**
     * Taken from the "id" argument, but matchLBSCataglogId replaces it with the catalog's LBS
     * navigate data id when one is set.
     */
    protected String catalogID;
    protected NewsListDataInvoker dataInvoker;
    /***
     * 上次置顶的栏目索引
     */
    protected int lastSelectedPosition, lastSelectedPositionOffset;

    /**
     * One-based page index. onLoadMore raises it before a request, fault lowers it again, and
     * initView and doRefresh reset it to 1.
     */
    protected int pageNum = 1;
    protected int pageSize = 10;

    /**
     * Blocks overlapping doRefresh and onLoadMore calls. Cleared by setResultDataView (when an
     * adaptor exists) and by fault.
     */
    protected boolean isLoading = false;
    /**
     * Set true by the first onRefresh. choosed uses it so an automatic refresh on reselection only
     * happens after a first load.
     */
    protected boolean attached = false;
    protected XSmartRefreshLayout mXSmartRefreshLayout;
    protected final String SaveAdaptor = "SaveAdaptor";
    protected ComponentContainer componetContainer;
    /**
     * True when the tenant id resource equals the lzmhdst tenant id resource. It makes useCache
     * start with autoRefresh and makes choosed refresh again on each selection.
     */
    protected boolean isLzmhdst;
    protected boolean haveBanner = false;
    protected boolean haveAddComponent31 = false;
    protected boolean haveAddComponent36 = false;

    /**
     * Flag values for the inherited setScrollerFlag/hasScrollerFlag. NONE marks the list within
     * its first screen and SERVICE marks it scrolled beyond that.
     */
    final static int NONE = 1;
    final static int SERVICE = 2;

    /**
     * Filled by the one-shot pre-draw listener in initView, together with firstPageLastItemOffset.
     */
    private int visibleItemCount = -1;
    private int firstPageLastItemOffset = 0;
    /**
     * Row heights keyed by list position (header views included), summed by getListViewScrollY.
     */
    private SparseIntArray sparseArrayListViewItemHeight = new SparseIntArray();

    /**
     * Page cache. Its page size is set in onCreate and its catalog id in initView and
     * matchLBSCataglogId, and onLoadMore takes pages from getCache2 before asking the network.
     */
    protected ContentListCache<Object> contentListCache = new ContentListCache<>(null);
    /**
     * Scroll offsets reported on each idle scroll state; begin moves to stop after each report.
     */
    private int begin_position = 0;
    private int stop_position = 0;
    //防止Tab进入后不进入init方法，调用useCach设置
    boolean checkInited = false;
    protected BaseDataInvokeCallBack dataCallback;
    /**
     * The first onRefresh always refreshes directly. Later ones may go through location refresh.
     * onDestroy resets it.
     */
    boolean isFirst = true;
    /**
     * Set when cached data is rendered, so setResultDataView schedules one real refresh
     * afterwards.
     */
    protected boolean cacheRefresh = false;

    /**
     * Subclasses return a different inner callback class here. initCallBackInstance instantiates
     * whatever class is returned.
     */
    protected Class<? extends BaseDataInvokeCallBack<? extends BaseMessageReciver>> getDataInvokeCallBackClass() {
        return BaseNewsDataInvokeCallBack.class;
    }

    private void initCallBackInstance() {
        Class<? extends BaseDataInvokeCallBack<? extends BaseMessageReciver>> dataInvokeCallBackClass = this.getDataInvokeCallBackClass();
        try {
            // An inner class constructor takes the enclosing instance as its first parameter, so
            // newInstance(this) binds the callback to this fragment. If creation throws, the trace
            // is printed and dataCallback is not set.
            Constructor<?> constructor = dataInvokeCallBackClass.getConstructors()[0];
            dataCallback = ((BaseDataInvokeCallBack) constructor.newInstance(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void initDataInvoker() {
        // Must run after initCallBackInstance because the invoker is handed the current
        // dataCallback.
        dataInvoker = new NewsListDataInvoker(dataCallback);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Passes pageSize to the cache before any page is stored, so cached pages match requested
        // pages.
        contentListCache.setPageSize(pageSize);
        Log.i(getClass().getCanonicalName(), "onCreate fmg");
        headerViewContainer = new LinearLayout(getActivity());
        headerViewContainer.setOrientation(LinearLayout.VERTICAL);

        componetContainer = new ComponentContainer(getActivity(), this);

        // catalogItem is normally read from the arguments only later in initView, which assigns it
        // to the component adaptor again.
        componetContainer.componentListItemStyleAdaptor.catalogItem = catalogItem;
        headerViewContainer.addView(componetContainer);

        // Compares two string resources; the result only selects the refresh behaviour described
        // at isLzmhdst.
        isLzmhdst = requireContext().getResources().getString(R.string.tenantid).equals(requireContext().getResources().getString(com.fenralia.app.newsmodule.R.string.lzmhdst_tenantid));
        initCallBackInstance();
        initDataInvoker();
        // Guards against a second registration; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initView() {
        // Paging state is reset here because the view can be rebuilt while the fragment object
        // survives.
        attached = false;
        isLoading = false;
        pageNum = 1;
        loadingView = findViewById(R.id.mLoadingView);
        initStateView();
        mXSmartRefreshLayout = mRootView.findViewById(R.id.mXSmartRefreshLayout);
        mCatalogContentItemListView = (ListView) Utility.findViewById(mRootView,
                R.id.mCatalogContentItemListView);

        // Runs once the list has rows and measures the first screen. It records the last visible
        // position and, when rows overflow the list, how much of the last visible row is inside
        // the list. Example: list height 1000, last row height 300 with bottom at 1100 gives 300 -
        // (1100 - 1000) = 200 visible pixels.
        mCatalogContentItemListView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Returning without removing the listener lets it run again on the next frame,
                // until rows exist.
                if (mCatalogContentItemListView.getChildCount() == 0) return true;

                int firstPosition = mCatalogContentItemListView.getFirstVisiblePosition();
                View firstView = mCatalogContentItemListView.getChildAt(firstPosition);
                while (firstView != null && (firstView.getHeight() == 0 || firstView.getVisibility() == View.GONE)) {
                    firstPosition++;
                    firstView = mCatalogContentItemListView.getChildAt(firstPosition);
                    if (firstPosition >= mCatalogContentItemListView.getChildCount()) break;
                }
                int listviewTop = mCatalogContentItemListView.getChildAt(mCatalogContentItemListView.getFirstVisiblePosition()).getTop();
                // Content height spans from the top of the first visible child to the bottom of
                // the last child.
                int totalHeight = mCatalogContentItemListView.getChildAt(mCatalogContentItemListView.getChildCount() - 1).getBottom() - listviewTop;
                visibleItemCount = mCatalogContentItemListView.getLastVisiblePosition();
                int height = mCatalogContentItemListView.getHeight();
                // Last-row values are only computed when the rows are taller than the list itself.
                if (totalHeight > height) {
                    View lastView = mCatalogContentItemListView.getChildAt(visibleItemCount);
                    if (lastView != null) {
                        // Steps back over rows that take no space (zero height or GONE) so the
                        // offset is measured on a row that is actually drawn.
                        while (visibleItemCount >= 0 && (lastView.getHeight() == 0 || lastView.getVisibility() == View.GONE)) {
                            visibleItemCount--;
                            lastView = mCatalogContentItemListView.getChildAt(visibleItemCount);
                        }

                        firstPageLastItemOffset = lastView.getHeight() - (lastView.getBottom() - height);
                    }
                    if (lastView != null)
                        Log.d(TAG, this
                                + "  onPreDraw visibleItemCount :  " + visibleItemCount
                                + " firstPageLastItemOffset : " + firstPageLastItemOffset
                                + "  listViewHeight: " + height
                                + " lastView.getTop() :: " + lastView.getTop()
                                + "  lastViewHeight :: " + lastView.getHeight()
                                + " getSelectedItemPosition: " + mCatalogContentItemListView.getSelectedItemPosition()
                                + " totalHeight : " + totalHeight);
                }
                // Removed after the first frame with rows, so the measurement is taken only once
                // per listener.
                mCatalogContentItemListView.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });

        /**
         * 监听滚动状态变化
         */
        mCatalogContentItemListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // On idle, the scroller flag is updated and the scroll distance of the finished
                // gesture is reported.
                if (scrollState == SCROLL_STATE_IDLE) {
                    // SERVICE when the estimated offset exceeds one list height, otherwise NONE.
                    // Each flag is only set when it is not already present.
                    if (scrollOverFirstPage()) {
                        if (!hasScrollerFlag(SERVICE)) {
                            setScrollerFlag(SERVICE);
                        }

                    } else {
                        if (!scrollOverFirstPage() && !hasScrollerFlag(NONE)) {
                            setScrollerFlag(NONE);
                        }
                    }

                    // The offset from getListViewScrollY is reported with the previous idle offset
                    // and an MD5 of the catalog name. Moving begin forward makes each report cover
                    // one stretch of scrolling.
                    stop_position = Math.abs(getListViewScrollY());
                    if (catalogItem != null) {
                        ReportManager.getInstance()
                                .scroll_page(String.valueOf(begin_position), String.valueOf(stop_position)
                                        , MD5Utils.getMD5String(catalogItem.getName())
                                        , catalogItem.getName());
                        begin_position = stop_position;
                    }


                }

                // Pull-to-refresh is allowed only when position 0 is shown and its top is not
                // above the list's top padding, meaning the list is at its very top.
                if (mXSmartRefreshLayout != null && mCatalogContentItemListView.getChildCount() > 0
                        && mCatalogContentItemListView.getFirstVisiblePosition() == 0
                        && mCatalogContentItemListView.getChildAt(0).getTop() >= mCatalogContentItemListView.getPaddingTop()) {
                    mXSmartRefreshLayout.setEnableRefresh(true);
                } else {
                    mXSmartRefreshLayout.setEnableRefresh(false);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Heights are recorded by adapter position while scrolling so getListViewScrollY
                // can add up rows that are no longer on screen. getChildAt takes a child index, so
                // child 0 is the row at firstVisibleItem.
                View itemView = mCatalogContentItemListView.getChildAt(0);
                if (itemView != null) {
                    sparseArrayListViewItemHeight.put(firstVisibleItem, itemView.getHeight());
                }
            }
        });
        if (adaptor == null) {
            NewsListItemStyleAdaptor newsListItemStyleAdaptor = new NewsListItemStyleAdaptor(getActivity(), this);
            newsListItemStyleAdaptor.listView = mCatalogContentItemListView;
            adaptor = newsListItemStyleAdaptor;
        }

        // Fresh arguments take priority; otherwise the arguments kept from an earlier creation are
        // read with the same keys.
        if (getFragmentArguments() != null) {
            saveInstanceArguments = getFragmentArguments();
            catalogID = saveInstanceArguments.getString("id");
            catalogItem = saveInstanceArguments.getParcelable("catalog");
        } else if (saveInstanceArguments != null) {
            catalogID = saveInstanceArguments.getString("id");
            catalogItem = saveInstanceArguments.getParcelable("catalog");
        }

        if (componetContainer != null) {
            componetContainer.componentListItemStyleAdaptor.catalogItem = catalogItem;
        }
        this.setNid(catalogID);

        // Style 51 always gets its own adaptor, whatever was chosen above.
        if (catalogItem != null && catalogItem.getCatalogStyle() == 51) {
            adaptor = new BigImageNoSliceLineAdaptor(getActivity(), catalogItem, this);
        }

        // Header order is location chooser, special-effect header, then headerViewContainer.
        // getHeaderViewsCount in onItemClick depends on this set of headers.
        addLBSChosoeHeader();

        if (getNavigate() != null && getNavigate().getSpecial_effect() == 1) {
            sohuHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.sohu_top_sign, null, false);
            mCatalogContentItemListView.addHeaderView(sohuHeaderView);
        }
        mCatalogContentItemListView.addHeaderView(headerViewContainer);
        mCatalogContentItemListView.setHeaderDividersEnabled(false);

        // Hands the catalog to the default style adaptor so its rows can use it.
        if (adaptor instanceof NewsListItemStyleAdaptor) {
            try {
                ((NewsListItemBaseAdaptor) adaptor).catalogItem = catalogItem;
            } catch (Exception exp) {
                exp.printStackTrace();
                Log.d(TAG, "" + exp.getMessage());
            }
        }

        contentListCache.setCatalogId(catalogID);
        mCatalogContentItemListView.setFooterDividersEnabled(false);
        mCatalogContentItemListView.setAdapter(adaptor);
        // Both are enabled at start; the scroll listener later turns refresh off whenever the list
        // leaves the top.
        mXSmartRefreshLayout.setEnableLoadMore(true);
        mXSmartRefreshLayout.setEnableRefresh(true);
        mXSmartRefreshLayout.setOnRefreshLoadMoreListener(this);

        mCatalogContentItemListView.setOnItemClickListener(this);

        // Tapping the state image retries with a loading view and a refresh, unless a load is
        // already showing.
        loadingImage.setOnClickListener(v -> {
            if (!currentState.equals("loading")) {
                showStateView("loading", false);
                onRefresh();
            }
        });
        componetContainer.setmListView(mCatalogContentItemListView);
        componetContainer.setRootView(mRootView);
        setRefreshLayoutColor(mXSmartRefreshLayout, getNavigate());
        // Subclass hook, empty here, run at the end of initView and before initOther may call
        // useCache.
        beforeUserCache();
    }

    @Override
    protected void initOther() {
        super.initOther();
        if (getActivity() != null) {
            // Cached data is shown only when no refresh has been started yet, for example by a tab
            // that refreshed before init.
            if (checkInited == false) {
                useCache();
            }
        }

    }

    /**
     * 滚动是否超过第一屏
     */
    private boolean scrollOverFirstPage() {
        // True once the estimated offset is more than one full list height.
        return getListViewScrollY() > mCatalogContentItemListView.getHeight();
    }

    /**
     * 获取ListView滚动位置
     */
    private int getListViewScrollY() {
        // Adds the recorded heights of all positions above the first visible one, plus the hidden
        // part of the first child. Example: positions 0 and 1 recorded at 200 and 300, first
        // visible position 2 with top -50, gives 550. Unrecorded positions count as 0.
        int firstPosition = mCatalogContentItemListView.getFirstVisiblePosition();
        int height = 0;
        for (int i = 0; i < firstPosition; i++) {
            height += sparseArrayListViewItemHeight.get(i, 0);// 获取长度
        }
        View itemView = mCatalogContentItemListView.getChildAt(0);
        if (itemView != null) {
            height += -itemView.getTop();
        }
        return height;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mCatalogContentItemListView.setVerticalScrollBarEnabled(false);
        mCatalogContentItemListView.setHeaderDividersEnabled(false);
        mCatalogContentItemListView.setFooterDividersEnabled(false);
        mCatalogContentItemListView.setDividerHeight(
                view.getContext().getResources().getDimensionPixelOffset(R.dimen.dimen1));

        // hadChoosed selects between the full second-floor style and plain top padding.
        if (hadChoosed) {
            SecondFloorHandlerKt.initFStyle(this, mXSmartRefreshLayout, sohuHeaderView);
        } else {
            SecondFloorHandlerKt.navPaddingTopMatch(this);
        }

        // Defaults the timeline flag to false; it is switched on only for timeline catalogs below.
        mCatalogContentItemListView.setTag(R.id.isFromTimeLineNav, false);

        // Timeline catalogs (type "42", not style 51) whose navigate has a selected font get a
        // blue line tag and a custom divider.
        if (catalogItem != null
                && catalogItem.getCatalogStyle() != 51
                && "42".equals(catalogItem.getCatalog_type())) // 时间轴分割线默认蓝色
        {
            Navigate navigate = getNavigate();
            if (navigate != null && navigate.getFont_selected() != null) {

                mCatalogContentItemListView.setTag(R.id.timeLineColor, ContextCompat.getColor(requireContext(), R.color.style_blue));
                mCatalogContentItemListView.setTag(R.id.isFromTimeLineNav, true);

                // The divider drawable needs the measured width minus horizontal padding, so it is
                // built in a pre-draw pass. The listener removes itself first so it runs once.
                mCatalogContentItemListView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        mCatalogContentItemListView.getViewTreeObserver().removeOnPreDrawListener(this);
                        int paddingWidth = mCatalogContentItemListView.getMeasuredWidth() - mCatalogContentItemListView.getPaddingStart() - mCatalogContentItemListView.getPaddingEnd();
                        mCatalogContentItemListView.setDivider(
                                ListDividerLayerUtilKt.generateDividerDrawable(view.getContext(), paddingWidth, TabLayoutColorKt.getTabLayoutStateColor(view.getContext(), getNavigate().getSecond_navigate()).second)
                        );
                        mCatalogContentItemListView.setDividerHeight(
                                view.getContext().getResources().getDimensionPixelOffset(R.dimen.dimen2));
                        return true;
                    }
                });
            }

        }
    }

    @Override
    public Navigate getNavigate() {
        // A catalog's own navigate settings win over the inherited ones.
        if (catalogItem != null && catalogItem.getNavigate() != null)
            return catalogItem.getNavigate();
        else
            return super.getNavigate();
    }


    /**
     * 如果catalog配置了lbsItem属性 则显示选择地址控件
     */
    protected void addLBSChosoeHeader() {
        if (catalogItem != null && catalogItem.getLbsItem() != null) {
            // Header height comes from a dimension resource and is passed to setVisiableHeight.
            int heightToPixel = getActivity().getResources().getDimensionPixelSize(R.dimen.dime_fifty);
            final LocationChooseHeader locationChooseHeader = new LocationChooseHeader(getActivity());
            locationChooseHeader.catalogItem = catalogItem;
            locationChooseHeader.tag = FGTag.TagID;
            locationChooseHeader.setVisiableHeight(heightToPixel);
            mCatalogContentItemListView.addHeaderView(locationChooseHeader);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration done by registerMulti in onAttach.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
        if (dataInvoker != null) {
            // Nulling the invoker turns any later getNewsListData call into a no-op.
            dataInvoker.destory();
            dataInvoker = null;
        }
        if (adaptor != null && adaptor.getListContentData() != null)
            adaptor.getListContentData().clear();
        attached = false;
        if (componetContainer != null) {
            componetContainer.dispose();
        }
        componetContainer = null;
        // Resets isFirst so a recreated list starts with a direct refresh again.
        isFirst = true;
        if (mVideoListPlayerUtil != null){
            mVideoListPlayerUtil.onDestroy();
        }
        // Pairs with the guarded register call in onCreate.
        EventBus.getDefault().unregister(this);//解除注册
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // List positions count header views first, so taps on headers give a negative index and
        // are ignored. Example: with 2 headers, position 5 is adaptor item 3.
        int offset = mCatalogContentItemListView.getHeaderViewsCount();
        if (position - offset < 0) {
            return;
        }
        ArticleItem obj = (ArticleItem) adaptor.getItem(position - offset);
        // The parent id is set on the item before the detail screen is opened.
        obj.setParentId(catalogID);
        NewsItemClickUtils.OpenItemNewsHandle(getActivity(), obj.getType(), obj, catalogItem);
    }

    private VideoListPlayerUtil mVideoListPlayerUtil;

    /**
     *  点击播放
     */
    @Override
    public void onPlayIcoClick(View coverView, ViewGroup coverContainer, ArticleItem item) {
        // The player helper is created on the first play tap and reused for later taps until
        // onDestroy.
        if (mVideoListPlayerUtil == null) {
            mVideoListPlayerUtil = new VideoListPlayerUtil(getActivity(), mCatalogContentItemListView);
        }
        // The flag passed is true when the item has a goods ID. Clicking the player container
        // opens the item the same way a row click does.
        mVideoListPlayerUtil.setPlayerContainer(coverView, coverContainer, !TextUtils.isEmpty(item.getGoodsID()), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setParentId(catalogID);
                NewsItemClickUtils.OpenItemNewsHandle(getActivity(), item.getType(), item, catalogItem);
            }
        }, item);
        mVideoListPlayerUtil.setVideoDetail(catalogID + "", item);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_catalog_itemcontent;
    }

    public void setAdaptor(BaseAdaptor adaptor) {
        this.adaptor = adaptor;
    }

    /**
     * Final, and also reached through the refresh layout callback and the retry tap.
     */
    @Override
    public final void onRefresh() {
        if (getActivity() == null) {
            return;
        }
        attached = true;
        checkInited = true;
        AppConfig cfg = new AppConfig(getActivity());
        boolean isAutoLBSItem = cfg.lbsIsAutoMode();
        boolean isOpenGPS = false;
        // GPS only counts when the app is in automatic LBS mode.
        if (isAutoLBSItem && Utility.gpsIsOpen(getActivity())) {
            isOpenGPS = true;
        }
        // Only refreshes after the first, for a catalog with an LBS item and GPS on, start
        // LBSRefreshLocation instead of calling doRefresh here. All other cases refresh directly.
        if (catalogItem != null
                && catalogItem.getLbsItem() != null && isFirst == false && isOpenGPS) {
            LBSRefreshLocation lbs = new LBSRefreshLocation(this);
            lbs.start(getActivity());
        } else {
            isFirst = false;
            doRefresh();
        }
    }

    public void doRefresh() {
        // A refresh during a load is dropped. Otherwise the page cache is cleared, paging restarts
        // at 1 and component players are stopped before the request.
        if (isLoading) {
            return;
        }
        contentListCache.clear();
        isLoading = true;
        pageNum = 1;
        if (componetContainer != null) {
            componetContainer.stopWindows();
            componetContainer.stopUpSmallVideoUi();
        }
        Log.w("APPTAG", "onFresh");
        getNewsListData();
    }

    private void useCache() {
        contentListCache.clear();
        // Reads the entry stored under catalogID as ArticleListData. It is used only if it holds
        // at least one article or component.
        ArticleListData articleListData = CacheDataKt.readData(this, catalogID, ArticleListData.class);
        if (adaptor != null && dataCallback != null && articleListData != null && (articleListData.articleList.size() > 0 || articleListData.componentItems.size() > 0)) {
            Log.w("APPTAG", "useCache");
            cacheRefresh = true;
            // Cached data goes through the same success path as network data, so it is saved again
            // at page 1 and rendered. cacheRefresh then schedules a real refresh.
            dataCallback.success(articleListData);
        } else {
            // With no usable cache, the loading state is shown and a network refresh starts.
            showStateView("loading", false);
            if (isLzmhdst) {
                mXSmartRefreshLayout.autoRefresh();
            } else {
                onRefresh();
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The receiver lives from attach to onDestroy.
        registerMulti();
    }

    @Override
    public void onPause() {
        if (mVideoListPlayerUtil != null) {
            // The page-pause flag is set on the player before pausing it.
            mVideoListPlayerUtil.getPlayer().pagePause = true;
            mVideoListPlayerUtil.getPlayer().pause();
        }
        super.onPause();
        if (componetContainer != null && componetContainer.mMultiVideoPlayer != null) {
            // The component player follows the page lifecycle only when it was not paused by hand.
            if (!MultiVideoMannager.getInstace().isHandPause) {
                componetContainer.mMultiVideoPlayer.onPause();
            }
        }
    }

    @Override
    public void onResume() {

        if (componetContainer != null && componetContainer.mMultiVideoPlayer != null) {
            if (!MultiVideoMannager.getInstace().isHandPause) {
                componetContainer.mMultiVideoPlayer.onStart();
            }
        }
        // Looked up lazily, on first resume, from the root view.
        if (emptyTipsText == null) {
            emptyTipsText = (TextView) Utility.findViewById(mRootView, R.id.emptyTipsText);
        }
        super.onResume();
        if (mVideoListPlayerUtil != null) {
            mVideoListPlayerUtil.getPlayer().adResume();
        }
    }

    private void registerMulti() {
        // 视频控制
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(MultiUtils.outFullbord);
        mFilter.addAction(MultiUtils.closeThe);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, mFilter);
    }

    /**
     * outFullbord makes the component player leave full screen. closeThe stops the players and
     * clears isExcode so a later stop can run again.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i("test", "mReceiver action:" + action);
            if (action != null && componetContainer != null && componetContainer.mMultiVideoPlayer != null) {
                if (action.equals(MultiUtils.outFullbord)) {
                    componetContainer.mMultiVideoPlayer.outFullScreen();
                } else if (action.equals(MultiUtils.closeThe)) {
                    stopThePlayer();
                    isExcode = false;
                }
            }
        }
    };

    @Override
    public void unChosoed() {
        super.unChosoed();
        stopThePlayer();
    }

    boolean isVisible = false;
    /**
     * True after stopThePlayer has stopped the component windows. This stops the next call from
     * doing it again until choosed or a close broadcast clears it.
     */
    boolean isExcode = false;

    /**
     * Component players are stopped at most once per selection, but the manager's hidden flag is
     * set on every call.
     */
    private void stopThePlayer() {
        if (componetContainer != null && isExcode == false) {
            componetContainer.stopWindows();
            componetContainer.stopUpSmallVideoUi();
            isExcode = true;
        }
        MultiVideoMannager.getInstace().isHiden = true;
    }

    @Override
    public void choosed() {
        super.choosed();
        if (getActivity() != null) {
            // Posted so the second-floor style is applied after the root view has laid out.
            mRootView.post(() -> SecondFloorHandlerKt.initFStyle(this, mXSmartRefreshLayout, sohuHeaderView));
        }
        isExcode = false;
        showBottomDivide();

        if (attached && isLzmhdst) {
            // On reselection of an already loaded lzmhdst list, a refresh runs 400 ms later.
            mXSmartRefreshLayout.postDelayed(()->mXSmartRefreshLayout.autoRefresh(), 400);
        }
    }

    protected void showBottomDivide() {
        Fragment fragment = getRootFragment();
        if (fragment instanceof SecondNav) {
            SecondNav secondNav = (SecondNav) fragment;
            try {
                Navigate navigate = getNavigate();
                // The tab bottom divider is hidden for special effect 1 or 2 when the second tab
                // is not on the toolbar, and shown in every other case, including when an
                // exception occurs.
                if (navigate != null && (navigate.getSpecial_effect() == 1 || navigate.getSpecial_effect() == 2) && secondNav.getSecondTabIsNotOnToolBar()) {
                    secondNav.setTableBottomDivideVisible(false);
                } else {
                    secondNav.setTableBottomDivideVisible(true);
                }
            } catch (Exception exp) {
                exp.printStackTrace();
                secondNav.setTableBottomDivideVisible(true);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        Log.i("test", "player:setUserVisibleHint");
        // Becoming visible only sets isVisible; becoming hidden stops inline playback.
        if (getUserVisibleHint()) {
            isVisible = true;
            Log.i("test", "player:hiden?:visible");
        } else {
            Log.i("test", "player:hiden?:GONE");
            if (mVideoListPlayerUtil != null){
                mVideoListPlayerUtil.stopPlay();
            }
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i("test", "player:onHiddenChanged:" + hidden);
        // Hiding stops inline and component players and marks the manager hidden; showing again
        // does nothing here.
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

    protected void getNewsListData() {
        // The LBS catalog id is substituted before every request, then page pageNum is requested.
        // Nothing is sent while catalogID is null or the invoker is gone.
        matchLBSCataglogId();
        if (dataInvoker != null && this.catalogID!=null) {
            dataInvoker.getArticleListById(this.catalogID, pageNum, pageSize);
        }
    }

    protected final void matchLBSCataglogId() {
        if (catalogItem != null && !TextUtils.isEmpty(catalogItem.getLbsNavigateDataId())) {
            this.catalogID = catalogItem.getLbsNavigateDataId();
            contentListCache.setCatalogId(catalogID);
        }
    }

    @Override
    public final void onLoadMore() {
        if (isLoading) {
            return;
        }
        // A preloaded next page with articles is delivered from the cache without a request.
        // Example: pageNum 1 with page 2 cached sets pageNum to 2 and calls success with that
        // page.
        if (contentListCache.getCache2().containsKey(pageNum + 1)) {
            ArticleListData articleListData = contentListCache.getCache2().get(pageNum + 1);
            if (dataCallback != null && articleListData!=null && articleListData.articleList.size() > 0) {
                pageNum++;
                isLoading = true;
                dataCallback.success(articleListData);
                return;
            }
        }
        // Otherwise the page is raised before the request; fault lowers it again if the request
        // fails.
        pageNum++;
        isLoading = true;
        loadmore();
    }

    /**
     * Public hook so subclasses can change how more pages are loaded.
     */
    public void loadmore() {
        getNewsListData();
    }

    boolean chooseLocationVisible = false;

    @Override
    public void setChooseLocationVisible(boolean chooseLocationVisible) {
        this.chooseLocationVisible = chooseLocationVisible;
    }

    @Override
    public boolean getChooseLocationVisible() {
        return chooseLocationVisible;
    }

    @Override
    public View getInterceptView() {
        return mCatalogContentItemListView;
    }

    @Override
    public final void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        onLoadMore();
    }

    @Override
    public final void onRefresh(@NonNull RefreshLayout refreshLayout) {
        onRefresh();
    }

    @Override
    public final void f5() {
        // Jumps to the top and triggers the refresh layout's auto refresh, delayed by 200 ms.
        mCatalogContentItemListView.setSelection(0);
        mXSmartRefreshLayout.autoRefresh(200);
    }

    @Override
    public final void gun() {
        // Saves the current position so handleScroller can return to it, marks the list as near
        // the top and jumps there.
        setScrollParams();
        setScrollerFlag(NONE);
        mCatalogContentItemListView.setSelection(0);
    }

    @Override
    public boolean handleScroller() {
        // Toggles between two positions. From NONE it goes back to the saved position; from
        // SERVICE it saves the position, resets the refresh spinner and jumps to the top. It
        // always returns true.
        if (hasScrollerFlag(NONE)) {
            setScrollerFlag(SERVICE);
            mCatalogContentItemListView.setSelectionFromTop(lastSelectedPosition, lastSelectedPositionOffset);
            return true;
        }
        if (hasScrollerFlag(SERVICE)) {
            setScrollParams();
            setScrollerFlag(NONE);
            mXSmartRefreshLayout.getRefreshKernel().moveSpinner(0, false);
            mCatalogContentItemListView.requestFocusFromTouch();
            mCatalogContentItemListView.setSelection(0);
        }
        return true;
    }

    private void setScrollParams() {
        // The offset is the first child's top, which is zero or negative while that row is partly
        // scrolled off.
        lastSelectedPosition = mCatalogContentItemListView.getFirstVisiblePosition();
        View v = mCatalogContentItemListView.getChildAt(0);
        if (v != null) {
            lastSelectedPositionOffset = v.getTop();
        }
    }

    LiveNavCall liveNavCall;

    public void setLiveCall(LiveNavCall liveNavCall) {
        this.liveNavCall = liveNavCall;
    }

    private void setResultDataView(ArticleListData articleListData) {

        // The live callback is told of every result, even when no adaptor is set.
        if (liveNavCall != null) {
            liveNavCall.success(articleListData);
        }
        Log.w("APPTAG", "success baselist");
        if (adaptor == null) {
            return;
        }
        isLoading = false;
        // Float buttons are configured only from the first page's "data" object.
        JSONObject dataobj = articleListData.orginData.optJSONObject("data");
        if (pageNum == 1) {
            if (FloatButtonGroup.haveFloatField(dataobj)) {
                initFloatWin(dataobj);
            } else {
                hideFloatWin();
            }
        }
        // A first page replaces the list: the adaptor is refreshed, old rows are cleared and, if
        // enabled, the components are rebuilt.
        if (pageNum == 1) {
            mXSmartRefreshLayout.finishRefresh();
            if (adaptor instanceof IAdapterRefresh) {
                ((IAdapterRefresh) adaptor).refresh();
            }
            if (adaptor.getListContentData() != null) {
                adaptor.getListContentData().clear();
            }
            if (needUpdateComponent) {
                componetContainer.updateComponent(articleListData.componentItems);
            }
        }
        mXSmartRefreshLayout.finishLoadMore();
        // Load-more stops when the result reports no further pages.
        mXSmartRefreshLayout.setNoMoreData(!articleListData.haveMore());
        // Later pages are appended to the existing row list; a missing list is set to this page's
        // rows.
        if (adaptor.getListContentData() == null) {
            adaptor.setListContentData(articleListData.articleList);
        } else {
            adaptor.getListContentData().addAll(articleListData.articleList);
        }
        adaptor.notifyDataSetChanged();
        // The empty state is shown only when components are managed here and both articles and
        // components are empty.
        if (needUpdateComponent && (adaptor.getListContentData() == null || adaptor.getListContentData().size() == 0) && articleListData.componentItems.size() == 0) {
            showStateView("noContent", false);
        } else {
            closeStateView();
        }
        // The cache is pointed at the next page and preloads it, so onLoadMore can take it from
        // getCache2.
        contentListCache.setPageNum(pageNum + 1);
        contentListCache.preload2();
        // After rendering cached data, one real refresh runs 400 ms later unless the theme switch
        // is on. The flag is cleared first so the fresh result does not schedule another refresh.
        if (cacheRefresh) {
            if (!ThemeKit.getThemeSwitch()) {
                cacheRefresh = false;
                mXSmartRefreshLayout.postDelayed(()->mXSmartRefreshLayout.autoRefresh(), 400);
            }
        }
    }

    /**
     * Subclasses set this false to keep components untouched and to skip the empty-state check.
     */
    protected boolean needUpdateComponent = true;

    /**
     * Inner (non-static) base for data callbacks, so it can reach the fragment's paging and view
     * fields. Subclasses supply success.
     */
    public abstract class BaseDataInvokeCallBack<T extends BaseMessageReciver> implements DataInvokeCallBack<T> {
        @Override
        public void fault(@Nullable Object errormsg) {
            Log.w("APPTAG", "fault" + errormsg);
            if (liveNavCall != null) {
                liveNavCall.fault();
            }
            isLoading = false;
            // A failed request undoes the pageNum++ from onLoadMore so the same page is asked for
            // again next time. On a failed first-page refresh pageNum stays at 1.
            if (pageNum > 1) {
                pageNum--;
            }
            mXSmartRefreshLayout.finishRefresh();
            mXSmartRefreshLayout.finishLoadMore();
            // A failure with an error and no rows tries the stored copy with state "network". One
            // without an error and no rows uses "noContent". With rows already shown, it just
            // closes the state view.
            if (null != errormsg && adaptor != null && (adaptor.getListContentData() == null || adaptor.getListContentData().size() == 0)) {
                setFaultResultDataView("network");
            } else if (adaptor != null && (adaptor.getListContentData() == null || adaptor.getListContentData().size() == 0)) {
                setFaultResultDataView("noContent");
            } else {
                closeStateView();
            }
        }
    }

    /**
     * 新闻列表数据回调
     */
    public class BaseNewsDataInvokeCallBack extends BaseDataInvokeCallBack<ArticleListData> {
        @Override
        public void success(@Nullable ArticleListData articleListData) {
            // A first page is stored twice: as Gson JSON under "ArticleListData-" plus the id,
            // which the fault fallback reads, and as the raw response under catalogID when
            // needCache allows.
            if (pageNum == 1) {
                CacheDataKt.saveData(BaseNewsListFragment.this, "ArticleListData-" + catalogID, new Gson().toJson(articleListData));
            }
            if (needCache() && pageNum == 1) {
                CacheDataKt.saveData(BaseNewsListFragment.this, catalogID, String.valueOf(articleListData.orginData));
            }
            setResultDataView(articleListData);
        }
    }

    private void setFaultResultDataView(String state) {
        try {
            // The offline fallback reads only the Gson copy saved by a successful first page. If
            // nothing is stored, readData gives "{}" and the catch below shows the state view.
            String contentJson = CacheDataKt.readData(this, "ArticleListData-" + catalogID);
            // An empty string is treated as no data, and no state view is shown for it here.
            if (contentJson != null && !contentJson.equals("")) {
                ArticleListData articleListData = new Gson().fromJson(contentJson, ArticleListData.class);
                if (articleListData != null) {
                    Log.e("网络错误获取数据: ", "本地缓存数据获取成功Gson解析成功展示数据 --- >>> " + catalogID);
                    setResultDataView(articleListData);
                } else {
                    Log.e("网络错误获取数据: ", "本地缓存数据获取成功Gson解析为空 --- >>> " + catalogID);
                    showStateView(state, false);
                }
            }
        } catch (Exception e) {
            Log.e("网络错误获取数据: ", "解析本地缓存异常 --- >>> " + e.getMessage());
            showStateView(state, false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored under the same "id" and "catalog" keys that initView reads.
        outState.putString("id", catalogID);
        outState.putParcelable("catalog", catalogItem);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code with an OK result is passed to LBSChooseListener, together with
        // this fragment.
        if (requestCode == 10086 && resultCode == Activity.RESULT_OK) {
            LBSChooseListener.getInstance().onActivityResult(data, this);
        }
    }

    /**
     * Empty hook run at the end of initView; subclasses override it to act before cached data is
     * shown.
     */
    public void beforeUserCache() {
    }

    /**
     * Returning false skips only the raw-data copy under catalogID. The Gson copy used for offline
     * fallback is still saved.
     */
    protected boolean needCache() {
        return true;
    }
}
