/*
 * Shows a two-pane side navigation page: a vertical list of sub-catalog entries, and a content
 * container showing the page for the selected entry. initArgs reads the catalog id and CatalogItem
 * from the arguments, and initView sets up the list and the ApiInvoker. The first onResume or
 * choosed event triggers onRefresh, which requests the sub-catalogs for the catalog and selects
 * the first one, or falls back to a single entry for the catalog itself when the request fails.
 * Every selection goes through changeFragment, which hides all cached child fragments and then
 * shows or creates the one for the chosen id. onDestroy disposes the pending request.
 */
package com.fenralia.app.newsmodule.fragment.cebian;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenralia.app.fbnavsk.SecondFloorHandlerKt;
import com.fenralia.app.fbnavsk.SecondNav;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.utils.AppModuleUtils;
import com.fenralia.app.model.utils.LogUtil;
import com.fenralia.app.nav2.fragment.HqyNavFragment;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.NoPaddingTopFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * attached and checkInited are both set by onRefresh, so after the first load neither onResume nor
 * choosed starts another one.
 */
public class CebianFragment extends HqyNavFragment implements NoPaddingTopFragment {

    /**
     * The click handler indexes this list with the adapter position, so it must hold the same
     * entries in the same order as the adapter's data.
     */
    private List<NavigateBean.DataBean> dataBeanList = new ArrayList<>();
    private ApiInvoker invoker;
    private CeBianAdapter mAdapter;
    private RecyclerView recyclerView;
    private FragmentTransaction transaction;

    protected String catalogID;
    protected CatalogItem catalogItem;

    /**
     * Once true, onResume no longer starts a load.
     */
    protected boolean attached = false;

    public CebianFragment() {
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_cebian;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SecondFloorHandlerKt.navPaddingTopMatch(this);
        View lineView = view.findViewById(R.id.topLine);
        Fragment rootFragment = getRootFragment();

        // The top line is hidden when the root fragment is a SecondNav and shown otherwise.
        if (rootFragment instanceof SecondNav) {
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initArgs() {
        super.initArgs();
        // Fresh arguments take priority and are also stored in saveInstanceArguments; otherwise
        // the bundle saved earlier supplies id and catalog.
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
    public void initView() {
        initRecycler();
        invoker = new ApiInvoker();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only the first time, and only once this page has been chosen or sits at navigation
        // index 0.
        if (!attached && (hadChoosed || navigateIndex == 0)) {
            onRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The page is gone: its navigation request must not reach it any more.
        if (invoker != null) invoker.destory();
    }

    @Override
    public void choosed() {
        super.choosed();
        // 切换导航时自动刷新
        if (getActivity() != null && !checkInited) {
            mRootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onRefresh();
                }
            }, 500);
        }
    }

    /**
     * Checked by choosed, while onResume checks attached; both turn true together.
     */
    boolean checkInited = false;
    /**
     * Child content fragments keyed by the entry id as a string; each id gets one fragment for the
     * life of this page, and later selections reuse it.
     */
    Map<String, Fragment> cacheFragment = new HashMap<>();

    /**
     * Needs catalogItem from the arguments, since its catid is sent with relate 1 and no null
     * check guards it.
     */
    void onRefresh() {
        if (getActivity() == null) return;
        attached = true;
        checkInited = true;
        invoker.getSecondNav(catalogItem.getCatid(), 1, new ApiInvoker.SecondNavCallback() {
            @Override
            public void onSuccess(NavigateBean bean) {
                LogUtil.e("获取数据success");
                // A missing or empty list leaves the current rows and content pane as they are.
                if (bean.data == null || bean.data.size() == 0) {
                    return;
                }
                dataBeanList.clear();
                // On success the list shows the server entries, and the content pane opens the
                // first entry, which is highlighted.
                dataBeanList.addAll(bean.data);
                dataBeanList.get(0).isSelected = true;
                mAdapter.setNewData(dataBeanList);
                changeFragment(dataBeanList.get(0));
            }

            @Override
            public void onError() {
                LogUtil.e("获取数据failed");
                // On failure the page shows a single entry for its own catalog, so the content
                // pane still opens something.
                NavigateBean.DataBean catePojo = new NavigateBean.DataBean();
                // Integer.valueOf needs catid to be a decimal number, for example "204" gives id
                // 204; any other text throws NumberFormatException.
                catePojo.id = Integer.valueOf(catalogItem.getCatid());
                // The name uses the navigate's sname when it is non-empty and otherwise falls back
                // to catname.
                catePojo.name = catalogItem.getNavigate() != null && !TextUtils.isEmpty(catalogItem.getNavigate().sname) ? catalogItem.getNavigate().sname : catalogItem.getCatname();
                dataBeanList.clear();
                dataBeanList.add(catePojo);
                dataBeanList.get(0).isSelected = true;
                mAdapter.setNewData(dataBeanList);
                changeFragment(catePojo);
            }
        });
    }

    private void initRecycler() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mAdapter = new CeBianAdapter(R.layout.item_cebian_item);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes both the adapter data and dataBeanList, which hold the same
                // entries.
                NavigateBean.DataBean item = (NavigateBean.DataBean) adapter.getData().get(position);
                // Clicking the entry that is already selected only redraws the list and leaves the
                // pane unchanged.
                if (!item.isSelected) {
                    for (int i = 0; i < dataBeanList.size(); i++) {
                        dataBeanList.get(i).isSelected = false;
                    }
                    dataBeanList.get(position).isSelected = true;
                    changeFragment(item);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Each transaction commits immediately and allows state loss, so it still runs after the host
     * has saved its state.
     */
    private void changeFragment(NavigateBean.DataBean catalog) {
        FragmentManager fragmentManager = getChildFragmentManager();
        transaction = fragmentManager.beginTransaction();
        String id = catalog.id + "";
        int category = catalog.category;
        for (Map.Entry<String, Fragment> entry : cacheFragment.entrySet()) {
            Fragment value = entry.getValue();
            transaction.hide(value);
        }
        // The hide step commits on its own, before the separate show or add transaction runs.
        transaction.commitNowAllowingStateLoss();
        if (cacheFragment.containsKey(id)) {
            transaction = fragmentManager.beginTransaction();
            transaction.show(cacheFragment.get(id));
            transaction.commitNowAllowingStateLoss();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            // The content fragment is chosen from a CatalogItem holding only the entry id; for
            // example, id 204 gives catid "204".
            CatalogItem catalogItem = new CatalogItem();
            catalogItem.setCatid(id);
            bundle.putParcelable("catalog", catalogItem);
            Fragment fragment = AppModuleUtils.getViewContentFragment(getActivity(), catalogItem);
            // Cached before being added, so selecting the same id again shows this instance
            // instead of building another.
            cacheFragment.put(id, fragment);
            transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.container, fragment);
            transaction.commitNowAllowingStateLoss();
        }
    }
}
