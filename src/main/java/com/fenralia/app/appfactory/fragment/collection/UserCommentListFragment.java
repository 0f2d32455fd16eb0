/*
 * Shows the current user's own comments in a pull-to-refresh list, fetched one page at a time
 * through UserCommentListDataInvoker. initOther creates the callback and invoker and then starts
 * the first load, so it relies on initView having already set up the list and adapter. onRefresh
 * resets to page 1 and onLoadMore moves to the next page, and both go through getNewsComment,
 * which requests that page for the stored user id. The inner callback shares the page field with
 * them: page 1 replaces the adapter data, later pages append to it, and a failure steps page back.
 * onDestroy releases the invoker.
 */
package com.fenralia.app.appfactory.fragment.collection;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.fenralia.app.appfactory.adaptor.UserCommentitemAdapter;
import com.fenralia.app.appfactory.utils.UserCommentListDataInvoker;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.XRefreashListView;
import com.fenralia.app.model.fragment.BaseNavigateFragment;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.newsmodule.model.UserCommentDataReciver;
import com.fenralia.app.user.model.UserInfo;

public class UserCommentListFragment extends BaseNavigateFragment implements XRefreashListView.IXListViewListener, AdapterView.OnItemClickListener {

    //评论列表内容显示
    protected XRefreashListView mCommentListView;
    /**
     * Looked up and hidden in initView, and nothing else in this class shows it again.
     */
    protected View lemesaylinly;


    private UserCommentitemAdapter commentItemAdaptor;


    /**
     * 页码
     */
    protected int page = 1;

    UserCommentListCallBack commentListCallBack;
    protected UserCommentListDataInvoker commentListDataInvoker;

    @Override
    public int getLayoutResID() {
        return com.fenralia.app.appfactory.R.layout.aappfactory_fragment_newscomment;
    }


    @Override
    public void initView() {
        loadingView = findViewById(com.fenralia.app.appfactory.R.id.mLoadingView);
        commentItemAdaptor = new UserCommentitemAdapter(getActivity());
        lemesaylinly = findViewById(com.fenralia.app.appfactory.R.id.lemesaylinly);
        lemesaylinly.setVisibility(View.GONE);
        mCommentListView = (XRefreashListView) Utility.findViewById(mRootView, com.fenralia.app.appfactory.R.id.mCommentListView);
        mCommentListView.setAdapter(commentItemAdaptor);
        mCommentListView.setPullRefreshEnable(true);
        mCommentListView.setXListViewListener(this);
        // Load-more starts off, and the callback turns it on only when the server reports more
        // pages, so paging cannot begin before page 1 has arrived.
        mCommentListView.setPullLoadEnable(false);
        mCommentListView.setOnItemClickListener(this);
    }

    @Override
    protected void initOther() {
        commentListCallBack = new UserCommentListCallBack();
        commentListDataInvoker = new UserCommentListDataInvoker(commentListCallBack);

        // The first load has to come after the invoker is created on the line above, because
        // getNewsComment calls it.
        onRefresh();
    }


    @Override
    public void onRefresh() {
        page = 1;
        getNewsComment();
    }

    @Override
    public void onLoadMore() {
        // For example, after page 1 has loaded, a pull-up requests page 2, and if that request
        // fails, fault sets page back to 1 so the next pull-up asks for page 2 again.
        page++;
        getNewsComment();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * 获取当前用户的评论列表
     */
    protected void getNewsComment() {
        // Skips the request when the fragment has no live activity, which the user lookup below
        // also needs.
        if (getActivity() != null && !getActivity().isFinishing()) {
            mCommentListView.setRefreshTime(null);
            UserInfo userInfo = UserInfo.getUserInfo(getActivity());
            commentListDataInvoker.getCommentList(userInfo.getUserid(), page);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initOther has created the invoker.
        if (commentListDataInvoker != null) commentListDataInvoker.destory();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Alpha 0 makes the root fully transparent, so whatever lies behind the fragment shows
        // through.
        mRootView.setBackgroundColor(android.graphics.Color.argb(0, 0, 0, 0));
    }

    /**
     * Receives the invoker's results and reads the outer page field to decide whether to replace
     * or append, so each result is taken to belong to the page last requested.
     */
    protected class UserCommentListCallBack implements DataInvokeCallBack<UserCommentDataReciver> {

        @Override
        public void success(UserCommentDataReciver result) {
            Log.i("msg", "*****************************************");
            Log.i("msg", "123 sd =" + result.toString());
            Log.i("msg", result.state + "");
            if (result.state) {
                // On the first page, the new list replaces whatever the adapter held, so a
                // pull-to-refresh discards the earlier pages.
                if (page == 1) {
                    if (commentItemAdaptor.getListContentData() != null) {
                        commentItemAdaptor.setListContentData(result.commentList);
                    }
                    commentItemAdaptor.setListContentData(result.commentList);
                } else {
                    // Appends in place to the list the adapter already holds, which an earlier
                    // page-1 load has set.
                    commentItemAdaptor.getListContentData().addAll(result.commentList);
                }
                commentItemAdaptor.notifyDataSetChanged();
                // Pull-up is enabled only while the server's more flag is true, and the stop calls
                // end whichever gesture started this request.
                mCommentListView.setPullLoadEnable(result.more);
                mCommentListView.stopLoadMore();
                mCommentListView.stopRefresh();
                mCommentListView.setPullLoadEnable(result.more);

                // The empty state is judged after the merge, so an empty later page does not hide
                // comments already shown.
                if (commentItemAdaptor.getCount() > 0) {
                    closeStateView();
                } else {
                    showStateView("noContent", false);
                }
            } else {
                // A response whose state is false is handled like a failed request, including the
                // page rollback.
                fault(null);
            }
        }

        @Override
        public void fault(Object result) {
            // Undoes the increment made by onLoadMore so the same page can be retried.
            page--;
            // Items already loaded stay on screen after a failure, and only an empty list switches
            // to the no-content view.
            if (commentItemAdaptor.getCount() == 0) {
                showStateView("noContent", false);
            }
            mCommentListView.stopLoadMore();
            mCommentListView.stopRefresh();
            // Any failure turns load-more off, and only a later successful response turns it back
            // on.
            mCommentListView.setPullLoadEnable(false);
        }
    }

}
