/*
 * Shows the logged-in user's own organizations, the first 20 from the YunFu API, with
 * pull-to-refresh and a join button that opens the organization search screen. onViewCreated runs
 * initView, then initData, which builds the adapter and its listeners, and then a first load.
 * getOrgList clears orgList and reloads page 1 on each call. Reloads also come from a
 * pull-to-refresh and from an EventBus event whose what is 901. onActivityResult renames a listed
 * organization in place after an edit.
 */
package com.torvarex.project.yunfu.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvarex.project.yunfu.activity.SearchOrganizationActivity;
import com.torvarex.project.yunfu.adapter.OrganizationAdapter;
import com.torvarex.project.yunfu.model.GroupBean;
import com.torvarex.project.yunfu.model.OrgResult;
import com.fenralia.app.nav2.fragment.HqyNavFragment;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.RxUtils;
import com.fenralia.appcloud.project.gxapp.model.utils.EventBusUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class YunFuMineOrgFragment extends HqyNavFragment implements View.OnClickListener, OnRefreshLoadMoreListener {
    private QMUIRoundButton mBtnJoin;
    private OrganizationAdapter mAdapter;
    private List<GroupBean> orgList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;

    @Override
    public int getLayoutResID() {
        return R.layout.yunfu_fragment_myorganization;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        initView();
        initData();
        getOrgList(false);
    }

    private void getOrgList(boolean isRefresh) {
        // Clearing happens before the login check, so a logged-out user sees an empty list and no
        // request is made.
        if (orgList != null) {
            orgList.clear();
            mAdapter.notifyDataSetChanged();
        }
        UserInfo userInfo = UserInfo.getUserInfo(getActivity());
        if (userInfo.isLogin()) {
            // Asks for page 1 with up to 20 items for this user id.
            DataInvokeUtil.getYunFuTongApi().getMyOrg(userInfo.getUserid(), 1, 20)
                    .compose(TransUtils.fastJSonTransform(OrgResult.class))
                    .compose(RxUtils.schedulersTransformer())
                    .subscribe(orgResult -> {
                        if (orgResult.state) {
                            if (orgResult != null) {
                                // Only a pull-to-refresh has a spinner to stop; the first load and
                                // the event-driven reload pass false.
                                if (isRefresh) {
                                    mRefreshLayout.finishRefresh();
                                }
                                List<GroupBean> list = orgResult.getData().getMeta();
                                // An empty result replaces the loading placeholder set in initData
                                // with the empty layout.
                                if (list.size() == 0) {
                                    mAdapter.setEmptyView(R.layout.empty_new,
                                            mRecyclerView);
                                }
                                if (orgResult.getData().getPaging().getCurrentPage() <
                                        orgResult.getData().getPaging().getLastPage()) {
                                    mRefreshLayout.setEnableLoadMore(true);
                                }

                                orgList.addAll(list);
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // A false state also shows the empty layout over the list that was
                            // already cleared.
                            if (isRefresh) {
                                mRefreshLayout.finishRefresh();
                            }
                            mAdapter.setEmptyView(R.layout.empty_new,
                                    mRecyclerView);
                        }
                    }, (throwable -> {
                        // A failure leaves the list cleared.
                        if (isRefresh) {
                            mRefreshLayout.finishRefresh();
                        }
                        Log.e(TAG, "throwable ==== > >" + throwable.getMessage());
                    }));
        }
    }


    private void initData() {
        mAdapter = new OrganizationAdapter(orgList, 1);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The loading layout is the empty view until getOrgList sets the empty layout.
        mAdapter.setEmptyView(R.layout.lib_request_loading_layout, mRecyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        // Load-more starts off; a response that reports more pages turns it on.
        mRefreshLayout.setEnableLoadMore(false);
        // Row taps open the organization with no login check, unlike the search screen.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            int id;
            String orgName;
            if (mAdapter.getData() != null) {
                id = mAdapter.getData().get(position).getId();
                orgName = mAdapter.getData().get(position).getOrgName();
                new OpenMyOrgActionResult(getActivity(), id, orgName).createIntent();
            }
        });


        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.btn_item_join) {
                int id;
                String orgName;
                if (mAdapter.getData() != null) {
                    id = mAdapter.getData().get(position).getId();
                    orgName = mAdapter.getData().get(position).getOrgName();
                    new OpenMyOrgActionResult(getActivity(), id, orgName).createIntent();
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
                    // Ids are compared as text, so int id 7 matches "7"; only the first match is
                    // renamed before the method returns.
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
    public void initView() {
        mBtnJoin = (QMUIRoundButton) findViewById(R.id.btn_join);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.srl_organization);
        mBtnJoin.setOnClickListener(this);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id != R.id.iv_back && id == R.id.btn_join) {
            // The join button opens the organization search screen.
            startActivity(new Intent(getActivity(), SearchOrganizationActivity.class));
        }
    }

    @Subscribe
    public void isOutEvent(EventBusUtils<Boolean> event) {
        // Only what 901 triggers a reload, without a refresh spinner; any other value is ignored.
        int what = event.getWhat();
        switch (what) {
            case 901:
                getOrgList(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Passes true so that each result path stops the refresh animation.
        getOrgList(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    }
}
