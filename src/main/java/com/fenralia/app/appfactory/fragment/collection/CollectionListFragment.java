/*
 * Shows the signed-in user's server-side collection list with keyword search, pull-to-refresh,
 * paged load-more and multi-select deletion. onResume, refresh, load-more and the search key all
 * lead into getCollectionData. It reads the shared page and lastKeyword fields, then either
 * replaces the adapter's items (page 1) or appends to them. Refresh and load-more disable both
 * gestures before a request, and the response callbacks turn them back on. setEditLayout toggles
 * selection mode, and the bottom delete and clear buttons confirm through a dialog before
 * deleteCollection sends the removal and edits the adapter's lists in place.
 */
package com.fenralia.app.appfactory.fragment.collection;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.collection.CollectionManager;
import com.fenralia.app.model.fragment.BaseNavigateFragment;
import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils;
import com.fenralia.app.newsmodule.model.collection.BaseMode;
import com.fenralia.app.newsmodule.model.collection.CollectionListMode;
import com.fenralia.app.newsmodule.model.collection.CollectionMeta;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.controller.BaseController;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.RxUtils;
import com.fenralia.app.view.XSmartRefreshLayout;
import com.fenralia.appcloud.project.gxapp.view.widget.CommonDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionListFragment extends BaseNavigateFragment implements OnRefreshListener, OnLoadMoreListener, View.OnClickListener {

    /**
     * Holds both the loaded items (getMetas) and the current checkbox selection (getSelectData /
     * getSelectMetas); deletion and paging change these lists directly.
     */
    private CollectionListAdapter adapter;
    private TextView emptyTipsText;
    private XSmartRefreshLayout ptrLayout;
    private SwipeMenuListView listView;
    /**
     * 1-based page of the latest request; reset to 1 by refresh and search, and incremented by
     * load-more.
     */
    private int page = 1;
    /**
     * Page size sent as perPage with every list request.
     */
    private int perPage = 20;
    /**
     * Keyword of the most recent request, repeated by load-more; an empty string means no title
     * filter.
     */
    private String lastKeyword = "";
    private EditText et_search;
    /**
     * Bottom bar holding the delete and clear buttons, visible only in edit mode.
     */
    private LinearLayout ll_bottom_funcation;
    private TextView tvDelete, tvClear;

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_collection_list;
    }

    @Override
    public void initView() {
        loadingView = findViewById(R.id.mLoadingView);
        emptyTipsText = (TextView) findViewById(R.id.emptyTipsText);
        ptrLayout = (XSmartRefreshLayout) findViewById(R.id.mXSmartRefreshLayout);
        listView = (SwipeMenuListView) findViewById(R.id.mCatalogContentItemListView);
        ll_bottom_funcation = (LinearLayout) findViewById(R.id.bottom_layout);
        tvDelete = (TextView) findViewById(R.id.tv_delete);
        tvClear = (TextView) findViewById(R.id.tv_click_clear);
        et_search = (EditText) findViewById(R.id.keywordInput);
        tvClear.setOnClickListener(this);
        tvDelete.setOnClickListener(this);

        ptrLayout.setEnableRefresh(true);
        ptrLayout.setEnableLoadMore(true);
        ptrLayout.setOnRefreshListener(this);
        ptrLayout.setOnLoadMoreListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new CollectionListAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
        // The loading state stays up until the first response closes it or an error replaces it.
        showStateView("loading", false);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the IME search action or a hardware Enter key starts a new search from
                // page 1; for any other action it returns false so default handling runs.
                boolean flag = false;
                flag = actionId == EditorInfo.IME_ACTION_SEARCH;
                flag = flag || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER);
                if (flag) {
                    page = 1;
                    getCollectionData(et_search.getText().toString());
                    return true;
                }
                return false;
            }
        });
        // Keeps the delete button label in step with the selection, e.g. three checked items
        // format delete_num with 3.
        adapter.setSelectCallBack(list -> tvDelete.setText(String.format(getString(R.string.delete_num), list.size())));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches page 1 with no keyword each time the fragment resumes, so any earlier search
        // filter is dropped.
        onRefresh(ptrLayout);
    }

    protected void getCollectionData(String keyword) {

        // Stored before the login check so a later load-more repeats the same filter.
        lastKeyword = keyword;
        final UserInfo userInfo = UserInfo.getUserInfo(getActivity());
        // Signed-out users get the empty state and no request is made.
        if (userInfo.isLogin()) {
            final Map params = new HashMap<>();
            params.put("page", page + "");
            params.put("perPage", perPage + "");
            // no_cache and a timestamp that differs on every call go out with each request.
            params.put("no_cache", "yes");
            params.put("mcloud_appfacapi_random", System.currentTimeMillis() + "");
            // Only a non-empty keyword adds the title filter; null or "" lists everything.
            if (!TextUtils.isEmpty(keyword)) {
                params.put("title", keyword);
            }
            DataInvokeUtil.getLanmeLorApi().getCollectionList(
                    userInfo.getUserid(),
                    params)
                    .compose(TransUtils.fastJSonTransform(CollectionListMode.class))
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(new BaseController().new BaseObserver<CollectionListMode>() {
                        @Override
                        public void onNext(CollectionListMode model) {
                            // The response can arrive after the fragment has detached; with no
                            // activity every view update below is skipped.
                            if (getActivity() == null) {
                                return;
                            }
                            // Hides the keyboard after a search; with no focused view a null
                            // token is passed and no window is matched.
                            InputMethodManager manager1 = ((InputMethodManager) getActivity()
                                    .getSystemService(Context.INPUT_METHOD_SERVICE));
                            View focus = getActivity().getCurrentFocus();
                            manager1.hideSoftInputFromWindow(focus == null ? null : focus.getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                            // Both spinners stop on any response, even one whose state flag is
                            // false; in that case load-more keeps whatever setting the request
                            // left it with.
                            closeStateView();
                            ptrLayout.finishRefresh();
                            ptrLayout.finishLoadMore();
                            ptrLayout.setEnableRefresh(true);
                            if (model.isState()) {
                                // Load-more is allowed only while pages remain: lastPage 3 with
                                // page 2 enables it, page 3 disables it.
                                boolean hasMore = model.getPaging().getLastPage() > model.getPaging().getPage();
                                ptrLayout.setEnableLoadMore(hasMore);
                                if (model.getData() != null && model.getData().getMeta() != null) {
                                    List<CollectionMeta> metaList = model.getData().getMeta();
                                    // A first page replaces the list and resets the selection and
                                    // the delete counter; later pages are appended.
                                    if (page == 1) {
                                        tvDelete.setText(String.format(getString(R.string.delete_num), 0));
                                        adapter.getSelectData().clear();
                                        // An empty first page shows the no-content state instead
                                        // of handing the adapter an empty list.
                                        if (metaList.size() == 0) {
                                            emptyTipsText.setText(R.string.nocollectionnews);
                                            showStateView("noContent", false);
                                        } else {
                                            adapter.setMetas(metaList);
                                        }
                                    } else {
                                        adapter.addMetas(metaList);
                                    }
                                }
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            // After a failure both gestures are re-enabled so the user can retry.
                            // The page counter is rolled back.
                            if (page > 1) page--;
                            ptrLayout.setEnableLoadMore(true);
                            ptrLayout.setEnableRefresh(true);
                            ptrLayout.finishRefresh();
                            ptrLayout.finishLoadMore();
                            // Network failures reuse the empty-collection text but show the
                            // network state view.
                            emptyTipsText.setText(R.string.nocollectionnews);
                            showStateView("network", false);
                        }
                    });
        } else {
            showStateView("noContent", false);
            emptyTipsText.setText(R.string.nocollectionnews);
        }
    }

    /**
     * isClean 1 asks the server to remove every entry and never reads selectMetas, which may then
     * be null; any other value deletes only the selected entries by id.
     */
    private void deleteCollection(int isClean, List<CollectionMeta> selectMetas) {
        Map<String, Object> params = new HashMap<>();
        // The request carries "_method" = "DELETE" among its parameters together with is_clean.
        params.put("_method", "DELETE");
        params.put("is_clean", isClean);
        if (isClean != 1) {
            // Joins the ids with commas and no trailing separator, e.g. ids 5, 9 and 12 give
            // "5,9,12".
            StringBuilder ids = new StringBuilder();
            for (int i = 0; i < selectMetas.size(); i++) {
                ids.append(selectMetas.get(i).getId());
                if (i < selectMetas.size() - 1) {
                    ids.append(",");
                }
            }
            params.put("ids", ids.toString());
        }
        DataInvokeUtil.getLanmeLorApi().deleteCollectionMuti(UserInfo.getUserInfo(getActivity()).getUserid(), params)
                .compose(TransUtils.fastJSonTransform(BaseMode.class))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new BaseController().new BaseObserver<BaseMode>() {
                    @Override
                    public void onNext(BaseMode model) {
                        // Local lists change only when the server reports success, so a failed
                        // delete leaves the screen as it was.
                        if (model.isState()) {
                            if (isClean == 1) {
                                adapter.getSelectData().clear();
                                adapter.getMetas().clear();
                                // A full clear also empties the shared CollectionManager id set,
                                // keeping it in step with the emptied list.
                                CollectionManager.INSTANCE.getCollectionIds().clear();
                            } else {
                                //删除收藏记录
                                for (CollectionMeta collectionMode : selectMetas) {
                                    // Each removed item is also dropped from CollectionManager by
                                    // its source and its source_id turned into a string.
                                    CollectionManager.INSTANCE.unCollect(collectionMode.getSource(), collectionMode.getSource_id() + "");
                                }
                                // Items are removed by the metas' equals, then the selection is
                                // emptied.
                                adapter.getMetas().removeAll(selectMetas);
                                adapter.getSelectData().clear();
                            }
                            // A single notify after either branch redraws the list.
                            adapter.notifyDataSetChanged();
                            FunKt.toast(getActivity(), "删除成功");
                        } else {
                            FunKt.toast(getActivity(), "删除失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Both gestures stay off until the response or error callback turns them back on, so page
        // requests never overlap.
        ptrLayout.setEnableLoadMore(false);
        ptrLayout.setEnableRefresh(false);
        page++;
        // Load-more repeats the last keyword, so paging after a search continues the
        // filtered list.
        getCollectionData(lastKeyword);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh always restarts at page 1 with an empty keyword, which also clears lastKeyword.
        ptrLayout.setEnableLoadMore(false);
        ptrLayout.setEnableRefresh(false);
        page = 1;
        getCollectionData("");
    }

    /**
     * 0 enters edit mode: checkboxes appear, the bottom bar slides in and the delete label shows
     * the current selection count; any other value leaves edit mode and hides the bar.
     */
    public void setEditLayout(int edit) {
        if (edit == 0) {
            adapter.showCheckBox(true);
            ll_bottom_funcation.setVisibility(View.VISIBLE);
            ll_bottom_funcation.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_bottom_in));
            tvDelete.setText(String.format(getString(R.string.delete_num), adapter.getSelectMetas().size()));
        } else {
            adapter.showCheckBox(false);
            ll_bottom_funcation.setVisibility(View.GONE);
            ll_bottom_funcation.setAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_bottom_out));
        }
    }

    @Override
    public void onClick(View v) {
        // Clear asks for confirmation and then deletes everything through deleteCollection(1,
        // null); the delete button goes through getDeleteData.
        if (v.getId() == R.id.tv_click_clear) {
            new CommonDialog.Builder().builder(getActivity())
                    .setTitle("").setMsg("确认删除所有收藏记录吗?")
                    .setLeftButton(getString(R.string.quxiao))
                    .setRightBotton("清空", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteCollection(1, null);
                        }
                    }).create().show();
        } else if (v.getId() == R.id.tv_delete) {
            getDeleteData();
        }
    }

    private void getDeleteData() {
        List<CollectionMeta> selectMetas = adapter.getSelectMetas();
        // An empty selection only shows a toast; otherwise the dialog states the count and its
        // confirm button deletes that selected list.
        if (selectMetas.size() == 0) {
            Toast.makeText(requireContext(), "请选择删除的记录", Toast.LENGTH_SHORT).show();
        } else {
            new CommonDialog.Builder().builder(getActivity())
                    .setTitle("").setMsg("确认删除" + selectMetas.size() + "条收藏记录吗?")
                    .setLeftButton(getString(R.string.quxiao))
                    .setRightBotton("删除", (dialog, which)
                            -> deleteCollection(0, selectMetas)).create().show();
        }
    }
}
