/*
 * Lists an article's comments page by page. findPage records the page asked for and sends the
 * request. dataBack later replaces or extends the shared comments list depending on that page, and
 * the pull listeners ask for page 1 or the next page.
 */
package com.fenralia.appcloud.project.gxapp.view.activity;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenralia.app.newsmodule.R;
import com.fenralia.appcloud.project.gxapp.model.beans.CommentBean;
import com.fenralia.appcloud.project.gxapp.model.utils.MyUtils;
import com.fenralia.appcloud.project.gxapp.view.adapter.CommentsAdapter;
import com.fenralia.appcloud.project.gxapp.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * All comments of an article (its id in "data"), newest first, PAGE_SIZE a page: pull down
 * reloads the first page, pull up adds the next.
 */
public class CommentAllActivity extends BaseActivity {

    private static final int PAGE_SIZE = 10;

    private PullToRefreshListView lvComment;
    private CommentsAdapter adapter;
    /**
     * The adapter holds this same list, so changes made here show after notifyDataSetChanged.
     */
    private final List<CommentBean> comments = new ArrayList<>();
    private int articleId;
    private int page = 1;

    @Override
    protected int getLayout() {
        return R.layout.activity_comment_all;
    }

    @Override
    public void initView() {
        setTitle("全部评论");
        // "data" must hold the article id as decimal text; a missing or non-numeric extra throws
        // here.
        articleId = Integer.parseInt(getIntent().getStringExtra("data"));
        lvComment = findViewById(R.id.lv_comment);
        adapter = new CommentsAdapter(comments, this);
        MyUtils.initListView(lvComment, adapter, this);
    }

    @Override
    public void initData() {
        findPage(1);
    }

    private void findPage(int page) {
        // Stored before the request so that dataBack, which gets no page number, knows whether to
        // replace or append.
        this.page = page;
        httpCent.getComment(articleId, 1, page, PAGE_SIZE, this, 1);
    }

    @Override
    public void dataBack(Object result, int flag) {
        super.dataBack(result, flag);
        // Only replies with flag 1, the value passed last in findPage, are handled as comment
        // pages.
        if (flag == 1) {
            List<CommentBean> list = JSONObject.parseArray((String) result, CommentBean.class);
            if (page == 1) {
                comments.clear();
            }
            if (list != null) {
                comments.addAll(list);
            }
            adapter.notifyDataSetChanged();
            // A short page is the last one.
            lvComment.setMode(list != null && list.size() == PAGE_SIZE
                    ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        findPage(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // page holds the last page asked for, so a pull-up after loading page 2 asks for page 3.
        findPage(page + 1);
    }

    @Override
    public void finishBack() {
        super.finishBack();
        // Stops the pull indicator once a request has finished.
        MyUtils.closeRefresh(lvComment);
    }
}
