/*
 * Loads paged article lists for a catalog into the recycler list. Refresh and the retry tap
 * request page 1, and load-more requests the next page. Each request goes through
 * NewsListDataInvoker with a receiver built by the subclass and returns through success or fault.
 * Page 1 results also drive the floating buttons and the component header and decide between the
 * empty state and the list; later pages are appended. An error on a later page rolls the counter
 * back so the next load-more asks for the same page again.
 */
package com.fenralia.app.newsmodule.fragment.nav2;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.model.view.floatwin.FloatButtonGroup;
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.fenralia.app.newsmodule.utils.NewsListDataInvoker;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.json.JSONObject;

public abstract class RecyclerListFragmentDataFromContentList<R extends ArticleListData, T extends BaseRecyclerAdapter> extends BaseRecyclerListFragment<T> implements DataInvokeCallBack<R> {

    protected NewsListDataInvoker newsListDataInvoker;
    /**
     * Created once by createReceiver in initOther and passed with every request.
     */
    private R receiver;

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advances the page before the request; success or fault rolls it back when the page
        // fails.
        ++pageIndex;
        newsListDataInvoker.getArticleListById(catalogID, pageIndex, perPageSize, needAd(), receiver);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageIndex = 1;
        newsListDataInvoker.getArticleListById(catalogID, pageIndex, perPageSize, needAd(), receiver);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout.autoRefresh(200);

        loadingImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A retry tap is ignored while a load is already showing; otherwise it shows the
                // loading state and fetches page 1 directly, without the refresh header.
                if (!currentState.equals("loading")) {
                    showStateView("loading", false);
                    pageIndex = 1;
                    newsListDataInvoker.getArticleListById(catalogID, pageIndex, perPageSize, needAd(), receiver);
                }
            }
        });
    }

    @Override
    protected void initOther() {
        super.initOther();
        // The receiver and the invoker, with this fragment as callback, must exist before the
        // refresh triggered below reaches onRefresh.
        receiver = createReceiver();
        newsListDataInvoker = new NewsListDataInvoker(this);
        refreshLayout.autoRefresh();
    }

    /**
     * Sent with every request; subclasses can override it to send false.
     */
    protected boolean needAd() {
        return true;
    }

    protected abstract R createReceiver();

    @Override
    public void success(R data) {
        // Both finish calls run first, so the spinners stop whichever branch follows.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        boolean hasComponent = false;
        // Only page 1 updates the float window and components; whether components exist is kept so
        // an empty article list with components is not shown as empty.
        if (pageIndex == 1) {
            JSONObject object = data.orginData.optJSONObject("data");
            if (FloatButtonGroup.haveFloatField(object)) {
                initFloatWin(object);
            } else hideFloatWin();

            hasComponent = data.componentItems.size() != 0;
            // A failure while adding components is logged and swallowed so the article list still
            // updates.
            try {
                addComponent(data.componentItems);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // On page 1 with no components the empty state is shown; with components the state view
        // closes and load-more is marked finished. On a later page, state false rolls the counter
        // back and an empty success ends paging. For example, if page 3 fails with state false,
        // pageIndex returns to 2.
        if (!data.state || data.articleList.size() == 0) {
            //接口返回错误或者没有数据
            recyclerView.notifyDataSetChanged();
            if (pageIndex == 1) {
                if (!hasComponent) {
                    showStateView("noContent", false);
                    return;
                } else {
                    closeStateView();
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
            } else {
                if (!data.state) {
                    --pageIndex;
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                return;
            }
        }

        // Page 1 replaces the adapter data and checks emptiness on the adapter after setData;
        // later pages append.
        if (pageIndex == 1) {
            recyclerAdapter.setData(data.articleList);
            if (recyclerAdapter.getData().isEmpty()) {
                showStateView("noContent", false);
            } else {
                closeStateView();
            }
            recyclerView.notifyDataSetChanged();
        } else {
            recyclerAdapter.addAll(data.articleList);
            recyclerView.notifyDataSetChanged();
        }
    }

    @Override
    public void fault(Object code) {
        // Returns without touching views once the fragment has lost its activity or is detached;
        // otherwise stops both spinners, rolls back the page and shows the empty state.
        if (getActivity() == null || isDetached()) {
            return;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        --pageIndex;
        showStateView("noContent", false);
    }
}
