/*
 * Shows one catalog's articles as a two-column grid with pull-to-refresh and load-more, paged by
 * pageIndex. initArgs builds dataCallback by reflection and hands it to a NewsListDataInvoker.
 * load uses that invoker, so initArgs must have run before any refresh. Responses come back to
 * BaseNewsDataInvokeCallBack.success, or to fault. Together they update the refresh layout, the
 * float window, the adapter data and the state view.
 */
package com.torvarex.project.shanshipin.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvarex.project.shanshipin.listadpter.ShanShiPinVideoGridAdapter;
import com.fenralia.app.newsmodule.utils.SpaceItemDecoration;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.utils.LogUtil;
import com.fenralia.app.model.utils.ViewUtils;
import com.fenralia.app.model.view.floatwin.FloatButtonGroup;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.fenralia.app.newsmodule.fragment.nav2.BaseRecyclerListFragment;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.newsmodule.utils.NewsListDataInvoker;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.json.JSONObject;

import java.lang.reflect.Constructor;

/**
 * 节目往期
 */

public class ShanShiPinProgramLib extends BaseRecyclerListFragment<ShanShiPinVideoGridAdapter> implements BaseRecyclerAdapter.ItemClickListener {

    /**
     * Set by initCallBackInstance; it stays null if the reflective construction fails.
     */
    protected BaseDataInvokeCallBack<? extends BaseMessageReciver> dataCallback;
    private NewsListDataInvoker dataInvoker;

    private final int LOGIN = 1;
    private final int REFRESH = 2;
    /**
     * Every load resets this to REFRESH; the loading-image tap reads it to choose between starting
     * a login and retrying.
     */
    private int Mode = REFRESH;

    @Override
    public ShanShiPinVideoGridAdapter getRecyclerAdapter() {
        ShanShiPinVideoGridAdapter recyclerAdapter = new ShanShiPinVideoGridAdapter(getActivity());
        recyclerAdapter.setItemClickListener(this);

        return recyclerAdapter;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Two columns; each article takes one cell.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return layoutManager;
    }

    @Override
    public void initView() {
        super.initView();

        recyclerView.addItemDecoration(new SpaceItemDecoration(getActivity().getResources().getDimensionPixelSize(R.dimen.dimen3)));
        // 列表尺寸不随内容变化
        recyclerView.setHasFixedSize(true);
        // 关闭加载动画，防止加载的时候闪烁
        recyclerView.setItemAnimator(null);
        // Horizontal padding of dimen10 on both sides, with no vertical padding.
        recyclerView.setPadding((int) getResources().getDimension(R.dimen.dimen10), 0, (int) getResources().getDimension(R.dimen.dimen10), 0);

        loadingImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Mode == LOGIN) {
                    LoginUtils.invokeLogin(getActivity());
                } else {
                    // Shows the loading state first, so the user sees the retry start before the
                    // response arrives.
                    showStateView("loading", false);
                    refresh();
                }
            }
        });

        // The first page is requested as soon as the view is set up.
        refresh();
    }

    @Override
    protected void initArgs() {
        super.initArgs();
        // The callback must exist first, because initDataInvoker passes it to the invoker's
        // constructor.
        initCallBackInstance();
        initDataInvoker();
    }

    protected void refresh() {
        // Restarting at 1 makes success clear the old items instead of appending to them.
        pageIndex = 1;
        load();
    }

    protected void loadMore() {
        // Steps ahead before loading; fault steps back on failure, so a retry asks for the same
        // page.
        pageIndex += 1;
        load();
    }

    /**
     * 后台请求数据
     */
    private void load() {
        Mode = REFRESH;
        // Asynchronous; the result arrives at dataCallback's success or fault.
        dataInvoker.getArticleListById(catalogID, pageIndex, perPageSize);
    }

    protected void initDataInvoker() {
        dataInvoker = new NewsListDataInvoker(dataCallback);
    }


    /**
     * Subclasses can return another callback type. It is built reflectively, so it must be a
     * public inner class whose first public constructor takes only the enclosing fragment.
     */
    protected Class<? extends BaseDataInvokeCallBack<? extends BaseMessageReciver>> getDataInvokeCallBackClass() {
        return BaseNewsDataInvokeCallBack.class;
    }

    private void initCallBackInstance() {
        Class<? extends BaseDataInvokeCallBack<? extends BaseMessageReciver>> callBackClass = getDataInvokeCallBackClass();

        try {
            Constructor constructor[] = callBackClass.getConstructors();
            // An inner class constructor takes the enclosing instance as its hidden first
            // argument, which is why this fragment is passed.
            dataCallback = (BaseDataInvokeCallBack<? extends BaseMessageReciver>) constructor[0].newInstance(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 条目点击
    @Override
    public void onItemClick(int position, boolean isRight, BaseRecyclerAdapter adapter) {
        ArticleItem articleItem = recyclerAdapter.getItem(position);
        int type = articleItem.getType();

        // The opening behavior is chosen by the article's type, with this fragment's catalogItem
        // passed along.
        NewsItemClickUtils.OpenItemNewsHandle(getContext(), type, articleItem, catalogItem);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dataInvoker != null) {
            // Releases the invoker when the fragment is destroyed.
            dataInvoker.destory();
        }
    }

    // 普通新闻
    public class BaseNewsDataInvokeCallBack extends BaseDataInvokeCallBack<ArticleListData> {

        @Override
        public void success(ArticleListData articleListData) {
            // Only a first-page load comes from a refresh, so only then is the refresh spinner
            // stopped.
            if (pageIndex == 1) {
                refreshLayout.finishRefresh();
            }
            // When more is false, load-more is turned off until a later refresh.
            if (!articleListData.more) {
                refreshLayout.finishLoadMoreWithNoMoreData(); // 将不会再次触发加载更多事件
            } else {
                refreshLayout.finishLoadMore();
            }

            JSONObject data = articleListData.orginData.optJSONObject("data");
            if (pageIndex == 1) {
                // The float window is only decided on page 1: it is shown when "data" has the
                // float field, and hidden otherwise.
                if (FloatButtonGroup.haveFloatField(data)) {
                    initFloatWin(data);
                } else {
                    hideFloatWin();
                }
            }

            // A null article list leaves the current items and state view unchanged.
            if (articleListData.articleList != null) {
                closeStateView();

                if (pageIndex == 1) {
                    // Page 1 replaces the list, so a refresh does not duplicate items.
                    recyclerAdapter.getData().clear();
                }
                // Taken before addAll, so for example with 10 old and 10 new items it is the
                // insert start of 10.
                int itemCount = recyclerAdapter.getItemCount();
                recyclerAdapter.getData().addAll(articleListData.articleList);
                LogUtil.i("result.componentItems " + articleListData.componentItems.size());
                try {
                    // A failure while adding components is caught so the articles still show.
                    addComponent(articleListData.componentItems);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (pageIndex == 1) {
                    // A full redraw for a replaced list; later pages insert just the new range.
                    recyclerView.notifyDataSetChanged();
                } else {
                    recyclerView.notifyItemRangeInserted(itemCount, articleListData.articleList.size());
                }
            }
        }
    }

    public abstract class BaseDataInvokeCallBack<T> implements DataInvokeCallBack<T> {

        @Override
        public void fault(Object Msg) {
            // Passing false marks the refresh as failed in the refresh layout.
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore();
            // Reverts the page step, so a retry asks for the same page; a failed refresh keeps
            // pageIndex at 1.
            if (pageIndex > 1) {
                pageIndex--;
            }

            // With a message and an empty list, the network-error state shows; with no message and
            // an empty list, the no-content state shows; otherwise the loaded items stay visible.
            if (Msg != null && recyclerAdapter != null && (recyclerAdapter.getData() == null || recyclerAdapter.getData().size() == 0)) {
                showStateView("network", false);
            } else {
                if (recyclerAdapter != null && (recyclerAdapter.getData() == null || recyclerAdapter.getData().size() == 0)) {
                    showStateView("noContent", false);
                } else {
                    closeStateView();
                }
            }
            // The failure toast appears on every fault, whichever state view was chosen.
            ViewUtils.showToast(getActivity(), "获取数据失败");
        }
    }
}
