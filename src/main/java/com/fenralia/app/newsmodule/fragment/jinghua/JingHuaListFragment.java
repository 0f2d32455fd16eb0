/*
 * Curated list screen that replaces the parent's setup with its own list adaptor, pull-to-refresh
 * only, and a callback that loads JingHuaItem groups. On success it shows or hides the float
 * window on page 1, retags articles of the first custom-list catalog, clears old rows on page 1,
 * appends the new ones and picks the empty or content state. On failure it steps pageNum back and
 * chooses the network, no-content or content state, based on whether an error came and whether any
 * rows are held.
 */
package com.fenralia.app.newsmodule.fragment.jinghua;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.JingHuaItem;
import com.fenralia.app.model.news.JingHuaMsgReciver;
import com.fenralia.app.model.view.floatwin.FloatButtonGroup;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.jinghua.JingHuaNewsItemAdaptor;
import com.fenralia.app.newsmodule.fragment.BaseNewsListFragment;
import com.fenralia.app.newsmodule.fragment.newslist.NewsListWidthBannerFragment;
import com.fenralia.app.newsmodule.utils.JingHuaListDataInvoker;
import com.fenralia.app.newsmodule.utils.ThemeKit;
import com.fenralia.app.view.XSmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class JingHuaListFragment extends NewsListWidthBannerFragment {
    protected JingHuaNewsItemAdaptor jingHuaNewsItemAdaptor;

    @Override
    public void initView() {
        // super.initView() is not called; the views, paging state and arguments used below are set
        // up here instead.
        jingHuaNewsItemAdaptor = new JingHuaNewsItemAdaptor(getActivity());
        attached = false;

        isLoading = false;
        pageNum = 1;
        loadingView = findViewById(R.id.mLoadingView);
        mXSmartRefreshLayout = (XSmartRefreshLayout) mRootView.findViewById(R.id.mXSmartRefreshLayout);
        mCatalogContentItemListView = (ListView) findViewById(R.id.mCatalogContentItemListView);
        // Fresh fragment arguments win; otherwise the bundle kept as saveInstanceArguments
        // supplies the catalog id and item, under the same keys onSaveInstanceState writes.
        if (getFragmentArguments() != null) {
            saveInstanceArguments = getFragmentArguments();
            catalogID = saveInstanceArguments.getString("id");
            catalogItem = (CatalogItem) saveInstanceArguments.getParcelable("catalog");
        } else if (saveInstanceArguments != null) {
            catalogID = saveInstanceArguments.getString("id");
            catalogItem = (CatalogItem) saveInstanceArguments.getParcelable("catalog");
        }

        addLBSChosoeHeader();
        mXSmartRefreshLayout.setEnableLoadMore(false); //是否启用上拉加载功能
        mXSmartRefreshLayout.setEnableRefresh(true); //是否启用下拉刷新功能
        mXSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        mCatalogContentItemListView.setFooterDividersEnabled(false);
        mCatalogContentItemListView.setAdapter((jingHuaNewsItemAdaptor));
        initStateView();
        loadingImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the loading image retries with a refresh, but not while the loading
                // state is already showing.
                if (!currentState.equals("loading")) {
                    showStateView("loading", false);
                    onRefresh();
                }
            }
        });
        setRefreshLayoutColor(mXSmartRefreshLayout, getNavigate());
    }

    @Override
    protected Class<? extends BaseNewsListFragment.BaseDataInvokeCallBack<? extends BaseMessageReciver>> getDataInvokeCallBackClass() {
        return JingHuaDataInvokeCallBack.class;
    }

    @Override
    protected void initDataInvoker() {

        dataInvoker = new JingHuaListDataInvoker(dataCallback);

    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_jinghuafragment_news_itemcontent;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // These are stored under the keys initView reads back, so a recreated fragment with no
        // arguments can restore its catalog.
        outState.putString("id", catalogID);
        outState.putParcelable("catalog", catalogItem);
        super.onSaveInstanceState(outState);
    }

    public class JingHuaDataInvokeCallBack extends BaseNewsListFragment.BaseDataInvokeCallBack<JingHuaMsgReciver> {

        public JingHuaDataInvokeCallBack() {
            super();
        }

        @Override
        public void success(JingHuaMsgReciver jhReciver) {

            ArrayList<JingHuaItem> jingHuaList = jhReciver.jingHuaLists;
            // The float window config is read from the raw response's data object, and only on
            // page 1.
            JSONObject jsonObject = jhReciver.orginData.optJSONObject("data");
            if (pageNum == 1) {
                if (FloatButtonGroup.haveFloatField(jsonObject)) {
                    initFloatWin(jsonObject);
                } else {
                    hideFloatWin();
                }
            }

            for (JingHuaItem item : jingHuaList) {
                CatalogItem catalogItem = item.catalogItem;
                // Only the first catalog of type "7" is processed, because of the break below; its
                // articles become type 100862 unless already 100861. For example, types 100861, 3
                // and 5 end as 100861, 100862 and 100862.
                if ("7".equals(catalogItem.getCatalog_type())) {//自定义列表
                    List<ArticleItem> articleItems = item.articleItems;
                    for (ArticleItem item1 : articleItems) {
                        if (item1.getType() != 100861)
                            item1.setType(100862);
                    }
                    break;
                }
            }

            isLoading = false;
            if (pageNum == 1) {
                mXSmartRefreshLayout.finishRefresh();
                // A first page replaces the list, so earlier rows are dropped before the new ones
                // are appended below.
                if (jingHuaNewsItemAdaptor != null && jingHuaNewsItemAdaptor.getListContentData() != null) {
                    jingHuaNewsItemAdaptor.getListContentData().clear();
                }
            }

            if (jhReciver.more) {
                mXSmartRefreshLayout.finishLoadMore();
            } else {
                mXSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            }

            // Rows are shown only while attached and with an activity; otherwise this page's data
            // is discarded, even though the loading state was already reset.
            if (jingHuaNewsItemAdaptor != null && getActivity() != null && attached == true) {
                // The first delivery adopts jingHuaList itself as the adaptor's backing list;
                // later pages are appended to it.
                if (jingHuaNewsItemAdaptor.getListContentData() == null)
                    jingHuaNewsItemAdaptor.setListContentData(jingHuaList);
                else
                    jingHuaNewsItemAdaptor.getListContentData().addAll(jingHuaList);
                jingHuaNewsItemAdaptor.notifyDataSetChanged();
                if (jingHuaNewsItemAdaptor.getListContentData().size() == 0) {
                    showStateView("noContent", false);
                } else {
                    closeStateView();
                }
                // While cacheRefresh is set and the theme switch is off, one automatic refresh
                // starts after 400 ms. Clearing the flag first keeps that refresh's own result
                // from starting another.
                if (cacheRefresh && !ThemeKit.getThemeSwitch()) {
                    cacheRefresh = false;
                    mXSmartRefreshLayout.autoRefresh(400); // 启动刷新
                }
            }
        }

        @Override
        public void fault(Object error) {
            // Steps pageNum back by one; for example, a failure with pageNum 3 leaves 2.
            pageNum--;
            isLoading = false;

            // Both the refresh and load-more indicators stop, since either could have started this
            // request.
            mXSmartRefreshLayout.finishRefresh();
            mXSmartRefreshLayout.finishLoadMore();

            // An error with no rows shows the network view; without an error, no rows shows the
            // no-content view.
            if (error != null && (jingHuaNewsItemAdaptor.getListContentData() == null || jingHuaNewsItemAdaptor.getListContentData().size() == 0)) {
                showStateView("network", false);
            } else if (jingHuaNewsItemAdaptor.getListContentData() == null || jingHuaNewsItemAdaptor.getListContentData().size() == 0) {
                showStateView("noContent", false);
            } else {
                closeStateView();
            }
        }
    }
}
