/*
 * Shows the comment list for one article and handles its paging and comment entry. initView reads
 * the article and flags from the fragment arguments and builds the adaptor through the overridable
 * setAdapter. It then wires the list, empty view, loading view and comment popup, and calls the
 * setMicroLiveNeeds hook. initOther builds CommentListCallBack and CommentListDataInvoker and
 * loads page 1. onRefresh and onLoadMore set the shared page counter and call getNewsComment; the
 * callback replaces or appends rows according to that counter, or steps it back on failure.
 */
package com.fenralia.app.newsmodule.fragment.comment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.torvarex.project.shanshipin.bean.OnCommentUpdate;
import com.quaroTo.DataCollectRequestButtonClickExpansion;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.XRefreashListView;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.fragment.BaseFragment;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.comment.CommentReplyListener;
import com.fenralia.app.newsmodule.adaptor.comment.NewsCommentItemAdaptor;
import com.fenralia.app.newsmodule.adaptor.comment.x.XCommentActivity;
import com.fenralia.app.newsmodule.datacollect.IButtonClickComment;
import com.fenralia.app.newsmodule.model.CommentListDataReciver;
import com.fenralia.app.newsmodule.model.NewsCommentItem;
import com.fenralia.app.newsmodule.model.ReplyCommentItem;
import com.fenralia.app.newsmodule.utils.CommentListDataInvoker;
import com.fenralia.app.newsmodule.utils.CommentPopFactroy;
import com.fenralia.app.newsmodule.view.CommentPopupWindow;
import com.fenralia.app.user.model.UserInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsCommentFragment extends BaseFragment implements XRefreashListView.IXListViewListener, IButtonClickComment {
    protected TextView emptyTipsText;
    protected TextView letmeSay;
    protected ImageView letmeSaybnt;
    protected View lemesaylinly;
    protected View mEmptyContent;
    protected View mCommentListView;
    protected CommentListDataInvoker commentListInvoker;
    protected CommentListCallBack commentListCallBack;
    /**
     * Page number shared by the request and the callback: onRefresh sets it to 1, onLoadMore adds
     * one before requesting, and failures subtract one so the same page is requested again.
     */
    protected int page = 1;
    public ArticleItem articleItem;

    public NewsCommentItemAdaptor newsCommentItemAdaptor;
    /**
     * Copied from the "isSpider" argument; when true, comments come from getCommunityCommentList
     * instead of getCommentList.
     */
    public boolean isSpider = false;

    // 组件信息
    private ComponentItem componentItem;
    // 接收评论的入口
    private int type = 1;
    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_fragment_newscomment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Subclasses may override this, but newsCommentItemAdaptor must be non-null afterwards because
     * initView sets fields on it straight away. componentItem is read from the arguments before
     * this call, so show_type and detailComponentType reflect that argument.
     */
    public void setAdapter() {
        newsCommentItemAdaptor = new NewsCommentItemAdaptor(getActivity());
        newsCommentItemAdaptor.isSpider = this.isSpider;
        newsCommentItemAdaptor.type = type;
        Log.i(TAG,"setAdapter componentItem is null ?  " + (componentItem == null));
        if(componentItem != null) {
            newsCommentItemAdaptor.show_type = componentItem.type;
            newsCommentItemAdaptor.detailComponentType = componentItem.getWidget();
        }
    }

    @Override
    public void initView() {
         // Registered here and unregistered in onDestroy, so onVideoPause receives OnCommentUpdate
         // events only while the fragment lives.
         EventBus.getDefault().register(this);
        boolean is_share = getFragmentArguments().getBoolean("tag", false);
        boolean is_appfac = getFragmentArguments().getBoolean("appfac", false);
        articleItem = getFragmentArguments().getParcelable("data");
        isSpider = getFragmentArguments().getBoolean("isSpider",false);
        componentItem = getFragmentArguments().getParcelable("componentItem");
        type = getFragmentArguments().getInt("type");
        this.shareUrl = articleItem.getUrl();

        setAdapter();

        // shareUrl and the title are set after setAdapter returns, so subclass adaptors receive
        // them too.
        newsCommentItemAdaptor.mShareUrl = shareUrl;

        newsCommentItemAdaptor.newsTitle = articleItem.getTitle();
        xdebi = Utility.findViewById(mRootView, R.id.xdebi);
        // appfac mode hides xdebi, and share mode ("tag" true) hides the comment button.
        if (is_appfac) {
            xdebi.setVisibility(View.GONE);
        }
        letmeSaybnt = ((ImageView)Utility.findViewById(mRootView, R.id.letmeSaybtn));
        letmeSaybnt.setVisibility(is_share ? View.GONE : View.VISIBLE);
        letmeSaybnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoCommentActivity();
            }
        });
        mShareViewHolder = new ShareViewHolder(mRootView);

        newsCommentItemAdaptor.setShareViewHolder(mShareViewHolder);

        emptyTipsText = ((TextView) Utility.findViewById(mRootView, R.id.emptyTipsText));
        mEmptyContent = Utility.findViewById(mRootView, R.id.mEmptyContent);

        mCommentListView = Utility.findViewById(mRootView, R.id.mCommentListView);
        // mCommentListView is held only as a View, so setAdapter is passed by name with a
        // ListAdapter parameter type to Utility.invokeMethod instead of being called through a
        // cast.
        Utility.invokeMethod(mCommentListView, "setAdapter", new Object[]{newsCommentItemAdaptor}, new Class[]{ListAdapter.class});

        commentDialogFram = new CommentPopupWindow(getActivity());
        // 用户评论进来的地方
        commentDialogFram.type = (type);
        commentDialogFram.isSpider = this.isSpider;
        commentDialogFram.access_token = getFragmentArguments().getString("access_token",null);
        commentDialogFram.setOnCommentListener(new CommentPopupWindow.OnCommentListener() {
            @Override
            public void onComment(String id, String title, String userId) {
                collectComment(id,title,userId);
            }
        });


        commentDialogFram.setAnonymousView();

        loadingView = Utility.findViewById(mRootView, R.id.mLoadingView);
        initStateView();
        // Taps are ignored while currentState is "loading", so tapping during a load does not
        // start a second request.
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"loading".equals(currentState)) {
                    showStateView("loading", false);
                    onRefresh();
                }
            }
        });
        letmeSay = (TextView) Utility.findViewById(mRootView, R.id.letmeSay);
        lemesaylinly = Utility.findViewById(mRootView, R.id.lemesaylinly);
        // Both pull directions start enabled, and this fragment is the listener, so pulls call
        // onRefresh and onLoadMore.
        if (mCommentListView instanceof XRefreashListView) {
            XRefreashListView xDetailList = (XRefreashListView) mCommentListView;
            xDetailList.setPullRefreshEnable(true);
            xDetailList.setPullLoadEnable(true);
            xDetailList.setXListViewListener(this);
        }

        // Touches on the list or the empty view close the comment input but return false, so
        // scrolling and clicks still go through.
        mCommentListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideInputComment();
                return false;
            }
        });
        mEmptyContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideInputComment();
                return false;
            }
        });
        lemesaylinly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "let me say");
                // isReply is cleared here and set true with the target item in the reply listener
                // below, so it reflects whichever entry opened the popup last.
                commentDialogFram.isReply = false;
                commentDialogFram.show(getActivity().getWindow().getDecorView());
            }
        });
        mEmptyContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        commentDialogFram.articleItem = articleItem;
        // Also stored in the static CommentPopFactroy.articleItem, which every user of that class
        // shares.
        CommentPopFactroy.articleItem = articleItem;
        // After a submit the input closes and the list reloads from page 1 so the new comment can
        // appear; a failed submit changes nothing here.
        commentDialogFram.commentListener = new CommentPopupWindow.SubmitCommentListener() {
            @Override
            public void success() {
                hideInputComment();
                onRefresh();
            }

            @Override
            public void failed() {

            }
        };

        newsCommentItemAdaptor.setCommentReplyListener(new CommentReplyListener() {
            @Override
            public void onCommentReply(NewsCommentItem item) {
                commentDialogFram.isReply = true;
                commentDialogFram.setReplyData(item);
                commentDialogFram.show(mRootView);
            }

            @Override
            public void onCommentReply(ReplyCommentItem item) {
                commentDialogFram.isReply = true;
                commentDialogFram.setReplyData(item);
                commentDialogFram.show(mRootView);
            }
        });
        // Hook called last, once every view above is assigned; it is empty here and overridden by
        // MicroCommentFragment.
        setMicroLiveNeeds();
    }

    @Override
    protected void initOther() {

        // The callback must exist before the invoker, which takes it in its constructor, and the
        // invoker before onRefresh, which requests through it. onRefresh also writes to
        // emptyTipsText, so initView must already have run.
        commentListCallBack = new CommentListCallBack();

        commentListInvoker = new CommentListDataInvoker(commentListCallBack);
        onRefresh();

    }

    protected void hideInputComment() {
        lemesaylinly.setVisibility(View.VISIBLE);
        letmeSay.setVisibility(View.VISIBLE);
        // The share flag is read from the arguments again on each call rather than cached.
        boolean is_share = getFragmentArguments().getBoolean("tag", false);
        letmeSaybnt.setVisibility(is_share ? View.GONE : View.VISIBLE);
        commentDialogFram.dismiss();
    }

    /**
     * Handles each page response. Rows are replaced or appended depending on page, and the state
     * views and pull modes are reset, because onRefresh and onLoadMore each disable one pull
     * direction while a request is in flight.
     */
    public class CommentListCallBack implements DataInvokeCallBack<CommentListDataReciver> {
        @Override
        public void success(CommentListDataReciver result) {
            if (mCommentListView instanceof XRefreashListView) {
                XRefreashListView xRefreashListView = (XRefreashListView) mCommentListView;
                xRefreashListView.stopLoadMore();
                xRefreashListView.stopRefresh();
                xRefreashListView.setPullRefreshEnable(true);
                // Load-more follows result.more, so the last page switches it off.
                if (result.more) {
                    xRefreashListView.setPullLoadEnable(true);
                } else {
                    xRefreashListView.setPullLoadEnable(false);
                }
            }
            if(result.state) {
                // Has an effect only in subclasses that override setMicroCommentNumbers.
                setMicroCommentNumbers(result.total);
            }
            if (result.state && result.commentList != null ) {
                // Page 1 replaces the rows and later pages append. For example, after a refresh
                // and one load-more, the page 2 rows follow the page 1 rows.
                if (page == 1) {
                    newsCommentItemAdaptor.setListContentData(result.commentList);
                }else{
                    if (newsCommentItemAdaptor.getListContentData() == null){
                        newsCommentItemAdaptor.setListContentData(result.commentList);
                    }else
                    newsCommentItemAdaptor.getListContentData().addAll(result.commentList);
                }
                newsCommentItemAdaptor.notifyDataSetChanged();
                // An empty list after a successful reply shows the "noContent" state and stops
                // further load-more.
                if (newsCommentItemAdaptor.getCount() > 0) {
                    closeStateView();
                } else {
                    emptyTipsText.setText(R.string.empty_comment);
                    showStateView("noContent",false);
                    if (mCommentListView instanceof XRefreashListView) {
                        XRefreashListView xDetailList = (XRefreashListView) mCommentListView;
                        xDetailList.setPullLoadEnable(false);
                    }
                }
            } else {
                // Failure is only shown when nothing is loaded; otherwise the rows stay and page
                // is stepped back, as fault() does.
                if(newsCommentItemAdaptor.getListContentData() == null || newsCommentItemAdaptor.getListContentData().size() == 0){
                	fault(null);
                }else{
                	page--;
                }
            }
        }

        @Override
        public void fault(Object result) {
            // After a failed refresh page becomes 0, and the next onRefresh resets it to 1. A null
            // result, which success passes when a reply fails with nothing loaded, shows
            // "noContent"; any other result shows "network".
            page--;
            if (result == null) {
                showStateView("noContent",false);
            } else {
                showStateView("network", false);
            }
            emptyTipsText.setText(R.string.empty_comment);
            if (mCommentListView instanceof XRefreashListView) {
                XRefreashListView xDetailList = (XRefreashListView) mCommentListView;
                xDetailList.stopLoadMore();
                xDetailList.stopRefresh();
                xDetailList.setPullLoadEnable(false);
                xDetailList.setPullRefreshEnable(true);
            }
        }

    }

    /**
     * Sends a request only when articleItem is set. Community comments are requested by article id
     * and page; other comments also send type and the current user id from UserInfo.
     */
    protected void getNewsComment() {

        if(mCommentListView instanceof XRefreashListView){
            XRefreashListView xRefreashListView = (XRefreashListView) mCommentListView;
            xRefreashListView.setRefreshTime(null);
        }
        if(articleItem != null){
            if(isSpider){
                commentListInvoker.getCommunityCommentList(String.valueOf(articleItem.getId()),page);
            }else{
                UserInfo userInfo = UserInfo.getUserInfo(getContext());
                commentListInvoker.getCommentList(type,String.valueOf(articleItem.getId()),page,userInfo.getUserid());
            }
        }
    }

    /**
     * Runs on the main thread for each OnCommentUpdate posted to the default bus, and reloads from
     * page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoPause(OnCommentUpdate update) {
        onRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
         EventBus.getDefault().unregister(this);
        // The invoker and popup are released after unregistering, and commentDialogFram is nulled
        // so no later call reaches the destroyed popup.
        if (commentListInvoker != null) commentListInvoker.destory();
        if (commentDialogFram != null) {
            commentDialogFram.dismiss();
            commentDialogFram.destory();
            commentDialogFram = null;
        }
    }

    @Override
    public void collectComment(String hi, String userId, String text) {
        // Returns without recording anything when the fragment has no activity or the user is not
        // logged in.
        if (getActivity() == null) {
            Log.e(TAG,"activity is null failed collectComment");
            return;
        }
        UserInfo userInfo =  UserInfo.getUserInfo(getActivity());
        if (!userInfo.isLogin()){
            Log.e(TAG,"user is not login why collect comment!");
            return;
        }
        DataCollectRequestButtonClickExpansion.operateComment(getActivity().getClass().getName(), 1,
                articleItem.getCatalogId() + "",articleItem.getId() + "",
                hi,
                userInfo.getNickname(),
                userId,
                userInfo.getUserid(),
                text
        );
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 and turns load-more off until the response decides whether more pages
        // exist.
        page = 1;
        if (mCommentListView instanceof XRefreashListView) {
            XRefreashListView xRefreashListView = (XRefreashListView) mCommentListView;
            xRefreashListView.setPullLoadEnable(false);
        }
        emptyTipsText.setText("");

        getNewsComment();

    }


    @Override
    public void onLoadMore() {
        // For example, from page 1 this requests page 2. Pull-to-refresh stays off until success
        // or fault turns it back on, so a refresh cannot reset page mid-load.
        page++;
        if (mCommentListView instanceof XRefreashListView) {
            XRefreashListView xRefreashListView = (XRefreashListView) mCommentListView;
            xRefreashListView.setPullRefreshEnable(false);
        }
        emptyTipsText.setText("");


        getNewsComment();
    }

    CommentPopupWindow commentDialogFram;
    ShareViewHolder mShareViewHolder;
    View xdebi;


    /**
     * Opens XCommentActivity with the article under "data".
     */
    public void gotoCommentActivity() {
        Intent intent = new Intent();
        intent.putExtra("data", articleItem);
        intent.setClass(getActivity(), XCommentActivity.class);
        startActivity(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the article and share flag under "data" and "tag", the same keys initView reads
        // from the fragment arguments.
        outState.putParcelable("data", articleItem);
        outState.putBoolean("tag", getFragmentArguments().getBoolean("tag", false));
        super.onSaveInstanceState(outState);
    }

    String shareUrl = null;
    /**
     * Empty hooks; MicroCommentFragment overrides both to show a comment total and restyle its
     * views.
     */
    public void setMicroCommentNumbers(int total){

    }

    public void setMicroLiveNeeds() {

    }

}
