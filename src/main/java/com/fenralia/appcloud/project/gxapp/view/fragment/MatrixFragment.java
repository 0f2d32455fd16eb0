/*
 * Shows two lists of MatrixBean: a recommended page (request code 1), displayed in both the grid
 * and the horizontal list through one shared adapter, and the user's followed matrices (request
 * code 2), paged in a pull-to-refresh list. initView registers with EventBus and binds adapters to
 * backing lists that are later changed in place, then initData calls getData. Responses arrive in
 * dataBack keyed on the request code. The page field is shared by the pull handlers, errorBack and
 * dataBack; on page 1, dataBack decides whether to clear the list and whether the "have" or "no"
 * panel is shown. EventBus events reload the data, and clicks on the add icon or find row open the
 * search screen with the followed users' ids.
 */
package com.fenralia.appcloud.project.gxapp.view.fragment;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenralia.app.newsmodule.R;
import com.fenralia.appcloud.project.gxapp.model.beans.MatrixBean;
import com.fenralia.appcloud.project.gxapp.model.event.ClearEventBus;
import com.fenralia.appcloud.project.gxapp.model.event.MatrixEventBus;
import com.fenralia.appcloud.project.gxapp.model.utils.EventBusUtils;
import com.fenralia.appcloud.project.gxapp.model.utils.FAST;
import com.fenralia.appcloud.project.gxapp.model.utils.MyUtils;
import com.fenralia.appcloud.project.gxapp.model.utils.SizeUtils;
import com.fenralia.appcloud.project.gxapp.view.activity.SearchMatrixActivity;
import com.fenralia.appcloud.project.gxapp.view.adapter.HaveMatrixAdapter;
import com.fenralia.appcloud.project.gxapp.view.adapter.NoMatrixAdapter;
import com.fenralia.appcloud.project.gxapp.view.base.BaseFragment;
import com.fenralia.appcloud.project.gxapp.view.defindview.HorizontalListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MatrixFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, View.OnClickListener {
    GridView gridView;
    LinearLayout linNo;
    LinearLayout linHave;
    HorizontalListView listView;
    LinearLayout linFind;
    TextView addOrder;
    PullToRefreshListView listView1;
    TextView tvMore;
    ImageView ivAdd;
    //不显示图文矩阵  显示的列表
    private List<MatrixBean> list = new ArrayList<>();
    /**
     * One adapter instance backs both gridView and the horizontal listView, so a single
     * notifyDataSetChanged refreshes both views of the recommended list.
     */
    private NoMatrixAdapter noMatrixAdapter;
    private HaveMatrixAdapter haveMatrixAdapter;
    //关注的图文矩阵列表
    private List<MatrixBean> myAttentionList = new ArrayList<>();
    /**
     * One-based page of the followed list; pulls advance or reset it, and errorBack steps it back
     * after a failed load-more.
     */
    private int page = 1;
    /**
     * Filled from myAttentionList in onClick and passed to SearchMatrixActivity as the "list"
     * extra.
     */
    private List<String> idList = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.fragment_matrix;
    }

    @Override
    protected void initView(View view) {
        // Registration here is what lets the @Subscribe methods below receive events.
        EventBus.getDefault().register(this);
        gridView = (GridView) view.findViewById(R.id.gridView);
        linNo = (LinearLayout) view.findViewById(R.id.lin_no);
        linHave = (LinearLayout) view.findViewById(R.id.lin_have);
        listView = (HorizontalListView) view.findViewById(R.id.listView);
        linFind = (LinearLayout) view.findViewById(R.id.lin_find);
        listView1 = (PullToRefreshListView) view.findViewById(R.id.listView1);
        addOrder = (TextView) view.findViewById(R.id.add_order);
        tvMore = (TextView) view.findViewById(R.id.tv_more);
        ivAdd = (ImageView) view.findViewById(R.id.iv_add);
        linFind = (LinearLayout) view.findViewById(R.id.lin_find);
        ivAdd.setOnClickListener(this);
        linFind.setOnClickListener(this);
        // The adapters keep references to list and myAttentionList, so dataBack must mutate these
        // same instances and call notifyDataSetChanged rather than assign new lists.
        noMatrixAdapter = new NoMatrixAdapter(getActivity(), list);
        haveMatrixAdapter = new HaveMatrixAdapter(getActivity(), myAttentionList);
        gridView.setAdapter(noMatrixAdapter);
        listView.setAdapter(noMatrixAdapter);
        listView1.setAdapter(haveMatrixAdapter);
        listView1.setOnRefreshListener(this);
        SizeUtils.setTextSize(tvMore, 22);
        SizeUtils.setTextSize(addOrder, 22);
        SizeUtils.setLayoutSizeHeight(listView, 240.0);
    }

    @Override
    protected void initData() {
        getData();
    }

    /**
     * The followed list is requested only when the stored user info says logged in and a token
     * exists; the recommended page is always requested. getData sends the current page, so event
     * handlers set page to 1 before calling it.
     */
    private void getData() {
        if (MyUtils.getUserInfo(getActivity()).isLogin()) {
            if (MyUtils.getToken(getActivity()) != null) {
                getMyAttention();
            }
        }
        httpCent.findPage(this, 1);
    }

    private void getMyAttention() {
        httpCent.myAttention(page, this, 2);
    }

    //添加按钮和立即订阅的点击事件
    @Override
    public void onClick(View view) {
        // Both the add icon and the find row lead to the same search screen.
        if (view.getId() == R.id.iv_add || view.getId()==R.id.lin_find) {
            for (int i = 0; i < myAttentionList.size(); i++) {
                idList.add(myAttentionList.get(i).getUserId());
            }
            // idList is an ArrayList, so the cast to Serializable holds and the whole list travels
            // as one extra.
            startActivity(new Intent(getActivity(), SearchMatrixActivity.class).putExtra("list", (Serializable) idList));
        }
    }

    @Override
    public void dataBack(Object o, int what) {
        //查找的是订阅矩阵
        if (what == 1) {
            try {
                // The recommended response replaces the list wholesale; it must be a JSON object
                // string holding a "pageRecords" array.
                list.clear();
                List<MatrixBean> longList = FAST.parseArray(new JSONObject((String) o).getJSONArray("pageRecords").toString(), MatrixBean.class);
                list.addAll(longList);
                noMatrixAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            //我关注的矩阵
        } else if (what == 2) {
            try {
                // Page 1 replaces the followed list and later pages append, e.g. 10 records on
                // page 1 plus 10 on page 2 gives 20 items.
                if (page == 1){
                    myAttentionList.clear();
                }
                List<MatrixBean> attentionBeanLists = FAST.parseArray(new JSONObject((String) o).getJSONArray("pageRecords").toString(), MatrixBean.class);
                myAttentionList.addAll(attentionBeanLists);
                Log.e("x_log","myAttentionList:"+myAttentionList.size());
                // This if has no braces, so the if/else below binds to it: panels switch only on
                // page-1 responses, and an empty later page leaves the "have" panel shown.
                if (page == 1)
                    if (myAttentionList.size()>0){
                        linNo.setVisibility(View.GONE);
                        linHave.setVisibility(View.VISIBLE);
                    }else{
                        linNo.setVisibility(View.VISIBLE);
                        linHave.setVisibility(View.GONE);
                    }
                noMatrixAdapter.notifyDataSetChanged();
                haveMatrixAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The base class handling runs after the lists are updated.
        super.dataBack(o, what);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);
        // Page advances before the request; errorBack rolls it back if the load-more fails.
        page++;
        getMyAttention();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        // Resetting to page 1 makes dataBack clear the followed list before adding the fresh
        // records.
        page = 1;
        getMyAttention();
    }

    @Override
    public void errorBack(String msg, int what) {
        super.errorBack(msg, what);
        // Only a failed followed-list load-more rolls back, so the next pull-up asks for the same
        // page again; page never drops below 1 here.
        if (what == 2 && page > 1) page--;
    }

    @Override
    public void finishBack() {
        super.finishBack();
        // finishBack ends the refresh indicator after either pull direction, and the null check
        // covers a call before initView has bound the view.
        if (listView1!=null)
            listView1.onRefreshComplete();
    }
    //刷新数据
    @Subscribe
    public void Event(EventBusUtils<String> eventBusUtils) {
        // Codes 10002, 10003 and 10004 all schedule the same reload: after 200 ms a Handler
        // created on the posting thread resets page to 1 and reloads both lists.
        switch (eventBusUtils.getWhat()) {
            case 10002:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        getData();
                    }
                },200);
                break;
            case 10003:
            case 10004:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        getData();
                    }
                },200);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MatrixEventBus eventBus){
        // Unlike the delayed reload, this keeps the current page value when calling getData.
        getData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClearEventBus eventBus){
        // Only the panels are switched; the lists and adapters keep their contents.
        linNo.setVisibility(View.VISIBLE);
        linHave.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
