/*
 * Comment block embedded in an article detail page. The constructor hides the view and creates an
 * invoker given this view; setDetailComponent asks it for the first page of comments, and the
 * outcome arrives through success or fault. An empty or failed result removes the view from its
 * parent and releases the invoker. A non-empty result builds the title, fragment container and
 * footer, then installs a Comment fragment preloaded with the data once the view is attached to a
 * window, either at once or from onAttachedToWindow. Tapping the header opens XCommentActivity for
 * the article.
 */
package com.fenralia.app.newsmodule.newsdetail_component.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.comment.x.XCommentActivity;
import com.fenralia.app.newsmodule.adaptor.component.XAbsComponentHolder;
import com.fenralia.app.newsmodule.model.CommentListDataReciver;
import com.fenralia.app.newsmodule.utils.ComponentRelativeInvoker;
import com.fenralia.app.user.model.UserInfo;

/**
 * 评论组件
 */
public class CommentComponent extends BaseDetaiComponentView implements DataInvokeCallBack<CommentListDataReciver> {

    ArticleItem articleItem;
    ComponentItem componentItem;
    FrameLayout commentFrameLayout;
    XAbsComponentHolder header;
    /**
     * pageNum stays 1 because only the first page is shown here; perPageCount's default of 10 is
     * replaced by componentItem.getPage() before any request.
     */
    int pageNum = 1, perPageCount = 10;
    CommentListDataReciver data;
    ComponentRelativeInvoker componentRelativeInvoker;
    int type;

    public CommentComponent(Context context, FragmentManager fragmentManager, int type) {
        super(context, fragmentManager);
        this.type = type;
        componentRelativeInvoker = new ComponentRelativeInvoker(this);
        // Stays hidden until success has non-empty data and a fragment has been placed.
        setVisibility(GONE);

    }

    /**
     * Children are appended in order title, frame, footer, so the comment frame sits between them;
     * the frame gets a generated id because the fragment transaction in setupView targets it by
     * id.
     */
    protected void initLayout() {
        LayoutInflater.from(mContext).inflate(R.layout.x_component_tile, this);
        commentFrameLayout = new FrameLayout(mContext);
        commentFrameLayout.setId(generateViewId());
        addView(commentFrameLayout, new LinearLayoutCompat.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LayoutInflater.from(mContext).inflate(R.layout.x_component_footer, this);

        header = new XAbsComponentHolder(CommentComponent.this) {
            @Override
            public boolean isDetail() {
                return true;
            }

            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(CommentComponent.this.mContext, XCommentActivity.class);
                intent.putExtra("type", CommentComponent.this.type);
                intent.putExtra("data", CommentComponent.this.articleItem);
                CommentComponent.this.mContext.startActivity(intent);
            }
        };
        // Reads componentItem as set by setDetailComponent, so that method must have run before
        // success builds the layout.
        header.setComponent(componentItem);
    }

    /**
     * Set when success already placed the fragment, so onAttachedToWindow does not place a second
     * one.
     */
    private boolean isAdded = false;

    public void setDetailComponent(ArticleItem articleItem, ComponentItem componentItem) {
        this.articleItem = articleItem;
        UserInfo userInfo = UserInfo.getUserInfo(mContext);
        // The per-page count comes from the component configuration; the request also carries the
        // article's id, the component's id, and the user id only when logged in.
        perPageCount = componentItem.getPage();
        // video articles (type 5) also pass their vid
        componentRelativeInvoker.getContentComponent(this.articleItem,
                "" + componentItem.getId(),
                "" + this.articleItem.getId(),
                userInfo.isLogin() ? userInfo.getUserid() : "",
                5 == this.articleItem.getType() ? this.articleItem.getVid() : "",
                pageNum,
                perPageCount,
                type,
                new CommentListDataReciver());
        this.componentItem = componentItem;
    }

    /**
     * Does nothing without a fragment manager or a parent. replace swaps out any fragment already
     * in the frame, and commitNowAllowingStateLoss runs the transaction synchronously even after
     * state is saved; failures are only printed.
     */
    void setupView(CommentListDataReciver CommentListDataReciver) {
        if (fragmentManager != null && getParent() != null) {
            Comment fragment = new Comment();
            fragment.dataReciver = CommentListDataReciver;
            Bundle args = new Bundle();
            args.putParcelable("data", articleItem);
            args.putBoolean("tag", true);
            args.putInt("type", type);
            args.putParcelable("componentItem", componentItem);
            fragment.setArguments(args);
            try {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(commentFrameLayout.getId(), fragment);
                fragmentTransaction.show(fragment);
                fragmentTransaction.commitNowAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void success(CommentListDataReciver data) {
        // A null result, a false state, or a null or empty list all count as no comments, and the
        // whole component is removed.
        if (data == null || !data.state || data.commentList == null || data.commentList.size() == 0) {
            destory();
            return;
        }
        this.data = data;
        initLayout();
        // When not yet attached the data is kept in the field and onAttachedToWindow installs the
        // fragment later.
        if (isAttachedToWindow()) {
            isAdded = true;
            setupView(data);
            setVisibility(VISIBLE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // isAdded is not set on this path, so each later attach calls setupView again and replace
        // swaps in a fresh fragment.
        if (data != null) {
            if (!isAdded) {
                setupView(data);
                setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void fault(Object object) {
        destory();
    }

    /**
     * Nulling the invoker after release means a second call only retries the parent removal.
     */
    public void destory() {
        if (getParent() != null)
            ((ViewGroup) getParent()).removeView(this);
        if (componentRelativeInvoker != null)
            componentRelativeInvoker.destory();
        componentRelativeInvoker = null;
    }
}
