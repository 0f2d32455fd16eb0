/*
 * Provides the shared base for news-list fragments that show an expandable list with
 * pull-to-refresh, load-more, header components and inline video playback. Subclasses supply the
 * adapter type and group and child data shapes, and implement useCache. Scroll events record how
 * many rows fit on screen and switch between two scroller flags, which handleScroller uses to jump
 * to the top and back to the remembered position. Lifecycle callbacks, visibility changes and
 * local broadcasts pause, resume or stop the component container's multi-video player and the
 * lazily created list player.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.XRefreashExpandableListView;
import com.fenralia.app.cloud.ijkplayersdk.video.MultiUtils;
import com.fenralia.app.cloud.ijkplayersdk.video.MultiVideoMannager;
import com.fenralia.app.fbnavsk.SecondFloorHandlerKt;
import com.fenralia.app.model.adaptor.BaseExpandableListAdapterX;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.nav2.fragment.HqyNavFragment;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;
import com.fenralia.app.newsmodule.fragment.video.vod.VideoListPlayerUtil;
import com.fenralia.app.newsmodule.utils.LBSChooseListener;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.newsmodule.view.ComponentContainer;
import com.fenralia.app.newsmodule.view.LocationChooseHeader;
import com.fenralia.app.reslib.enums.ToolBarActionF5OrTop;
import com.fenralia.app.view.XSmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;
import java.util.Map;

public abstract class BaseExpandListFragment<T extends BaseExpandableListAdapterX<Parent,Child,K,E>,Parent extends List<K>,Child extends Map<K, List<E>>,K,E> extends HqyNavFragment implements
        XRefreashExpandableListView.IXListViewListener, OnRefreshLoadMoreListener, ToolBarActionF5OrTop, PlayClickListener {

    protected String catalogID;
    protected CatalogItem catalogItem;
    /**
     * 滚动到的位置
     */
    protected int lastSelectedPosition;
    /**
     * 滚动的偏移量
     */
    protected int lastSelectedPositionOffset = 0;
    public ExpandableListView mCatalogContentItemListView;
    /**
     * Holds -1 until the first onScroll reports a row count; onScrollStateChanged does nothing
     * while it is -1.
     */
    private int visibleItemCount = -1;
    protected LinearLayout headerViewContainer;
    protected ComponentContainer componetContainer;
    protected XSmartRefreshLayout refreshLayout;
    protected boolean isLoading = false;
    protected boolean attached = false;
    public View mEmptyContent;
    protected TextView emptyTipsText;
    protected final String SaveAdaptor = "SaveAdaptor";
    protected final String SaveArgs = "SaveArgs";

    /**
     * Starts at 1; BaseDataInvokeCallBack.fault steps it back after a failed request for a later
     * page.
     */
    protected int pageNum = 1;
    protected final int pageSize = 20;

    /**
     * Group keys and the per-group child lists; onDestroy clears both in place.
     */
    protected Parent groupLabel;
    protected Child childGropData;


    protected T adaptor;
    private VideoListPlayerUtil mVideoListPlayerUtil;

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_expandlist_newslist;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The header container and ComponentContainer are built here, before any view exists, and
        // are wired to the list and root view later in initOther.
        headerViewContainer = new LinearLayout(getActivity());
        headerViewContainer.setOrientation(LinearLayout.VERTICAL);
        componetContainer = new ComponentContainer(getActivity(), this);
        headerViewContainer.addView(componetContainer);
    }

    @Override
    protected void initOther() {
        super.initOther();
        componetContainer.setmListView(mCatalogContentItemListView);
        componetContainer.setRootView(mRootView);
        // Tracks the first visible row to pick between scroller flags 1 and 2, and enables
        // pull-to-refresh only while the list is at its very top.
        mCatalogContentItemListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (visibleItemCount == -1) return;
                if (scrollState == SCROLL_STATE_IDLE) {
                    // Example: with 6 rows per screen, settling at first position 8 sets flag 2
                    // and settling at position 3 sets flag 1; each flag is set only when it is not
                    // already on.
                    if (view.getFirstVisiblePosition() >= visibleItemCount && !hasScrollerFlag(2)) {
                        setScrollerFlag(2);
                    } else if (view.getFirstVisiblePosition() < visibleItemCount && !hasScrollerFlag(1)) {
                        setScrollerFlag(1);
                    }
                }
                // Refresh is allowed only when row 0 is shown and its top is not above the list's
                // top padding, so pulling down mid-list scrolls the list and does not refresh.
                if (refreshLayout != null && mCatalogContentItemListView.getChildCount() > 0
                        && mCatalogContentItemListView.getFirstVisiblePosition() == 0
                        && mCatalogContentItemListView.getChildAt(0).getTop() >= mCatalogContentItemListView.getPaddingTop()) {
                    refreshLayout.setEnableRefresh(true);
                } else {
                    refreshLayout.setEnableRefresh(false);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The count is taken again while it is 0, so an empty first layout does not leave
                // the threshold at zero.
                if (BaseExpandListFragment.this.visibleItemCount == -1 || BaseExpandListFragment.this.visibleItemCount == 0) {
                    BaseExpandListFragment.this.visibleItemCount = visibleItemCount;
                }

            }
        });
    }

    public void doRefresh() {
        if (componetContainer != null){
            componetContainer.stopWindows();
            componetContainer.stopUpSmallVideoUi();
        }
    }

    @Override
    public void onDestroy() {
        // Undoes the registration made in onAttach through registerMulti.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
        if (childGropData != null){
            childGropData.clear();
        }
        if(groupLabel != null){
            groupLabel.clear();
        }
        if(mVideoListPlayerUtil != null){
            mVideoListPlayerUtil.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        onLoadMore();
    }

    @Override
    public final void onRefresh(@NonNull RefreshLayout refreshLayout) {
        onRefresh();
    }

    protected final void addLBSChosoeHeader(CatalogItem catalogItem) {
        // The location header is added only when the catalog has an LBS item; its height comes
        // from the dime_fifty dimension.
        if (catalogItem != null) {
            if (catalogItem.getLbsItem() != null) {
                int dimemsion = getActivity().getResources().getDimensionPixelSize(R.dimen.dime_fifty);
                LocationChooseHeader header =new LocationChooseHeader(getActivity());
                header.catalogItem = catalogItem;
                header.tag = FGTag.TagID;
                header.setVisiableHeight(dimemsion);
                mCatalogContentItemListView.addHeaderView(header);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10086 with RESULT_OK is forwarded to the LBSChooseListener singleton.
        if (requestCode == 10086 && resultCode == Activity.RESULT_OK) {
            LBSChooseListener.getInstance().onActivityResult(data, this);
        }

    }

    @Override
    public void initView() {
        // Fresh fragment arguments take priority and are also stored in saveInstanceArguments;
        // without them the stored copy is used; with neither, catalogID and catalogItem keep their
        // previous values.
        if (getFragmentArguments() != null) {
            saveInstanceArguments = getFragmentArguments();
            catalogID = saveInstanceArguments.getString("id");
            catalogItem = saveInstanceArguments.getParcelable("catalog");
        } else if (saveInstanceArguments != null) {
            catalogID = saveInstanceArguments.getString("id");
            catalogItem = saveInstanceArguments.getParcelable("catalog");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        registerMulti();
    }

    @Override
    public void onPause() {
        // The list player is flagged and paused before super.onPause; the multi-video player
        // pauses only if it was not paused by hand.
        if(mVideoListPlayerUtil != null){
            mVideoListPlayerUtil.getPlayer().pagePause = true;
            mVideoListPlayerUtil.getPlayer().pause();
        }
        super.onPause();
        if(componetContainer!= null){
            if (componetContainer.mMultiVideoPlayer != null && !MultiVideoMannager.getInstace().isHandPause) {
                componetContainer.mMultiVideoPlayer.onPause();
            }
        }
    }

    @Override
    public void onResume() {
        if(componetContainer!= null){
            if (componetContainer.mMultiVideoPlayer != null && !MultiVideoMannager.getInstace().isHandPause) {
                componetContainer.mMultiVideoPlayer.onStart();
            }
        }
        // The empty-state text view is looked up once, on the first resume after which the root
        // view exists.
        if (emptyTipsText == null){
            emptyTipsText = Utility.findViewById(mRootView,R.id.emptyTipsText);
        }
        super.onResume();
        // useCache runs on each resume while attached is still false and the tab was chosen before
        // or sits at navigation index 0.
        if (!attached && (hadChoosed || navigateIndex == 0)) {
            useCache();
        }
    }

    @Override
    public final void f5() {
        mCatalogContentItemListView.setSelection(0);
        // Jumps to the first row, then starts the refresh animation after a 200 ms delay.
        refreshLayout.autoRefresh(200);
    }

    @Override
    public final void gun() {
        setScrollParams();
        setScrollerFlag(1);
        mCatalogContentItemListView.setSelection(0);
    }

    @Override
    public boolean handleScroller() {
        if (hasScrollerFlag(1)) {
            setScrollerFlag(2);
            mCatalogContentItemListView.setSelectionFromTop(lastSelectedPosition, lastSelectedPositionOffset);//恢复上次滚动的位置
        } else if (hasScrollerFlag(2)) {
            setScrollParams();
            setScrollerFlag(1);
            // Moves the refresh spinner back to zero so a partly pulled header does not stay
            // visible at the top.
            refreshLayout.getRefreshKernel().moveSpinner(0, false);
            mCatalogContentItemListView.requestFocusFromTouch();
            mCatalogContentItemListView.setSelection(0);
        }
        return true;
    }

    private void setScrollParams() {
        lastSelectedPosition = mCatalogContentItemListView.getFirstVisiblePosition();//记录现在的位置，用于返回原来位置
        View v = mCatalogContentItemListView.getChildAt(0);
        // With no child view the previous offset is kept, and only the position is updated.
        if (v != null) {
            lastSelectedPositionOffset = v.getTop();
        }
    }

    private void registerMulti() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(MultiUtils.outFullbord);
        filter.addAction(MultiUtils.closeThe);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, filter);

    }

    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String fund = intent.getAction();
            Log.i("test", "mReceiver action:" + fund);
            // Actions are handled only once the component container has a multi-video player.
            if (fund != null && componetContainer != null && componetContainer.mMultiVideoPlayer != null) {
                if (fund.equals(MultiUtils.outFullbord)) {
                    componetContainer.mMultiVideoPlayer.outFullScreen();
                } else if (fund.equals(MultiUtils.closeThe)) {
                    stopThePlayer();
                    // isExcode is reset after the stop, so a later unChosoed or closeThe broadcast
                    // can stop the player again.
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

    private void stopThePlayer() {
        // isExcode makes the container stop at most once until choosed or a closeThe broadcast
        // clears it; isHiden on the manager is set on every call.
        if (componetContainer != null && !isExcode) {
            componetContainer.stopWindows();
            componetContainer.stopUpSmallVideoUi();
            isExcode = true;
        }
        MultiVideoMannager.getInstace().isHiden = true;
    }

    boolean isVisible = false;
    boolean isExcode = false;

    @Override
    public void choosed() {
        super.choosed();
        // Clearing the flag lets the next unChosoed stop the players again.
        isExcode = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Log.i("test", "player:setUserVisibleHint");
        // The base setUserVisibleHint stores the argument first, so the hint read below is
        // current.
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            Log.i("test", "player:hiden?:visible");
        } else if (!getUserVisibleHint()) {
            Log.i("test", "player:hiden?:GONE");
            // Losing visibility stops the list player; the multi-video player is left alone here.
            if(mVideoListPlayerUtil != null){
                mVideoListPlayerUtil.stopPlay();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i("test", "player:onHiddenChanged:" + hidden);
        // Unlike stopThePlayer, this path stops the container without checking or setting
        // isExcode.
        if (hidden) {
            if (componetContainer != null) {
                componetContainer.stopWindows();
                componetContainer.stopUpSmallVideoUi();
            }
            MultiVideoMannager.getInstace().isHiden = true;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // refreshLayout is assigned and given this fragment as its listener before
        // super.onViewCreated runs, so it is already set for the base class's view setup.
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        super.onViewCreated(view, savedInstanceState);
        SecondFloorHandlerKt.navPaddingTopMatch(this);
    }

    public abstract void useCache();

    /**
     * Shared failure handling for data requests; subclasses extend it and supply the success path.
     */
    public abstract class BaseDataInvokeCallBack<CallBack> implements DataInvokeCallBack<CallBack> {

        @Override
        public void fault(Object message) {
            isLoading = false;
            // Rolls back the page increment made before the request, so the next load retries the
            // same page. This assumes callers increment pageNum before each request; a failed
            // first page leaves it at 1.
            if (pageNum > 1) {
                pageNum--;
            }
            // Both are finished because the failed request may have come from either a
            // pull-to-refresh or a load-more.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            // An empty state is shown only when the adapter exists and has no child data: a null
            // message means no content, any other message means a network error. If there is data,
            // or no adapter, the state view is closed.
            if (adaptor != null && (adaptor.getBaseExpandableLisChilds() == null || adaptor.getBaseExpandableLisChilds().size() == 0)) {
                if (message == null) {
                    showStateView("noContent", false);
                } else {
                    showStateView("network", false);
                }
            } else {
                closeStateView();
            }
        }
    }

    /**
     * 播放按钮点击事件
     *
     * @param v      播放器容器控件
     * @param parent 播放器所在的父容器
     * @param item   点击的播放条目数据
     */
    @Override
    public void onPlayIcoClick(View v, ViewGroup parent, ArticleItem item) {
        // The list player is created on the first play click and bound to this list; later clicks
        // reuse it.
        if (mVideoListPlayerUtil == null) {
            mVideoListPlayerUtil = new VideoListPlayerUtil(getActivity(), mCatalogContentItemListView);
        }

        //当前实现逻辑委托给VideoListPlayerUtil#setPlayerContainer实现
        mVideoListPlayerUtil.setPlayerContainer(v, parent,
                !TextUtils.isEmpty(item.getGoodsID()),
                view -> {
                    // Clicking the player view opens the article as a normal item click, tagged
                    // with this catalog as its parent.
                    item.setParentId(catalogID);
                    NewsItemClickUtils.OpenItemNewsHandle(getActivity(), item.getType(), item, catalogItem);
                }, item);
        // The concatenation turns catalogID into a string; a null ID becomes the text "null".
        mVideoListPlayerUtil.setVideoDetail("" + catalogID, item);
    }


}
