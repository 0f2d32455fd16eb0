/*
 * Loads one author's items of a single type, page by page, into a list that supports
 * pull-to-refresh and load-more. newInstance stores author_id and type as arguments. onCreateView
 * reads them, builds the views and adapter, and then requests page 1. Both refresh and load-more
 * switch off further gestures and change the shared page field before calling getListData. The
 * response handler reads that same field: page 1 replaces the adapter's rows, and any later page
 * appends to them.
 */
package com.lanmelor.details;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.model.activity.FragmentActivityBase;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.baoliao.OnItemClickListener;
import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils;
import com.fenralia.app.newsmodule.fragment.baoliao.activity.BaoLiaoDetailActivity;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.controller.BaseController;
import com.fenralia.app.user.utils.RxUtils;
import com.fenralia.app.view.XSmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanmelor.details.adapter.SelfMediaDetailListAdapter;
import com.lanmelor.details.been.article.ArticleListMode;

public class SelfMediaDetailFragment extends Fragment implements OnRefreshListener, OnLoadMoreListener, OnItemClickListener {

    private RecyclerView recyclerView;
    private SelfMediaDetailListAdapter adapter;
    private XSmartRefreshLayout ptrLayout;
    /**
     * Stays 1 when the fragment has no arguments, and author_id then stays null.
     */
    private int type = 1;
    private int page = 1;
    private int perPage = 10;
    private String author_id;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Type must be read before initView runs, because the adapter is built with it and keeps
        // it for its whole life.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            author_id = getArguments().getString("author_id");
        }

        View view = inflater.inflate(R.layout.media_article_list_layout, container, false);
        initView(view);
        // The fragment object can outlive its view, so page is reset here; otherwise a recreated
        // view would resume from the old page and append rows to an empty list.
        page = 1;
        getListData();
        return view;
    }


    /**
     * The bundle keys must match the ones read in onCreateView.
     */
    public static SelfMediaDetailFragment newInstance(String author_id, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("author_id", author_id);

        SelfMediaDetailFragment selfMediaDetailFragment = new SelfMediaDetailFragment();
        selfMediaDetailFragment.setArguments(bundle);
        return selfMediaDetailFragment;
    }

    private void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // With no item animator, rows are not animated when notifyDataSetChanged replaces the
        // list.
        recyclerView.setItemAnimator(null);
        ptrLayout = (XSmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        ptrLayout.setEnableRefresh(true);
        ptrLayout.setEnableLoadMore(true);
        ptrLayout.setOnRefreshListener(this);
        ptrLayout.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // 1 is the vertical orientation, which draws a divider between stacked rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        adapter = new SelfMediaDetailListAdapter(getActivity(), type);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Both gestures stay off until the request ends, so a refresh cannot reset page while a
        // load-more for the next page is still pending.
        ptrLayout.setEnableLoadMore(false);
        ptrLayout.setEnableRefresh(false);


        // Page goes up before the request; on error it is rolled back, so the next load-more
        // asks for the failed page again.
        page++;
        getListData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        ptrLayout.setEnableLoadMore(false);
        ptrLayout.setEnableRefresh(false);

        // With page at 1, a successful response replaces the rows instead of appending them.
        page = 1;
        getListData();
    }

    private void getListData() {

        // The API result is parsed into ArticleListMode, given the app's scheduler setup, and then
        // delivered to the observer below.
        DataInvokeUtil.getLanmeLorApi().getSelfMediaNumberArticle(author_id, type, page, perPage).compose(TransUtils.fastJSonTransform(ArticleListMode.class)).compose(RxUtils.schedulersTransformer()).subscribe(new BaseController().new BaseObserver<ArticleListMode>() {
            @Override
            public void onNext(ArticleListMode optDataListBeanBaseMode) {
                // Both indicators are finished because the handler does not know which gesture
                // started the request.
                ptrLayout.finishRefresh();
                ptrLayout.finishLoadMore();

                // Refresh comes back whatever the state flag says, but load-more is turned on
                // again only when the state is true.
                ptrLayout.setEnableRefresh(true);

                try {
                    if (optDataListBeanBaseMode.isState()) {
                        // The list can grow only while pages remain: with lastPage 3 and
                        // currentPage 1 load-more stays on, and with 3 and 3 it is switched off.
                        boolean hasMore = (optDataListBeanBaseMode.getData().getPaging().getLastPage() > optDataListBeanBaseMode.getData().getPaging().getCurrentPage());
                        ptrLayout.setEnableLoadMore(hasMore);
                        // Page 1 comes from the first load or a refresh, so the returned rows
                        // replace the list.
                        if (page == 1)
                            adapter.setListData(optDataListBeanBaseMode.getData().getMeta());
                        else
                            adapter.addListData(optDataListBeanBaseMode.getData().getMeta());

                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Throwable e) {
                // Both gestures come back on even on the last page, so a failed load-more can be
                // retried.
                ptrLayout.setEnableLoadMore(true);
                ptrLayout.setEnableRefresh(true);
                ptrLayout.finishRefresh();
                ptrLayout.finishLoadMore();
                if (page > 1) page--;
            }
        });
    }

    /**
     * Starts BaoLiaoDetailActivity with no extras and does not use the type argument; hosts that
     * extend FragmentActivityBase start it through their two-argument startActivity with false.
     */
    @Override
    public void onClick(int type) {

        Intent intent = new Intent(getActivity(), BaoLiaoDetailActivity.class);
        if (getActivity() instanceof FragmentActivityBase) {
            FragmentActivityBase activity = (FragmentActivityBase) getActivity();
            activity.startActivity(intent, false);
        } else {
            startActivity(intent);
        }
    }
}
