/*
 * Shows the user's tip-offs for one status string, a page at a time, in a pull-to-refresh list.
 * initView reads the status, wires the adapter and the refresh layout, shows the loading state and
 * asks for the first page. getListData always asks for the page held in the page field. onNext
 * replaces the list on page 1 and appends to it otherwise, while onError steps page back.
 * onRefresh and onLoadMore only move page and call getListData, and onClick opens either the
 * detail screen or the navigation named in moreTipOff.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.frag;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.model.fragment.BaseFragment;
import com.fenralia.app.model.news.BaoLiaoListModel;
import com.fenralia.app.model.news.BaoLiaoMeta;
import com.fenralia.app.model.news.MoreTipOff;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.NavigateActivity;
import com.fenralia.app.newsmodule.fragment.baoliao.OnItemClickListener;
import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils;
import com.fenralia.app.newsmodule.fragment.baoliao.activity.BaoLiaoDetailActivity;
import com.fenralia.app.newsmodule.fragment.baoliao.adapter.MyBaoLiaoListAdapter;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.controller.BaseController;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.RxUtils;
import com.fenralia.app.view.XSmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's own tip-offs with the given statuses (comma-separated, e.g. "2" published or
 * "1,3,4,5" under review), a page at a time. After the last page a closing row may point to the
 * other tip-offs, when the server names a navigation for them.
 */
public class MyBaoLiaoListFragment extends BaseFragment implements OnItemClickListener, OnRefreshLoadMoreListener {
    /**
     * Page size sent with every request.
     */
    private static final int PER_PAGE = 20;

    private String status;
    /**
     * One-based number of the page last asked for; onLoadMore raises it before the request and
     * onError lowers it again, so a failed load-more asks for the same page next time.
     */
    private int page = 1;
    private XSmartRefreshLayout refreshLayout;
    private MyBaoLiaoListAdapter adapter;
    /**
     * Overwritten by every accepted answer, even with null; onClick reads its navigate id when the
     * closing row is tapped.
     */
    private MoreTipOff moreTipOff;

    /**
     * The status travels in the arguments under "status", the key initView reads back, so both
     * places must use the same key.
     */
    public static MyBaoLiaoListFragment newInstance(String status) {
        MyBaoLiaoListFragment fragment = new MyBaoLiaoListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_baserecyclerlist;
    }

    @Override
    public void initView() {
        status = getFragmentArguments().getString("status");
        loadingView = findViewById(R.id.mLoadingView);
        initStateView();
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MyBaoLiaoListAdapter(getActivity(), this);
        recyclerView.setAdapter(adapter);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        showStateView(TYPE_LOADING, false);
        getListData();
    }

    private void getListData() {
        DataInvokeUtil.getLanmeLorApi().getMyTipOff(UserInfo.getUserInfo(getActivity()).getUserid(), status, page, PER_PAGE)
                .compose(TransUtils.fastJSonTransform(BaoLiaoListModel.class))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new BaseController().new BaseObserver<BaoLiaoListModel>() {
                    @Override
                    public void onNext(BaoLiaoListModel model) {
                        // Once isDispose reports true, the answer is dropped without touching any
                        // view.
                        if (isDispose()) return;
                        refreshLayout.finishRefresh();
                        // Both spinners are stopped because this request may have come from either
                        // a refresh or a load-more.
                        refreshLayout.finishLoadMore();
                        // A false state or missing data goes through onError(null), so page
                        // rollback and the error state work the same as for a network failure.
                        if (!model.isState() || model.getData() == null) {
                            onError(null);
                            return;
                        }
                        // The meta list is copied, so adding the closing row never changes the
                        // model's own list; a null meta gives an empty page.
                        List<BaoLiaoMeta> list = model.getData().getMeta() == null ? new ArrayList<BaoLiaoMeta>()
                                : new ArrayList<>(model.getData().getMeta());
                        moreTipOff = model.getData().getMore_tipoff();
                        // For example, lastPage 3 and currentPage 2 give true, 3 and 3 give false,
                        // and missing paging gives false, which ends load-more.
                        boolean hasNext = model.getData().getPaging() != null
                                && model.getData().getPaging().getLastPage() > model.getData().getPaging().getCurrentPage();
                        if (!hasNext) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            // The closing row goes in only on the last page, and only when
                            // is_turn_more_tipoff is "1"; type 1 is what marks it for onClick.
                            if (moreTipOff != null && "1".equals(moreTipOff.getIs_turn_more_tipoff())) {
                                BaoLiaoMeta more = new BaoLiaoMeta();
                                more.setBaoLiaoMetaType(1);
                                list.add(more);
                            }
                        }
                        // Page 1 means a first load or a refresh, so the shown rows are replaced;
                        // any later page is appended.
                        if (page == 1) {
                            adapter.setList(list);
                        } else {
                            adapter.addList(list);
                        }
                        // Emptiness is judged after the update, so a page holding only the closing
                        // row still counts as content.
                        if (adapter.getItemCount() == 0) {
                            showStateView(TYPE_NO_CONTENT, false);
                        } else {
                            closeStateView();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isDispose()) return;
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // For example, if load-more for page 3 fails, page goes from 3 back to 2
                        // and the next load-more asks for 3 again; page 1 never drops below 1.
                        if (page > 1) {
                            page--;
                        }
                        // If rows are already shown, a failure leaves them in place and shows no
                        // error state.
                        if (adapter.getItemCount() == 0) {
                            showStateView(TYPE_NET_NOT_GIVE_FORCE, false);
                        }
                    }
                });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        getListData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        getListData();
    }

    @Override
    public void onClick(int position) {
        BaoLiaoMeta meta = adapter.getData(position);
        Intent intent = new Intent();
        // Type 1 is the closing row; any other row opens the detail screen with its id, status and
        // share page address.
        if (meta.getBaoLiaoMetaType() == 1) {
            // The closing row opens the navigation that holds the other tip-offs.
            intent.setData(new Uri.Builder().appendQueryParameter("id", moreTipOff.getTurn_more_tipoff_navigateid())
                    .appendQueryParameter("showSecond", "true").build());
            intent.setClass(getActivity(), NavigateActivity.class);
        } else {
            intent.setClass(getActivity(), BaoLiaoDetailActivity.class);
            intent.putExtra("id", meta.getId());
            intent.putExtra("status", meta.getStatus());
            intent.putExtra("url", meta.getShareHtml());
        }
        startActivity(intent);
    }
}
