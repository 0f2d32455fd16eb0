/*
 * Shows a two-column grid of list items that loads page by page and has a publish button leading
 * to the video upload screen. initOther creates the list invoker with this fragment as callback
 * and loads page 1; the refresh layout's callbacks then call refresh or loadMore. success fills
 * the adapter and remembers the category and media type sent by the server, which onClick passes
 * to the upload screen. fault rolls pageIndex back so a failed page is requested again.
 */
package com.lanmelor.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.view.floatwin.FloatButtonGroup;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.nav2.BaseRecyclerListFragment;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.NewsListDataInvoker;
import com.fenralia.app.user.model.UserInfo;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.lanmelor.activity.VideoUpLoadActivity;
import com.lanmelor.adapter.LanmeLorListAdapter;
import com.lanmelor.adapter.LanmeLorListDivider;
import com.lanmelor.model.listitem.LanmeLorListDataReciver;

import org.json.JSONObject;

public class LanmeLorFragment extends BaseRecyclerListFragment<LanmeLorListAdapter>
        implements DataInvokeCallBack<LanmeLorListDataReciver>, View.OnClickListener {

    protected View publish;

    //发布视频的类型
    private String catid;
    /**
     * Like catid, taken from the latest response that carries a non-empty value, and passed to the
     * upload screen.
     */
    protected String community_media_type;

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_lanmelor;
    }

    protected LanmeLorListAdapter lanmeLorListAdapter;

    protected NewsListDataInvoker newsListDataInvoker;

    @Override
    public LanmeLorListAdapter getRecyclerAdapter() {
        // Created once and returned on every later call, so success and fault work on the same
        // adapter as the list.
        if (lanmeLorListAdapter == null) {
            lanmeLorListAdapter = new LanmeLorListAdapter(getActivity());
        }
        return lanmeLorListAdapter;


    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(getActivity(), 2, RecyclerView.VERTICAL, false);
    }

    @Override
    public void initView() {
        super.initView();

        publish = mRootView.findViewById(R.id.publish);
        publish.setOnClickListener(this);

        recyclerView.setItemAnimator(null);
        recyclerView.addItemDecoration(new LanmeLorListDivider(
                getActivity().getResources().getDimensionPixelSize(R.dimen.dimen3), Color.BLACK));

        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while a load is already showing does nothing, so repeated taps don't start
                // duplicate requests.
                if (!"loading".equals(currentState)) {
                    showStateView("loading", false);
                    refresh();
                }
            }
        });

    }

    protected void loadMore() {
        // pageIndex moves forward before the request; fault moves it back if the page fails, so
        // the next attempt asks for the same page again.
        pageIndex++;
        newsListDataInvoker.getArticleListById(catalogID, pageIndex, perPageSize, true, new LanmeLorListDataReciver());
    }

    protected void refresh() {
        pageIndex = 1;
        newsListDataInvoker.getArticleListById(catalogID, pageIndex, perPageSize, true, new LanmeLorListDataReciver());

    }

    @Override
    protected void initArgs() {
        super.initArgs();
        // Fresh fragment arguments win and are also kept in saveInstanceArguments, which is read
        // when the arguments are missing.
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
    protected void initOther() {
        super.initOther();
        // refresh and loadMore use this invoker, so they only work after this line.
        newsListDataInvoker = new NewsListDataInvoker(this);
        refresh();

    }


    @Override
    public void success(LanmeLorListDataReciver lanmeLorListDataReciver) {

        closeStateView();
        if (pageIndex == 1) {
            refreshLayout.finishRefresh();
        }

        // more false ends load-more for good; the footer then shows that there is no more data.
        if (!lanmeLorListDataReciver.more) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
        }

        JSONObject dataRoot = lanmeLorListDataReciver.orginData.optJSONObject("data");

        if (pageIndex == 1) {
            if (FloatButtonGroup.haveFloatField(dataRoot)) {
                initFloatWin(dataRoot);
            } else {
                hideFloatWin();

            }
        }

        // Empty values are ignored, so an earlier catid is kept when a later page has none.
        if (!TextUtils.isEmpty(lanmeLorListDataReciver.getCatid())) {
            catid = lanmeLorListDataReciver.getCatid();
        }

        if (!TextUtils.isEmpty(lanmeLorListDataReciver.getCommunity_media_type())) {
            community_media_type = lanmeLorListDataReciver.getCommunity_media_type();
        }
        // Read before appending so the insertion range starts after the old items; with 20 items
        // and 10 new ones, positions 20 to 29 are announced.
        int originalCount = recyclerAdapter.getItemCount();

        if (lanmeLorListDataReciver.lanmeLorListItemList != null) {

            if (pageIndex == 1) {
                try {
                    addComponent(lanmeLorListDataReciver.componentItems);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Page 1 replaces the whole list, and an empty first page shows the no-content
                // state.
                lanmeLorListAdapter.setData(lanmeLorListDataReciver.lanmeLorListItemList);
                if (lanmeLorListDataReciver.lanmeLorListItemList.size() == 0) {
                    showStateView("noContent", false);
                }
                recyclerView.notifyDataSetChanged();

            } else {
                lanmeLorListAdapter.getData().addAll(
                        lanmeLorListDataReciver.lanmeLorListItemList
                );
                recyclerView.notifyItemRangeInserted(originalCount, lanmeLorListDataReciver.lanmeLorListItemList.size());

            }

        } else {
            // A response without a list is handled like a fault with no cause, so an empty first
            // page shows the no-content state instead of the network one.
            fault(null);
        }
    }

    @Override
    public void fault(Object o) {
        // A full-screen state view is shown only when the first page fails and nothing is
        // displayed yet. Otherwise only the refresh or load-more spinner stops.
        if (pageIndex == 1 && lanmeLorListAdapter.getData().size() == 0) {
            refreshLayout.finishRefresh();
            if (o == null) {
                showStateView("noContent", false);
            } else {
                showStateView("network", false);
            }
        } else if (pageIndex == 1) {
            refreshLayout.finishRefresh();
            return;
        } else {
            // On a failed load-more, say page 3, pageIndex goes back to 2, and the next loadMore
            // asks for page 3 again.
            refreshLayout.finishLoadMore();
        }
        // This decrements except after a refresh with items shown, so after a first-page fault on
        // an empty list pageIndex is 0 until refresh() resets it to 1.
        pageIndex--;
    }

    @Override
    public void onDestroy() {
        if (newsListDataInvoker != null) {
            newsListDataInvoker.destory();
        }
        newsListDataInvoker = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {

        // Users who aren't logged in are sent to login instead of the upload screen.
        if (UserInfo.isLogin(getActivity())) {

            Intent intent = new Intent();

            intent.putExtra("catid", catid);
            intent.putExtra("community_media_type", community_media_type);

            intent.setClass(getActivity(), VideoUpLoadActivity.class);
            startActivity(intent);
        } else {
            LoginUtils.invokeLogin(getActivity());
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refresh();
    }
}
