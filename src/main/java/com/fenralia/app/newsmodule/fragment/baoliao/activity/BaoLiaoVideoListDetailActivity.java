/*
 * Shows a vertical, paged list of tip-off entries for one catalog. The entry passed in the intent
 * extras as "meta" is placed first, and later pages for the same catalog are fetched and appended
 * after it. onCreate reads the extras, then initView wires the refresh layout and adapter and
 * starts the first fetch. Load-more and refresh both lock the gestures, adjust page and call
 * getListData. The response callback unlocks load-more only while the server's paging reports
 * pages beyond the current one. The adapter's player helper is shut down when the screen stops,
 * finishes or is destroyed.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.news.BaoLiaoListModel;
import com.fenralia.app.model.news.BaoLiaoMeta;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.baoliao.OnItemClickListener;
import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils;
import com.fenralia.app.newsmodule.fragment.baoliao.adapter.BaoLiaoVideoListDetailAdapter;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.controller.BaseController;
import com.fenralia.app.user.utils.RxUtils;
import com.fenralia.app.view.XSmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class BaoLiaoVideoListDetailActivity extends BaseBackActivity implements OnItemClickListener, OnRefreshListener, OnLoadMoreListener {
    private RecyclerView recyclerView;
    BaoLiaoVideoListDetailAdapter adapter;
    List<BaoLiaoMeta> list;
    BaoLiaoMeta meta;
    private XSmartRefreshLayout ptrLayout;
    /**
     * page is 1-based; onLoadMore increments it before each request and onRefresh resets it to 1,
     * while perPage stays at 20 items per request.
     */
    private int page = 1;
    private int perPage = 20;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_bao_liao_video_list_detail;
    }

    /**
     * Read from the extras with getInt, so it stays 0 when the key is absent.
     */
    private int catalog_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new ArrayList<>();
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            meta = bundle.getParcelable("meta");
            catalog_id = bundle.getInt("catalog_id");
            // When meta is missing, the title is not set, the list stays empty and getListData
            // returns before any request, so the screen stays blank.
            if (meta != null) setTitle(meta.getCatalogName());
            if (meta != null) list.add(meta);
        }

        initView();
    }

    private void initView() {
        recyclerView = findViewById(R.id.mRecyclerView);
        // Without an item animator, appended pages appear without change animations.
        recyclerView.setItemAnimator(null);


        ptrLayout = findViewById(R.id.ptrLayout);
        // Pull-to-refresh starts off and only onError turns it on, so refresh can be reached only
        // after a failed request.
        ptrLayout.setEnableRefresh(false);
        ptrLayout.setEnableLoadMore(true);
        ptrLayout.setOnRefreshListener(this);
        ptrLayout.setOnLoadMoreListener(this);


        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new BaoLiaoVideoListDetailAdapter(this, recyclerView);
        recyclerView.setAdapter(adapter);

        // The list already holds the passed-in entry, so it shows before the first response
        // arrives; fetched entries are added after it through addList.
        adapter.setList(list);

        getListData();
    }

    @Override
    public void onClick(int index) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Both gestures are locked while a request is in flight, so a second load-more cannot bump
        // page twice before the response arrives.
        ptrLayout.setEnableLoadMore(false);
        ptrLayout.setEnableRefresh(false);
        page++;
        getListData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        ptrLayout.setEnableLoadMore(false);
        ptrLayout.setEnableRefresh(false);
        page = 1;
        getListData();
    }

    private void getListData() {

        if (meta == null) return;
        // The request passes the catalog id, the seed entry's id narrowed to int, the page and
        // perPage; the response is parsed into BaoLiaoListModel and then passed through RxUtils'
        // scheduler transformer.
        DataInvokeUtil.getLanmeLorApi().getTipOffAbout(catalog_id, (int) meta.getId(), page, perPage)
                .compose(TransUtils.fastJSonTransform(BaoLiaoListModel.class))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new BaseController().new BaseObserver<BaoLiaoListModel>() {
                    @Override
                    public void onNext(BaoLiaoListModel model) {
                        ptrLayout.finishRefresh();
                        ptrLayout.finishLoadMore();

                        try {
                            if (model.isState()) {
                                // For example, lastPage 3 and currentPage 1 give hasNext true and
                                // load-more stays on; when lastPage equals currentPage, load-more
                                // is switched off at the last page.
                                boolean hasNext = model.getData().getPaging().getLastPage() > model.getData().getPaging().getCurrentPage();
                                ptrLayout.setEnableLoadMore(hasNext);
                                adapter.addList(model.getData().getMeta());

                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure both gestures are re-enabled, including refresh, so the user
                        // can retry; page is rolled back, so the next load-more asks for the
                        // same page.
                        if (page > 1) page--;
                        ptrLayout.setEnableLoadMore(true);
                        ptrLayout.setEnableRefresh(true);
                        ptrLayout.finishRefresh();
                        ptrLayout.finishLoadMore();
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The same teardown runs in onStop, finish and onDestroy, so whichever runs first ends
        // playback; the null checks cover an adapter or helper that was never created.
        if (adapter != null && adapter.videoListPlayerUtil != null) {
            adapter.videoListPlayerUtil.onDestroy();
        }

    }

    @Override
    public void finish() {
        super.finish();
        if (adapter != null && adapter.videoListPlayerUtil != null) {
            adapter.videoListPlayerUtil.onDestroy();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();

        if (adapter != null && adapter.videoListPlayerUtil != null) {
            adapter.videoListPlayerUtil.onDestroy();
        }
    }
}
