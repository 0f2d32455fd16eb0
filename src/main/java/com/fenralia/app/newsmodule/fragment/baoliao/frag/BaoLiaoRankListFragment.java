/*
 * Paged list of ranked tip-offs. onViewCreated shows the loading state, creates the data invoker
 * with this fragment as callback and starts a refresh. onRefresh and onLoadMore each request a
 * page, and success or fault closes the refresh layout, updates the list and chooses between the
 * empty state and the content. Each item is built from its article's original data as a
 * BaoNiaoListItem. A tap starts the detail screen, and onDestroy releases the invoker.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.frag;

import android.content.Intent;
import android.view.View;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.model.utils.ViewUtils;
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.fenralia.app.newsmodule.fragment.baoliao.activity.BaoLiaoDetailActivity;
import com.fenralia.app.newsmodule.fragment.baoliao.adapter.BaoLiaoRankListAdapter;
import com.fenralia.app.newsmodule.fragment.nav2.BaseRecyclerListFragment;
import com.fenralia.app.newsmodule.model.baoliao.list.list.BaoNiaoListItem;
import com.fenralia.app.newsmodule.utils.NewsListDataInvoker;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * The tip-off ranking ("api/content/tip-off/rank"), a page at a time; a tap opens the tip-off.
 */
public class BaoLiaoRankListFragment extends BaseRecyclerListFragment<BaoLiaoRankListAdapter> implements DataInvokeCallBack<ArticleListData>, BaseRecyclerAdapter.ItemClickListener {

    protected NewsListDataInvoker newsListDataInvoker;

    @Override
    public BaoLiaoRankListAdapter getRecyclerAdapter() {
        return new BaoLiaoRankListAdapter(getActivity());
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return ViewUtils.generateRecyclerLinearLayoutManager(getActivity(), true);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showStateView("loading", false);
        // The invoker must exist before autoRefresh, because the refresh callback uses it.
        newsListDataInvoker = new NewsListDataInvoker(this);
        recyclerAdapter.setItemClickListener(this);
        refreshLayout.autoRefresh(5);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh always restarts at page 1, so success knows to clear the old rows.
        pageIndex = 1;
        newsListDataInvoker.getRankList(pageIndex, perPageSize);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        pageIndex++;
        newsListDataInvoker.getRankList(pageIndex, perPageSize);
    }

    @Override
    public void success(ArticleListData listData) {
        refreshLayout.finishRefresh();
        // Without more data, further load-more is turned off.
        if (listData.haveMore()) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        if (pageIndex == 1) {
            recyclerAdapter.getData().clear();
        }
        for (ArticleItem articleItem : listData.articleList) {
            // Articles without original data, or whose string form fails to parse, are skipped, so
            // a page can add fewer rows than it returned.
            if (articleItem.orginDataObject != null) {
                try {
                    recyclerAdapter.getData().add(JSON.parseObject("" + articleItem.orginDataObject, BaoNiaoListItem.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (recyclerAdapter.getItemCount() == 0) {
            showStateView("noContent", false);
        } else {
            closeStateView();
        }
        recyclerView.notifyDataSetChanged();
    }

    @Override
    public void fault(Object reason) {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // A failed load-more steps the page back: if page 3 fails, pageIndex returns to 2 and the
        // next load-more asks for 3 again.
        if (pageIndex > 1) {
            pageIndex--;
        }
        // Rows already shown stay on screen after a failure; the empty state appears only when
        // there are none.
        if (recyclerAdapter.getItemCount() == 0) {
            showStateView("noContent", false);
        } else {
            closeStateView();
        }
    }

    @Override
    public void onItemClick(int position, boolean isFromAdaptor, BaseRecyclerAdapter adapter) {
        BaoNiaoListItem item = recyclerAdapter.getItem(position);
        Intent intent = new Intent(getActivity(), BaoLiaoDetailActivity.class);
        // The detail screen receives the item's id, status and share-page URL.
        intent.putExtra("id", item.getId());
        intent.putExtra("status", item.getStatus());
        intent.putExtra("url", item.getShareHtml());
        startActivity(getActivity(), intent);
    }

    @Override
    public void onDestroy() {
        // The invoker is null if the view was never created.
        if (newsListDataInvoker != null) {
            newsListDataInvoker.destory();
        }
        super.onDestroy();
    }
}
