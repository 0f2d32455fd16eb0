/*
 * Passes like results to a list of ILikesNumUpdate listeners and owns the AddLikeDataInvoke that
 * sends the requests, with itself registered as the callback. The static initLikes helpers fill in
 * the like-count text and attach a LikeOnClickListener to the like view. On a click, that listener
 * chooses to add or cancel from the view's selected state, the login state and the tourist-support
 * setting. It refuses clicks while the invoker reports a pending request. intoLogin shows a toast
 * and opens the login screen for visitors who are not logged in and are not allowed to like.
 */
package com.fenralia.app.newsmodule.addnewslike.p;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.addnewslike.m.AddLikeDataInvoke;
import com.fenralia.app.newsmodule.addnewslike.v.ILikesNumUpdate;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class NewsLikePresenter implements DataInvokeCallBack<AddLikeDataInvoke.AddLikeDataReciver> {
    public AddLikeDataInvoke addLikeDataInvoke;
    /**
     * Each success or fault is forwarded to every listener in the order they were added.
     */
    public List<ILikesNumUpdate> likesNumUpdate = new ArrayList<>();

    public NewsLikePresenter(Context context, ILikesNumUpdate likesNumUpdate) {
        addLikeDataInvoke = new AddLikeDataInvoke(this, context);
        this.likesNumUpdate.add(likesNumUpdate);
    }

    public NewsLikePresenter(Context context, ILikesNumUpdate... likesNumUpdate) {
        addLikeDataInvoke = new AddLikeDataInvoke(this, context);
        // A null varargs array is allowed and simply leaves the list empty.
        for (int i = 0; likesNumUpdate != null && i < likesNumUpdate.length; i++) {
            this.likesNumUpdate.add(likesNumUpdate[i]);
        }

    }

    @Override
    public void success(AddLikeDataInvoke.AddLikeDataReciver addLikeDataReciver) {
        for (ILikesNumUpdate likeNum : likesNumUpdate) {
            likeNum.updateLikesSuccess(addLikeDataReciver);
        }
    }

    @Override
    public void fault(Object msg) {
        for (ILikesNumUpdate likeNum : likesNumUpdate) {
            likeNum.updateLikesFault(msg);
        }
    }

    /**
     * Holds everything one like button needs. A new instance is made each time initLikes binds a
     * view.
     */
    public static class LikeOnClickListener implements View.OnClickListener {
        protected AddLikeDataInvoke invoker;
        protected Context context;
        protected long articleId;
        protected View like;
        ArticleItem articleItem;
        /**
         * The default of 1 is always replaced by the type passed to the constructor.
         */
        private int mLikeType = 1;
        public View.OnClickListener clickListener;
        /**
         * In live mode an already liked view never sends a cancel.
         */
        public boolean isLiveLike = false;/* 是否直播点赞 */

        public LikeOnClickListener(AddLikeDataInvoke addLikeDataInvoke, Context context, ArticleItem articleItem, View likes, int articleType) {
            this.invoker = addLikeDataInvoke;
            this.context = context;
            this.articleId = articleItem.getId();
            this.like = likes;
            this.articleItem = articleItem;
            this.mLikeType = articleType;
        }

        @Override
        public void onClick(View v) {

            UserInfo userInfo = UserInfo.getUserInfo(context);
            //防止点赞被频繁点击
            if (!invoker.isHaveResult()) {
                return;
            }
            //已登录
            if (userInfo.isLogin()) {
                // The extra listener runs only for logged-in users, and it runs before the
                // live-mode early return, so it still fires even when no request follows.
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                // The view's selected state alone decides whether to cancel or add, and this class
                // never changes that state itself.
                if (like.isSelected()) {
                    if (isLiveLike) {
                        return;
                    }
                    //已点赞
                    invoker.cancelNewsLike(articleId, userInfo.getUserid(), mLikeType);
                } else {
                    //未点赞
                    invoker.addNewsLike(v.getContext(), articleItem, userInfo.getUserid(),
                            mLikeType);
                }

            } else {
                // 游客点赞
                if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).getTouristSupport() == 1) {
                    invoker.addNewsLike(v.getContext(), articleItem, "", mLikeType);
                } else {
                    //未登录
                    intoLogin(context);
                }
            }
        }
    }

    public static void initLikes(AddLikeDataInvoke addLikeDataInvoke, View iv, TextView tv, ArticleItem articleItem,
                                 Context context, int mType) {
        // Negative counts are clamped to 0. For example, -3 is shown as the text "0" with the
        // count view made invisible.
        long supportCount = articleItem.getSupportCount();
        if (supportCount <= 0) {
            supportCount = 0;
        }

        if (tv != null) {
            if (supportCount <= 0) {
                // A zero count clears the text's selected state as well as hiding it.
                tv.setSelected(false);
                tv.setVisibility(View.INVISIBLE);
            } else {
                tv.setVisibility(View.VISIBLE);
            }
            tv.setText(String.valueOf(supportCount));
        }

        // Setting a new listener replaces any listener the view had before, so re-binding a
        // recycled row points it at the current article.
        LikeOnClickListener likeClickListener = new LikeOnClickListener(addLikeDataInvoke, context, articleItem, iv, mType);
        iv.setOnClickListener(likeClickListener);
    }

    public static void initLikes(AddLikeDataInvoke addLikeDataInvoke, View iv, TextView tv,
                                 ArticleItem articleItem, Context context, int mType, boolean isLive, View.OnClickListener clickListener) {
        long supportCount = articleItem.getSupportCount();
        if (supportCount <= 0) {
            supportCount = 0;
        }

        // In live mode the count text is left untouched and only the click handling is set.
        if (tv != null && !isLive) {
            if (supportCount <= 0) {
                tv.setSelected(false);
                tv.setVisibility(View.INVISIBLE);
            } else {
                tv.setVisibility(View.VISIBLE);
            }
            tv.setText(String.valueOf(supportCount));
        }

        LikeOnClickListener likeClickListener = new LikeOnClickListener(addLikeDataInvoke, context, articleItem, iv, mType);
        // Both extras are set after construction because the constructor does not accept them.
        likeClickListener.clickListener = clickListener;
        likeClickListener.isLiveLike = isLive;
        iv.setOnClickListener(likeClickListener);

    }

    /**
     * 去登录
     *
     * @param context
     */
    public static void intoLogin(Context context) {
        // Shows the please_login message first and then starts the login flow.
        ToastUtil.show(context, R.string.please_login);
        LoginUtils.invokeLogin(context);
    }
}
