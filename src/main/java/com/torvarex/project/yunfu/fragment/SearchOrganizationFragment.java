/*
 * Shows a searchable, paged list of organizations from the YunFu API, 20 per page. initOther runs
 * initView, which wires the search box, the retry image, the list and the refresh layout. It then
 * runs initListener, which needs the adapter that initView creates. Refresh, retry, the search key
 * and load-more all go through getOrgList, which shares the page counter, the query held in
 * mEtContent and the orgList behind the adapter. The first load comes from choosed after a 500 ms
 * delay or from onResume, and both go through onRefresh. onRefresh sets attached and checkInited
 * so that later calls skip a second initial load.
 */
package com.torvarex.project.yunfu.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvarex.project.yunfu.adapter.OrganizationAdapter;
import com.torvarex.project.yunfu.model.GroupBean;
import com.torvarex.project.yunfu.model.OrgResult;
import com.fenralia.app.fbnavsk.SecondFloorHandlerKt;
import com.fenralia.app.nav2.fragment.HqyNavFragment;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.RxUtils;
import com.fenralia.app.view.XSmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class SearchOrganizationFragment extends HqyNavFragment implements View.OnClickListener, OnRefreshLoadMoreListener {
    private OrganizationAdapter mAdapter;
    /**
     * getOrgList clears and refills this list in place and then calls notifyDataSetChanged on the
     * adapter built from it.
     */
    private List<GroupBean> orgList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private XSmartRefreshLayout mRefreshLayout;
    private EditText mEtSearch;
    private TextView mCancel;
    /**
     * Next page to request; onRefresh and a search reset it to 1, and it grows only after a
     * successful response that is not the last page.
     */
    private int page = 1;
    /**
     * Latest search box text, set on every edit; it is null until the first edit, so a refresh
     * before any typing sends a null query.
     */
    private String mEtContent;
    /**
     * Read in initArgs and used by initView to show or hide the cancel link, so it takes effect
     * only if initArgs has run before initView.
     */
    private boolean showCancel = false;

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_search_organization;
    }

    @Override
    protected void initOther() {
        super.initOther();

        initView();
        initListener();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so that a later onResume on this instance loads the list again.
        attached = false;
    }

    @Override
    public void initView() {
        // Starts unloaded; the first onRefresh sets it.
        attached = false;
        loadingView = findViewById(R.id.mLoadingView);
        initStateView();
        loadingImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while the loading state is shown, so a retry cannot start a
                // second request.
                if(!currentState.equals("loading")){
                    showStateView("loading",false);
                    // onRefresh does not use its argument, so passing the layout or null behaves
                    // the same.
                    onRefresh(mRefreshLayout);
                }
            }
        });

        mRefreshLayout = (XSmartRefreshLayout) findViewById(R.id.refresh);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
        mCancel = (TextView) findViewById(R.id.tv_cancel);
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change is copied here, and the editor action, onRefresh and onLoadMore all
                // read this copy rather than the field.
                mEtContent = s.toString();
            }
        });
        mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                // The emptiness check reads the field directly, but the query sent is mEtContent
                // as last captured by afterTextChanged. An empty field sends "" rather than null,
                // unlike initData, which sends null.
                // A search always restarts at page 1, so getOrgList clears the list before adding
                // results.
                page = 1;
                if (!TextUtils.isEmpty(mEtSearch.getText().toString())) {
                    getOrgList(page, mEtContent);
                } else {
                    getOrgList(page, "");
                }
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);

            }
            // Returning false reports the action as not consumed, so the default editor handling
            // still runs.
            return false;
        });
        mAdapter = new OrganizationAdapter(orgList, 0);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        if (showCancel) {
            mCancel.setVisibility(View.VISIBLE);
            mCancel.setOnClickListener(this);
        } else {
            mCancel.setVisibility(View.GONE);
        }
        // Load-more stays off until a response reports more pages.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        SecondFloorHandlerKt.navPaddingTopMatch(this);
    }

    @Override
    protected void initArgs() {
        super.initArgs();
        if (getArguments() != null) {
            // A missing key yields false, which keeps the cancel link hidden.
            showCancel = getArguments().getBoolean("showCancel");
        }
    }

    private void initData() {
        // Loads the first page with no query.
        getOrgList(1, null);
    }

    private void getOrgList(int mpage, String mContent) {

        // Requests page mpage with 20 items and mContent as the query. The response is parsed into
        // OrgResult and delivered on the schedulers RxUtils sets up.
        DataInvokeUtil.getYunFuTongApi().getOrgList(null, mContent,
                        mpage, 20).compose(TransUtils.fastJSonTransform(OrgResult.class))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(orgResult -> {
                    // Both finish calls run whatever started the request, so either spinner stops.
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                    closeStateView();
                    if (orgResult.state) {
                        // A null meta skips both the paging update and the list update, so the
                        // rows already shown stay.
                        if (orgResult.getData().getMeta() != null) {
                            // The page counter advances here only, so onLoadMore requests the
                            // next page, for example page 2 after page 1.
                            if (orgResult.getData().getPaging().getCurrentPage() < orgResult.getData().getPaging().getLastPage()) {
                                mRefreshLayout.setEnableLoadMore(true);
                                page++;
                            } else {
                                // On the last page the counter stays put, so a further load-more
                                // would ask for this page again; load-more stops instead.
                                mRefreshLayout.setEnableLoadMore(false);
                            }

                            // Only a page-1 response replaces the list; later pages append, so 20
                            // rows from page 1 plus 20 from page 2 give 40.
                            if (orgList != null && mpage == 1) {
                                orgList.clear();
                            }
                            List<GroupBean> list = orgResult.getData().getMeta();
                            orgList.addAll(list);
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    // This check runs even when state is false, so a failed query that leaves the
                    // list empty shows the no-content view.
                    if(orgList.size() == 0){
                        showStateView("noContent", false);
                    }

                }, (throwable -> {
                    // On an error, rows already shown stay; the network view appears only when
                    // nothing is listed.
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                    closeStateView();
                    if (orgList.size() == 0) {
                        showStateView("network", false);
                    }
                    Log.e(TAG, "throwable ==== > >" + throwable.getMessage());
                }));
    }

    /**
     * Set by onRefresh; once set, choosed schedules no further delayed load.
     */
    boolean checkInited = false;
    @Override
    public void choosed() {
        super.choosed();
        if (getActivity() != null && !checkInited) {
            // After the 500 ms delay, onRefresh returns early if the fragment no longer has an
            // activity.
            mRootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onRefresh(null);
                }
            }, 500);
        }
    }

    /**
     * 下一步触发request请求,重点是fragment有可能destroy
     */
    boolean attached = false;

    /**
     * 因为初次choosed已经触发了一次,在非选中变选中,重回时fragment attached,此时应执行一次onRefresh以免数据未加载
     */

    @Override
    public void onResume() {
        super.onResume();
        if (!attached) {
            // hadChoosed and navigateIndex come from the base class; only a fragment that has been
            // chosen, or that sits at index 0, loads here.
            if (hadChoosed || navigateIndex == 0) {
                onRefresh(null);
            }
        }
    }

    private void initListener() {
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Opening an organization needs a login; otherwise the login flow starts and nothing
            // opens.
            if (UserInfo.isLogin(getActivity()))
            {
                if (mAdapter.getData() != null) {
                    int id = mAdapter.getData().get(position).getId();
                    String orgName = mAdapter.getData().get(position).getOrgName();
                    new OpenMyOrgActionResult(getActivity(), id, orgName).createIntent();
                }
            } else {
                LoginUtils.invokeLogin(getActivity());
            }
        });

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Only the look button reacts, with the same login rule as a row tap.
            if (view.getId() == R.id.btn_item_look) {
                new Intent();
                if (mAdapter.getData() != null) {
                    mAdapter.getData().get(position).getId();
                    mAdapter.getData().get(position).getOrgName();
                }

                if (UserInfo.isLogin(getActivity())){
                    if (mAdapter.getData() != null) {
                        int id = mAdapter.getData().get(position).getId();
                        String orgName = mAdapter.getData().get(position).getOrgName();
                        new OpenMyOrgActionResult(getActivity(), id, orgName).createIntent();
                    }
                }else {
                    LoginUtils.invokeLogin(getActivity());
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent _data) {
        super.onActivityResult(requestCode, resultCode, _data);
        if (resultCode == Activity.RESULT_OK && _data != null) {
            // The edited organization arrives as a parcelable under the ACTION_ATTACH_DATA key.
            EditResultInfo extra = (EditResultInfo) _data.getParcelableExtra(Intent.ACTION_ATTACH_DATA);
            if (extra != null) {
                List<GroupBean> list = mAdapter.getData();
                for (int i = 0; i < list.size(); i++) {
                    GroupBean item = list.get(i);
                    // Ids are compared as text, so int id 42 matches "42". Only the first match is
                    // renamed and redrawn before the method returns.
                    if (extra.getOrgId().equals("" + item.getId())) {
                        item.setOrgName(extra.getOrgName());
                        mAdapter.notifyItemChanged(i);
                        return;
                    }
                }
            }

        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Uses the counter that getOrgList advanced after the previous page, with the current
        // query.
        getOrgList(page, mEtContent);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // With no activity, nothing is requested and the flags stay unset, so a later choosed or
        // onResume can try again.
        if (getActivity() == null) {
            return;
        }
        attached = true;
        checkInited = true;
        page = 1;
        getOrgList(page, mEtContent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            // Cancel leaves through the activity's back handling.
            getActivity().onBackPressed();
        }
    }
}
