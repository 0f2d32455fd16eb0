/*
 * Comment list for micro live pages, built on NewsCommentFragment's setup and paging. It builds
 * the adaptor with its micro flag, paints the empty, loading and list views light grey, and adds a
 * header whose text shows the total comment count. In initOther its own callback replaces the
 * parent's. That callback treats an empty page as failure and shows mEmptyContent directly instead
 * of going through the parent's showStateView states.
 */
package com.fenralia.app.newsmodule.fragment.comment;

import android.view.View;
import android.widget.TextView;

import com.fenralia.app.assembly.views.XRefreashListView;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.comment.NewsCommentItemAdaptor;
import com.fenralia.app.newsmodule.model.CommentListDataReciver;
import com.fenralia.app.newsmodule.utils.CommentListDataInvoker;

public class MicroCommentFragment extends NewsCommentFragment {

    // 微直播顶部显示总欢次数
    TextView totalHot;

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_fragment_newscomment_micro;
    }

    @Override
    public void setAdapter() {
        // Overrides the parent's adaptor setup, so isSpider, type, show_type and
        // detailComponentType are not copied onto this adaptor.
        newsCommentItemAdaptor = new NewsCommentItemAdaptor(getActivity(),true);
    }

    @Override
    public void setMicroLiveNeeds() {
        // Runs at the end of the parent's initView, after mEmptyContent, emptyTipsText,
        // loadingView and mCommentListView are assigned. totalHot is only set here, so
        // setMicroCommentNumbers depends on this having run first.
        mEmptyContent.setBackgroundColor(0xFFEEEEEE);
        emptyTipsText.setBackgroundColor(0xFFEEEEEE);

        loadingView.setBackgroundColor(0xFFEEEEEE);
        View header = View.inflate(getContext(),R.layout.layout_header_micro,null);
        totalHot = (TextView) header.findViewById(R.id.totalHot);
        // The header is attached only when the list is an XRefreashListView; otherwise it is
        // inflated but never shown, though totalHot still gets its text.
        if (mCommentListView instanceof XRefreashListView){
            XRefreashListView commentListView = ((XRefreashListView) mCommentListView);
            commentListView.addHeaderView(header);
        }

        mCommentListView.setBackgroundColor(0xFFEEEEEE);
    }

    @Override
    public void setMicroCommentNumbers(int total) {
        String prefix = getResources().getString(R.string.micro_gong);
        String suffix =  getResources().getString(R.string.micro_tiao);
        // Example: a total of 12 gives the micro_gong string, then "12", then the micro_tiao
        // string.
        totalHot.setText(prefix + total +suffix);
    }

    @Override
    protected void initOther() {
        // Assigned before the invoker is built, because CommentListDataInvoker receives the
        // callback in its constructor; onRefresh then requests page 1.
        commentListCallBack = new CommentListCallBack() {
            @Override
            public void success(CommentListDataReciver result) {
                if (mCommentListView instanceof XRefreashListView) {
                    XRefreashListView xRefreashListView = (XRefreashListView) mCommentListView;
                    xRefreashListView.stopLoadMore();
                    xRefreashListView.stopRefresh();
                    xRefreashListView.setPullRefreshEnable(true);
                    if (result.more) {
                        xRefreashListView.setPullLoadEnable(true);
                    } else {
                        xRefreashListView.setPullLoadEnable(false);
                    }
                }

                if (result.state) {
                    // The count is updated on any successful state, even when the page itself has
                    // no rows.
                    setMicroCommentNumbers(result.total);
                }

                // Unlike the parent callback, an empty page counts as failure here, so a later
                // page with no rows goes to the else branch and rolls back page.
                if (result.state && result.commentList != null && result.commentList.size() > 0) {
                    if (page == 1) {
                        newsCommentItemAdaptor.setListContentData(result.commentList);
                    } else {
                        if (newsCommentItemAdaptor.getListContentData() == null) {
                            newsCommentItemAdaptor.setListContentData(result.commentList);
                        } else
                            newsCommentItemAdaptor.getListContentData().addAll(result.commentList);
                    }
                    newsCommentItemAdaptor.notifyDataSetChanged();
                    closeStateView();
                    if (newsCommentItemAdaptor.getCount() > 0) {
                        mEmptyContent.setVisibility(View.GONE);
                    } else {
                        mEmptyContent.setVisibility(View.VISIBLE);
                        emptyTipsText.setText(R.string.empty_comment);
                        if (mCommentListView instanceof XRefreashListView) {
                            XRefreashListView xDetailList = (XRefreashListView) mCommentListView;
                            xDetailList.setPullLoadEnable(false);
                        }
                    }
                } else {
                    // Failure is only shown when nothing is on screen yet; a failed later page
                    // keeps the rows already loaded and steps page back.
                    if (newsCommentItemAdaptor.getListContentData() == null
                            || newsCommentItemAdaptor.getListContentData().size() == 0) {
                        fault(null);
                    } else {
                        page--;
                    }
                }
            }

            @Override
            public void fault(Object result) {
                // Unlike the parent's fault, this ignores result and shows mEmptyContent itself
                // rather than a state view. page drops by one, so a failed page 3 leaves page at 2
                // and the next load-more asks for page 3 again.
                page--;
                mEmptyContent.setVisibility(View.VISIBLE);
                closeStateView();
                emptyTipsText.setText(R.string.empty_comment);
                if (mCommentListView instanceof XRefreashListView) {
                    XRefreashListView xDetailList = (XRefreashListView) mCommentListView;
                    xDetailList.stopLoadMore();
                    xDetailList.stopRefresh();
                    xDetailList.setPullLoadEnable(false);
                    xDetailList.setPullRefreshEnable(true);
                }
            }
        };
        commentListInvoker = new CommentListDataInvoker(commentListCallBack);
        onRefresh();

    }
}
