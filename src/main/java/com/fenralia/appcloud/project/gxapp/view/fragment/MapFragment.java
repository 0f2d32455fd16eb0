/*
 * Pages through the article list fetched by httpCent and shows it in a pull-to-refresh list
 * through MapAdapter, which receives the catalog from the fragment arguments. findPage records the
 * requested page and sends a request with tag 1. dataBack parses the JSON reply, replaces the rows
 * on page 1 or appends them on later pages, and turns pull-up loading on or off. Pulling down
 * reloads page 1, pulling up asks for the next page, and finishBack stops the refresh indicator.
 */
package com.fenralia.appcloud.project.gxapp.view.fragment;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.appcloud.project.gxapp.model.beans.MapResponse;
import com.fenralia.appcloud.project.gxapp.model.utils.MyUtils;
import com.fenralia.appcloud.project.gxapp.view.adapter.MapAdapter;
import com.fenralia.appcloud.project.gxapp.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The map tab (catalog type 27): the articles of the CMS list, PAGE_SIZE a page, each opened as
 * the news item of its type. The map itself is not drawn here; the Baidu map SDK is initialised
 * by SDKNavUtils before the tab is made.
 */
public class MapFragment extends BaseFragment {

    private static final int PAGE_SIZE = 10;

    private PullToRefreshListView lvMap;
    private MapAdapter mapAdapter;
    private final List<MapResponse.ReturnDataBean.ArticleListBean> articles = new ArrayList<>();
    /**
     * This is the one-based page of the last request; dataBack uses it to tell a reload from an
     * appended page.
     */
    private int page = 1;

    @Override
    protected int getLayout() {
        return R.layout.fragment_gx_map;
    }

    @Override
    protected void initView(View view) {
        // When there is no arguments bundle, the adapter gets a null catalog instead of the code
        // throwing.
        CatalogItem catalog = getArguments() == null ? null : (CatalogItem) getArguments().getParcelable("catalog");
        lvMap = view.findViewById(R.id.lv_map);
        mapAdapter = new MapAdapter(getActivity(), catalog, articles);
        MyUtils.initListViewFragment(lvMap, mapAdapter, this);
    }

    @Override
    protected void initData() {
        findPage(1);
    }

    private void findPage(int page) {
        // The page is stored before the reply arrives, so dataBack sees the page that was asked
        // for.
        this.page = page;
        httpCent.getArticleList(page, PAGE_SIZE, this, 1);
    }

    @Override
    public void dataBack(Object o, int tag) {
        super.dataBack(o, tag);
        if (tag == 1) {
            // A null response or null return data gives a null list. The existing rows stay, or
            // are cleared on page 1, and pull-up is switched off.
            MapResponse response = JSONObject.parseObject((String) o, MapResponse.class);
            List<MapResponse.ReturnDataBean.ArticleListBean> list =
                    response == null || response.getReturnData() == null ? null : response.getReturnData().getArticleList();
            if (page == 1) {
                articles.clear();
            }
            if (list != null) {
                articles.addAll(list);
            }
            // Example: a reply of exactly 10 articles keeps pull-up on for the next page, while 7
            // articles or none leave the list with pull-down only.
            mapAdapter.notifyDataSetChanged();
            // A short page is the last one.
            lvMap.setMode(list != null && list.size() == PAGE_SIZE
                    ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        findPage(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The next page is counted from the last requested page, so after page 2 a pull-up asks
        // for page 3.
        findPage(page + 1);
    }

    @Override
    public void finishBack() {
        super.finishBack();
        MyUtils.closeRefresh(lvMap);
    }
}
