/*
 * Shows a paged list of live items, 10 per page, for the NavigateBean passed in the arguments.
 * Requests go through httpCent with tag 1. dataBack merges each response into pageData and the
 * adapter through MyUtils.findPage, using pageNo. Pull-up moves pageNo to the page after the last
 * one received and fetches it if MyUtils.pageHasNext allows. finishBack closes the refresh
 * indicator.
 */
package com.fenralia.appcloud.project.gxapp.view.fragment;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenralia.app.newsmodule.R;
import com.fenralia.appcloud.project.gxapp.model.beans.DataList;
import com.fenralia.appcloud.project.gxapp.model.beans.HomeListResponse;
import com.fenralia.appcloud.project.gxapp.model.beans.NavigateBean;
import com.fenralia.appcloud.project.gxapp.model.utils.MyUtils;
import com.fenralia.appcloud.project.gxapp.view.adapter.LiveAdapter;
import com.fenralia.appcloud.project.gxapp.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播列表
 */
public class LiveFragment extends BaseFragment{

    PullToRefreshListView lvLive;


    private List<String> list = new ArrayList<>();
    NavigateBean navigateBean;
    private LiveAdapter liveAdapter;
    /**
     * Page to request next; updated on pull-up and reset to 1 by pull-down.
     */
    private int pageNo=1;
    /**
     * Paging state from the last response; it stays null until the first response arrives.
     */
    DataList  pageData  ;
    @Override
    protected int getLayout() {
        return R.layout.fragment_live;
    }

    @Override
    protected void initView(View view) {
        navigateBean = (NavigateBean) getArguments().getParcelable("");
        lvLive = (PullToRefreshListView) view.findViewById(R.id.lv_live);
        liveAdapter = new LiveAdapter(getActivity());
        MyUtils.initListViewFragment(lvLive,liveAdapter,this);
        lvLive.setFocusable(false);
        findPage(1);
        httpCent.getLiveList(navigateBean.getId(),1,10,this,1);
    }

    private void findPage(int pageno){
        httpCent.getLiveList(navigateBean.getId(),pageno,10,this,1);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void dataBack(Object o, int tag) {
        super.dataBack(o, tag);
        switch (tag){
            case 1:
                HomeListResponse homeListResponse = JSONObject.parseObject((String) o, HomeListResponse.class);
                // pageNo is set before each request, so it tells findPage which page this response
                // holds.
                pageData = MyUtils.findPage(pageData, pageNo, 10,
                        lvLive, liveAdapter, homeListResponse);
                break;
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        super.onPullUpToRefresh(refreshView);
        // pageData is set only after the first reply, so pulling up earlier just stops the indicator.
        if (pageData == null) {
            MyUtils.closeRefresh(lvLive);
            return;
        }
        int page = pageData.getPaging().getCurrentPage();
        // The next page comes from the server's current page; for example, current page 2 gives
        // pageNo 3.
        pageNo=page+1;
        // The page size 10 here must match the size in findPage and in the merge. When this
        // returns false, no request is made.
        boolean  hasNext = MyUtils.pageHasNext("暂无更多直播", pageData, 10,
                lvLive);
        if(hasNext){
            findPage(pageNo);
        }
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        super.onPullDownToRefresh(refreshView);
        // Always reloads from page 1.
        pageNo=1;
        findPage(pageNo);
    }

    @Override
    public void finishBack() {
        super.finishBack();
        // Closes the refresh indicator once a request finishes.
        MyUtils.closeRefresh(lvLive);
    }
}
