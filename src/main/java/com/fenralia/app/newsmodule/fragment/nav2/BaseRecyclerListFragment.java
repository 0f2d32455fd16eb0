/*
 * Base for navigation-tab list fragments built on a header-capable RecyclerView. initArgs reads
 * the catalog id and item, and initView wires the refresh layout, the subclass's layout manager
 * and adapter, an optional location header, an optional special-effect header and the component
 * container header. A scroll listener sums vertical movement, sets scroller flag 1 or 2 depending
 * on whether the list has settled past one list height, and reports each scrolled span. gun,
 * handleScroller and setScrollParams share the saved first-visible position and offset, so a later
 * handleScroller call can jump back to where the list was.
 */
package com.fenralia.app.newsmodule.fragment.nav2;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaroTo.ReportManager;
import com.fenralia.app.fbnavsk.SecondFloorHandlerKt;
import com.fenralia.app.fbnavsk.SecondNav;
import com.fenralia.app.model.activity.FragmentActivityBase;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.view.AppfacHeaderAndFooterContainer;
import com.fenralia.app.model.view.RecyclerViewHF;
import com.fenralia.app.nav2.fragment.HqyNavFragment;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.fenralia.app.newsmodule.view.ComponentContainer;
import com.fenralia.app.newsmodule.view.LocationChooseHeader;
import com.fenralia.app.reslib.enums.Navigate;
import com.fenralia.app.reslib.enums.ToolBarActionF5OrTop;
import com.fenralia.app.view.XSmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.qcloud.tim.uikit.utils.MD5Utils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerListFragment<T extends BaseRecyclerAdapter> extends HqyNavFragment implements OnRefreshLoadMoreListener, ToolBarActionF5OrTop {


    protected RecyclerViewHF recyclerView;
    protected T recyclerAdapter;
    protected View sohuHeaderView;

    /**
     * One-based page counter; the content-list subclass resets it to 1 on refresh and increments
     * it on each load-more.
     */
    public int pageIndex = 1;
    /**
     * Page size sent with every page request, 20 items unless a subclass changes it.
     */
    protected int perPageSize = 20;
    protected XSmartRefreshLayout refreshLayout;
    protected ComponentContainer componetContainer;

    protected TextView emptyTipsText;
    public CatalogItem catalogItem;
    protected String catalogID;
    protected LinearLayout headerViewContainer;

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_baserecyclerlist;
    }

    @Override
    protected void initArgs() {
        super.initArgs();
        // Fresh fragment arguments win and are copied into saveInstanceArguments; otherwise
        // previously saved arguments are used, so a recreated fragment still finds its catalog.
        if (getFragmentArguments() != null) {
            saveInstanceArguments = getFragmentArguments();
            catalogID = saveInstanceArguments.getString("id");
            catalogItem = saveInstanceArguments.getParcelable("catalog");
        } else if (saveInstanceArguments != null) {
            catalogID = saveInstanceArguments.getString("id");
            catalogItem = saveInstanceArguments.getParcelable("catalog");
        }
        // Falls back to an empty CatalogItem so later code can use catalogItem directly; catalogID
        // may still be null.
        if (catalogItem == null) {
            catalogItem = new CatalogItem();
        }
    }

    /**
     * Builds the vertical header that wraps the component container; initView adds it after the
     * location and special-effect headers.
     */
    protected void initComponentContainer() {
        headerViewContainer = new AppfacHeaderAndFooterContainer(getActivity());
        headerViewContainer.setOrientation(LinearLayout.VERTICAL);
        componetContainer = new ComponentContainer(getActivity(), (BaseRecyclerListFragment<BaseRecyclerAdapter>) this);
        // The component item adaptor shares this fragment's catalogItem.
        componetContainer.componentListItemStyleAdaptor.catalogItem = catalogItem;
        headerViewContainer.addView(componetContainer);
    }

    @Override
    public void initView() {
        refreshLayout = mRootView.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(this);

        emptyTipsText = mRootView.findViewById(R.id.emptyTipsText);
        loadingView = mRootView.findViewById(R.id.mLoadingView);
        initStateView();

        // The list is looked up only after the refresh and state views are set up.
        recyclerView = mRootView.findViewById(R.id.recyclerView);
        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.setLayoutManager(getLayoutManager());
        recyclerAdapter = getRecyclerAdapter();
        recyclerView.setAdapter(recyclerAdapter);

        // Header order follows the add order: location chooser if present, then the special-effect
        // header, then the component container.
        addLBSChosoeHeader();
        initComponentContainer();

        // With special effect 1, an extra inflated header is added; choosed later passes this same
        // view to initFStyle.
        if (getNavigate() != null && getNavigate().getSpecial_effect() == 1) {
            sohuHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.sohu_top_sign, null, false);
            recyclerView.addHeaderView(sohuHeaderView);
        }
        recyclerView.addHeaderView(headerViewContainer);
        // The container gets the list and root view only after the header has been added.
        componetContainer.setRecyclerView(recyclerView);
        componetContainer.setRootView(mRootView);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Running sum of dy from onScrolled, used as the stop position when a scroll settles.
            int currentScrollY;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                int scrollOffset = recyclerView.computeVerticalScrollOffset();
                Log.d(TAG, "onScrollStateChanged :: " + newState + " scrollOffset :: " + scrollOffset + "  recyclerView height :: " + recyclerView.getMeasuredHeight());
                super.onScrollStateChanged(recyclerView, newState);
                // Flags change only once scrolling stops. With a 1000px tall list, offset 1500
                // sets flag 2, offset 400 sets flag 1 and offset 0 sets flag 1, while offset
                // exactly 1000 matches no branch and leaves the flag as it was.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (scrollOffset > recyclerView.getMeasuredHeight()) {
                        if (!hasScrollerFlag(2))
                            setScrollerFlag(2);
                    } else if (scrollOffset < recyclerView.getMeasuredHeight() && scrollOffset > 0) {
                        if (!hasScrollerFlag(1))
                            setScrollerFlag(1);
                    } else if (scrollOffset == 0) {
                        setScrollerFlag(1);
                    }

                    // Reports the span from the previous idle point to this one, then makes this
                    // stop the next start, so consecutive reports chain; the catalog name is sent
                    // both hashed and plain.
                    stop_position = Math.abs(currentScrollY);
                    if (catalogItem != null) {
                        ReportManager.getInstance().scroll_page(String.valueOf(begin_position), String.valueOf(stop_position), MD5Utils.getMD5String(catalogItem.getName()), catalogItem.getName());
                        begin_position = stop_position;
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                currentScrollY += dy;
            }
        });
    }

    /**
     * Called once in initView; the result is kept in recyclerAdapter and attached to the list.
     */
    public abstract T getRecyclerAdapter();

    /**
     * Called once in initView to lay out the list; handleScroller and setScrollParams can only
     * save and restore positions when this is a LinearLayoutManager or a subclass of it.
     */
    public abstract RecyclerView.LayoutManager getLayoutManager();

    /**
     * A null or empty list clears the old components; a non-empty one is copied into a new
     * ArrayList before the container updates.
     */
    protected void addComponent(List<ComponentItem> list) {
        if ((list != null && list.size() != 0)) {
            ArrayList<ComponentItem> componentItems = new ArrayList<>();
            componentItems.addAll(list);
            componetContainer.updateComponent(componentItems);
        } else {
            componetContainer.clearOld();
        }
    }

    protected void addLBSChosoeHeader() {

        // A location chooser header is added only when the catalog carries an LBS item, with its
        // visible height taken from the dime_fifty dimension.
        if (catalogItem != null && catalogItem.getLbsItem() != null) {
            Resources resources = getActivity().getResources();
            int measureHeight = resources.getDimensionPixelSize(R.dimen.dime_fifty);
            LocationChooseHeader locationChooseHeader = new LocationChooseHeader(getActivity());
            locationChooseHeader.catalogItem = catalogItem;
            locationChooseHeader.tag = FGTag.TagID;
            locationChooseHeader.setVisiableHeight(measureHeight);
            recyclerView.addHeaderView(locationChooseHeader);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setVerticalScrollBarEnabled(false);
        recyclerView.setHorizontalScrollBarEnabled(false);
        //导航按钮偏移量
        if (hadChoosed) {
            SecondFloorHandlerKt.initFStyle(this, refreshLayout, recyclerView);
        } else {
            SecondFloorHandlerKt.navPaddingTopMatch(this);
        }


        // The catalog's own Navigate overrides the inherited one; the chosen value is stored and
        // also used to colour the refresh layout.
        final Navigate navigate = catalogItem != null && catalogItem.getNavigate() != null ? catalogItem.getNavigate() : super.getNavigate();
        setNavigate(navigate);
        setRefreshLayoutColor(refreshLayout, navigate);
    }

    @Override
    public final void f5() {
        // Jumping to the top first lets the auto refresh, delayed by 200 ms, show its header at
        // the top of the list.
        recyclerView.scrollToPosition(0);
        this.refreshLayout.autoRefresh(200);
    }

    @Override
    public final void gun() {
        // Saves the current position before jumping to the top and sets flag 1, so the next
        // handleScroller call restores that saved spot.
        setScrollParams();
        setScrollerFlag(1);
        recyclerView.scrollToPosition(0);
    }

    @Override
    public boolean handleScroller() {
        if (hasScrollerFlag(1)) {
            setScrollerFlag(2);
            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            // GridLayoutManager extends LinearLayoutManager, so grids restore too; other managers
            // only switch the flag.
            if (lm instanceof LinearLayoutManager) {
                ((LinearLayoutManager) lm).scrollToPositionWithOffset(this.lastSelectedPosition, this.lastSelectedPositionOffset);
            }
            return true;
        } else if (hasScrollerFlag(2)) {
            setScrollerFlag(1);
            setScrollParams();
            refreshLayout.getRefreshKernel().moveSpinner(0, false);

            recyclerView.requestFocusFromTouch();

            recyclerView.scrollToPosition(0);
        }
        return true;
    }

    /**
     * Written by setScrollParams and read by handleScroller; both keep their old values when the
     * layout manager is not linear.
     */
    private int lastSelectedPosition;//设置进入选中id的position
    protected int lastSelectedPositionOffset = 0;//设置进入选中id的偏移量

    private void setScrollParams() {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) lm;

            // On an empty list this gives no position, findViewByPosition returns null and the
            // previous offset is kept.
            this.lastSelectedPosition = llm.findFirstVisibleItemPosition();
            View v = llm.findViewByPosition(this.lastSelectedPosition);
            if (v != null) {
                this.lastSelectedPositionOffset = v.getTop();
            }
        }
    }


    /**
     * A FragmentActivityBase gets its two-argument startActivity with false; any other Context
     * uses the standard call.
     */
    protected void startActivity(Context context, Intent intent) {
        if (context instanceof FragmentActivityBase)
            ((FragmentActivityBase) context).startActivity(intent, false);
        else
            context.startActivity(intent);
    }

    @Override
    public void choosed() {
        super.choosed();
        if (getActivity() != null) {
            // Posting defers the second-floor styling to a later pass on the UI thread; the
            // getActivity check skips it when the fragment has no activity, while the divider
            // update below runs every time.
            mRootView.post(() -> SecondFloorHandlerKt.initFStyle(this, refreshLayout, sohuHeaderView));
        }
        showBottomDivide();
    }

    private int begin_position = 0; //启动的位置
    /**
     * Last reported stop point; begin and stop change only when a scroll settles and catalogItem
     * is set.
     */
    private int stop_position = 0;


    protected void showBottomDivide() {
        // Acts only when the root fragment is a SecondNav.
        Fragment pFragment = getRootFragment();
        if (pFragment instanceof SecondNav) {
            SecondNav secondNav = ((SecondNav) pFragment);
            try {
                // The divider is hidden for special effect 1 or 2 while the second tab is not on
                // the toolbar; in every other case, including an exception during these checks, it
                // is shown.
                if (getNavigate() != null && (getNavigate().getSpecial_effect() == 1 || getNavigate().getSpecial_effect() == 2) &&
                        secondNav.getSecondTabIsNotOnToolBar()) {
                    secondNav.setTableBottomDivideVisible(false);

                } else {
                    secondNav.setTableBottomDivideVisible(true);
                }

            } catch (Exception e) {
                e.printStackTrace();
                secondNav.setTableBottomDivideVisible(true);
            }

        }
    }
}
