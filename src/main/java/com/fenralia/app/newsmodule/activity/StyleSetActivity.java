/*
 * Builds and drives the bottom action bar shared by news detail screens: back, write-comment box,
 * comment badge, like, collect and share. onCreate reads the server style config, may toggle the
 * title bar, creates the share panel, wires each button, then orders the buttons by the config's
 * key set and registers a network receiver. onResume creates the CollectionController once; it
 * reports back through the CollectStatusListener callbacks, which swap the collect icon, and like
 * state is refreshed on every resume. Subclasses call refreshBottomStyle once article data
 * arrives, to fill the share data, like count and comment badge. onDestroy releases the like
 * presenter, the comment dialog and the receiver.
 */
package com.fenralia.app.newsmodule.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.torvarex.project.shanshipin.activity.ShanShiPinVideoVodHorizontalStyleActivity;
import com.fenralia.app.SdkRun;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.BadgeView;
import com.fenralia.app.assembly.views.LikeBadgeView;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.comment.x.XCommentActivity;
import com.fenralia.app.newsmodule.addnewslike.p.NewsLikePresenter;
import com.fenralia.app.newsmodule.fragment.baoliao.activity.BaoLiaoDetailActivity;
import com.fenralia.app.newsmodule.utils.CollectionController;
import com.fenralia.app.newsmodule.utils.share.ShareWrap;
import com.fenralia.app.reslib.config.NewsDetailStyleConfig;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.support.SupportManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Base activity for detail screens; subclasses supply a layout with the bottom bar ids used below
 * and may override openTitleBarSetting, setWhiteBottomButton and the no-network hooks.
 */
public abstract class StyleSetActivity extends HandleDataCollectActivity implements CollectionController.CollectStatusListener {


    /***********************底部所有view******************************/
    protected ViewGroup bottomBarLayout;
    protected View bottomBack;
    private BadgeView commentBadgeView;
    private ImageView bottomCollectionBtn;
    protected ImageView bottomShareView;
    protected TextView tvLetmeSay;
    protected LikeBadgeView likeBadgeView;
    /**
     * Starts true, so toggleTitleBar(true) is a no-op and the bottom back button stays hidden
     * unless the title bar is turned off.
     */
    protected boolean titleBarIsOpen = true;//返回按钮 是否在标题
    protected ShareWrap shareWrap;
    protected CollectionController collectionController;
    protected AppFactoryGlobalConfig.ServerAppConfigInfo serverAppConfigInfo;
    /**
     * Comes from the server config and is replaced by defaults only when openTitleBarSetting()
     * returns true; every show*WithConfig method reads its key set and icon URLs.
     */
    public NewsDetailStyleConfig newsDetailStyleConfig;

    /**
     * 底部条设置为白色
     */
    public boolean isWhiteColor = false;
    /**
     * Created lazily, at most once, by whichever of showLikeButtonWithConfig or setLikeButtonNumb
     * first needs it, and released in onDestroy.
     */
    public NewsLikePresenter newsLikePresenter;
    public boolean isLive = false;
    public View.OnClickListener likeClickListener;
    public CatalogItem catalogItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the config must be loaded before toggleTitleBar and initBottomView read
        // it, and setWhiteBottomButton must run before initBottomView so that the icons built
        // there pick up the tint flag.
        serverAppConfigInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(this);
        newsDetailStyleConfig = serverAppConfigInfo.getNewsDetailConfig();
        if (openTitleBarSetting()) {
            if (newsDetailStyleConfig == null) {
                newsDetailStyleConfig = new NewsDetailStyleConfig();
                //build default config
                newsDetailStyleConfig.initDefault();
            }
            toggleTitleBar(newsDetailStyleConfig.isShowTopBar());
        }
        // The second flag is true only when this screen is an ImageTextDetailActivity2; the
        // article data is given later through shareWrap.init in refreshBottomStyle.
        shareWrap = new ShareWrap(this,this instanceof ImageTextDetailActivity2, false);
        setWhiteBottomButton();
        initBottomView();
        // Registered last; the matching unregister is in onDestroy, which also clears the field so
        // it cannot run twice.
        initNetStatusBroad();
    }

    /**
     * 如果未开启titlbarSetting，则不会调用这个方法.
     * 如果newsDetailStyleConfig未初始化，会调用initDefault 初始化默认值
     *
     * @param openTitleBar
     */
    protected void toggleTitleBar(boolean openTitleBar) {
        // Returns early when the state is unchanged, so the text size control is only hidden when
        // the title bar actually flips.
        if (openTitleBar == titleBarIsOpen)
            return;
        titleBarIsOpen = openTitleBar;
        if (null != textSizeCtl) {
            textSizeCtl.setVisibility(View.GONE);
        }
        showView(openTitleBar, mTitileBar);
    }

    /**
     * 底部view包括:留言，评论，点赞，收藏，更多
     */
    private void initBottomView() {
        // An already assigned bar is kept; otherwise it is looked up from the layout.
        if (bottomBarLayout == null) {
            bottomBarLayout = findViewById(R.id.linear_news_bottom_back_bar);
        }
        //当content 为空时，而且返回按钮在标题栏
        if (newsDetailStyleConfig.getLinkedHashSet().size() == 0 && titleBarIsOpen) {
            bottomBarLayout.setVisibility(View.GONE);
            Log.d(TAG, "initBottomView bottom content is empty and back show on the top");
        }
        // Each init looks up and stores its view before orderView runs; orderView adds bottomBack
        // first and maps tvLetmeSay, so both must be set by then.
        initBottomBack();
        initCollect();
        initShare();
        initCommentButton();
        initLikeButton();
        initLetmeSay();
        orderView();
    }
    /**
     * true gives each of the four groups WRAP_CONTENT plus weight 1, so each keeps its content
     * width and shares the leftover space; false gives width 0 and weight 1, so the four split the
     * space equally.
     */
    protected void layoutBottomView(boolean isShowAll){
        if (isShowAll){
            //评论
            LinearLayout commentLinearlayout = (LinearLayout) findViewById(R.id.linear_comment_layout);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) commentLinearlayout.getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.weight = 1;
            commentLinearlayout.setLayoutParams(layoutParams);
            //点赞
            LinearLayout likeLinearlayout = (LinearLayout) findViewById(R.id.linear_like_layout);
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) likeLinearlayout.getLayoutParams();
            layoutParams1.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams1.weight = 1;
            likeLinearlayout.setLayoutParams(layoutParams1);
            //收藏
            LinearLayout collectLinearlayout = (LinearLayout) findViewById(R.id.linear_collect_layout);
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) collectLinearlayout.getLayoutParams();
            layoutParams2.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams2.weight = 1;
            collectLinearlayout.setLayoutParams(layoutParams2);
            //分享
            LinearLayout shareLinearlayout = (LinearLayout) findViewById(R.id.linear_share_layout);
            LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) shareLinearlayout.getLayoutParams();
            layoutParams3.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams3.weight = 1;
            shareLinearlayout.setLayoutParams(layoutParams3);

        }else {
            //评论
            LinearLayout commentLinearlayout = (LinearLayout) findViewById(R.id.linear_comment_layout);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) commentLinearlayout.getLayoutParams();
            layoutParams.width = 0;
            layoutParams.weight = 1;
            commentLinearlayout.setLayoutParams(layoutParams);
            //点赞
            LinearLayout likeLinearlayout = (LinearLayout) findViewById(R.id.linear_like_layout);
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) likeLinearlayout.getLayoutParams();
            layoutParams1.width = 0;
            layoutParams1.weight = 1;
            likeLinearlayout.setLayoutParams(layoutParams1);
            //收藏
            LinearLayout collectLinearlayout = (LinearLayout) findViewById(R.id.linear_collect_layout);
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) collectLinearlayout.getLayoutParams();
            layoutParams2.width = 0;
            layoutParams2.weight = 1;
            collectLinearlayout.setLayoutParams(layoutParams2);
            //分享
            LinearLayout shareLinearlayout = (LinearLayout) findViewById(R.id.linear_share_layout);
            LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) shareLinearlayout.getLayoutParams();
            layoutParams3.width = 0;
            layoutParams3.weight = 1;
            shareLinearlayout.setLayoutParams(layoutParams3);

        }
    }
    /**
     * @Description: 根据后台config配置的去排序按钮，并添加在底部栏
     */
    protected void orderView() {
        // Rebuilds the bar from scratch: back button first, then the views in the config's key
        // order, then whatever the config did not name.
        HashMap<String, View> hashMap = prepareOriginalViewMap();
        LinkedHashSet<String> viewSet = newsDetailStyleConfig.getLinkedHashSet();
        bottomBarLayout.removeAllViews();
        bottomBarLayout.addView(bottomBack);
        for (Iterator<String> it = viewSet.iterator(); it.hasNext(); ) {
            String element = it.next();
            // Removing from the map marks a view as placed; keys with no matching view are
            // skipped, so unknown config entries are ignored.
            View dstView = hashMap.remove(element);
            if (dstView != null) {
                bottomBarLayout.addView(dstView);
            }
        }
        //保存hashMap中没有的，解决config未指定的按钮不添加到bottombar中
        if (!hashMap.isEmpty()) {
            Set<Map.Entry<String, View>> entrySet = hashMap.entrySet();
            for (Map.Entry<String, View> entry : entrySet) {
                bottomBarLayout.addView(entry.getValue());
            }
        }
    }

    /**
     * These keys must match the strings checked in the show*WithConfig methods and sent by the
     * server config.
     */
    protected HashMap<String, View> prepareOriginalViewMap() {
        HashMap<String, View> hashMap = new HashMap<>();
        //收藏
        hashMap.put("collection_button", findViewById(R.id.linear_collect_layout));
        //分享
        hashMap.put("share_button", findViewById(R.id.linear_share_layout));
        //点赞
        hashMap.put("good_button", findViewById(R.id.linear_like_layout));
        //评论
        hashMap.put("comment_button", findViewById(R.id.linear_comment_layout));
        //写评论
        hashMap.put("comment_box", tvLetmeSay);
        return hashMap;
    }

    private void initLikeButton() {
        //点赞
        likeBadgeView = bottomBarLayout.findViewById(R.id.likeBadgeView);
        likeBadgeView.setTintIcon(isWhiteColor);
        likeBadgeView.setResDiss();
        likeBadgeView.setmButtonClickLike(this);
        // The like button is wanted only when the article's tagsflag is 1 and the server's support
        // value is above 0; articleItem must already be set here, as there is no null check.
        boolean showLike = articleItem.getTagsflag() == 1 && serverAppConfigInfo.getOtherFunction() != null && serverAppConfigInfo.getOtherFunction().getSupport() > 0;
        showLikeButtonWithConfig(showLike);
    }

    private void initCommentButton() {
        //评论按钮
        commentBadgeView = (BadgeView) bottomBarLayout.findViewById(R.id.commentBadgeView);
        commentBadgeView.setOnClickListener((v) -> {
            Intent i = new Intent();
            // Clears the content on the activity's own articleItem, not on a copy, before it is
            // put in the intent, so the content field stays null afterwards.
            articleItem.setContent(null);
            i.putExtra("data", articleItem);
            if (this instanceof BaoLiaoDetailActivity) {
                // Type 5 is passed only from BaoLiaoDetailActivity; other screens send no type
                // extra.
                i.putExtra("type", 5);
            }
            i.setClass(StyleSetActivity.this, XCommentActivity.class);
            startActivity(i);
        });
        // Passing true leaves visibility to the config alone; setCommentData may later hide it
        // when the article disallows comments.
        showCommentButtonWithConfig(true);
    }


    private void initShare() {
        //分享按钮
        bottomShareView = (ImageView) bottomBarLayout.findViewById(R.id.image_bottom_share);
        bottomShareView.setOnClickListener(v -> {
            shareWrap.show(mRootView);
        });
        showShareWithConfig(true);
    }


    private void initCollect() {
        //收藏
        bottomCollectionBtn = bottomBarLayout.findViewById(R.id.image_bottom_collect);
        bottomCollectionBtn.setOnClickListener(v -> {
            // The statistics call runs through SdkRun.addTask only when a provider exists;
            // collectionController is created in onResume, so the click assumes the activity has
            // resumed once.
            if(iSydstProvider != null)
                SdkRun.addTask(() -> iSydstProvider.statisticsBrowseMark());
            bottomCollectionBtn.setEnabled(true);
            collectionController.collection();
        });
        showCollectWithConfig(true);
    }


    private void initBottomBack() {
        //返回按钮
        bottomBack = bottomBarLayout.findViewById(R.id.view_bottom_back);
        bottomBack.setOnClickListener(v -> finish());
        // The bottom back button is the mirror of the title bar: shown only when the title bar is
        // closed.
        showBottomBack(!titleBarIsOpen);
    }

    /**
     * @Description: 初始化按钮
     */
    private void initLetmeSay() {
        //留言框
        tvLetmeSay = (TextView) bottomBarLayout.findViewById(R.id.tv_letme_say);
        tvLetmeSay.setOnClickListener(v -> {
            //e. 处理留言按钮逻辑
            commentDialogFram.articleItem = articleItem;
            if (this instanceof BaoLiaoDetailActivity) {
                commentDialogFram.type = 5;
            }
            commentDialogFram.show(mRootView);
        });
        showLetMeSayWithConfig(true);
    }


    protected void showBottomBack(boolean show) {
        showView(show, bottomBack);
    }

    protected void showLetMeSayWithConfig(boolean show) {
        // Each show*WithConfig helper shows its view only when the config lists its key and the
        // caller's flag is true; either being false sets it GONE.
        showView(newsDetailStyleConfig.getLinkedHashSet().contains("comment_box") && show, tvLetmeSay);
    }

    protected void showCollectWithConfig(boolean show) {
        showView(newsDetailStyleConfig.getLinkedHashSet().contains("collection_button") && show,
                bottomBarLayout.findViewById(R.id.linear_collect_layout));
    }

    protected void showShareWithConfig(boolean show) {
        showView(newsDetailStyleConfig.getLinkedHashSet().contains("share_button") && show,
                bottomBarLayout.findViewById(R.id.linear_share_layout));
        // The default icon, tinted with the fixed colour only when isWhiteColor is set.
        Drawable drawable = isWhiteColor ? Utility.tintDrawable(Color.parseColor("#FFD8D8D8"), ContextCompat.getDrawable(this, R.drawable.common_share)) : ContextCompat.getDrawable(this, R.drawable.common_share);
        // An empty remote icon URL uses the local drawable; otherwise the URL is loaded with the
        // local drawable passed along, the failure path falls back to it, and a loaded icon is
        // tinted the same way. Both callbacks return false so Glide still runs its normal target
        // handling.
        if (TextUtils.isEmpty(newsDetailStyleConfig.getShowIcon().share_button_un_icon)) {
            bottomShareView.setImageDrawable(drawable);
        } else {
            Drawable finalDrawable = drawable;
            FunKt.otherLoad(this, newsDetailStyleConfig.getShowIcon().share_button_un_icon, drawable, new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    bottomShareView.setImageDrawable(finalDrawable);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (isWhiteColor)
                        bottomShareView.setImageDrawable(Utility.tintDrawable(Color.parseColor("#FFD8D8D8"), resource));
                    else
                        bottomShareView.setImageDrawable(resource);
                    return false;
                }
            });
        }

    }


    protected void showCommentButtonWithConfig(boolean show) {
        showView(newsDetailStyleConfig.getLinkedHashSet().contains("comment_button") && show,
                bottomBarLayout.findViewById(R.id.linear_comment_layout));
        Drawable drawable = isWhiteColor ? Utility.tintDrawable(Color.parseColor("#FFD8D8D8"), ContextCompat.getDrawable(this, R.drawable.common_comments)) : ContextCompat.getDrawable(this, R.drawable.common_comments);
        // Same icon choice as the share button: local drawable when no remote comment icon is
        // configured, otherwise a remote load with the tinted or plain local drawable as fallback.
        if (TextUtils.isEmpty(newsDetailStyleConfig.getShowIcon().comment_button_un_icon))
            commentBadgeView.setsetBadgeImageDrawable(drawable);
        else {
            Drawable finalDrawable = drawable;
            FunKt.otherLoad(this, newsDetailStyleConfig.getShowIcon().comment_button_un_icon, drawable, new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    commentBadgeView.setsetBadgeImageDrawable(finalDrawable);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (isWhiteColor)
                        commentBadgeView.setsetBadgeImageDrawable(Utility.tintDrawable(Color.parseColor("#FFD8D8D8"), resource));
                    else
                        commentBadgeView.setsetBadgeImageDrawable(resource);
                    return false;
                }
            });
        }
    }

    protected void showLikeButtonWithConfig(boolean show) {
        boolean isShowLike = newsDetailStyleConfig.getLinkedHashSet().contains("good_button") && show;
        // The presenter is built only on the first call where the like button is shown, after the
        // badge view has its article.
        if (isShowLike && newsLikePresenter == null) {
            likeBadgeView.setArticleItem(this.articleItem);
            newsLikePresenter = new NewsLikePresenter(this, likeBadgeView);
        }
        showView(isShowLike, bottomBarLayout.findViewById(R.id.linear_like_layout));
        // These icon flags are set on every call for the ShanShiPin horizontal video screen,
        // regardless of whether the like button is shown.
        if (this instanceof ShanShiPinVideoVodHorizontalStyleActivity) {
            likeBadgeView.needNewVideoIco = true;
            likeBadgeView.needNewIcon = true;
        }
    }


    /**
     * @Description: 根据view状态，显示或隐藏view
     */
    protected void showView(boolean isNeed, View view) {
        // A missing view is ignored, so layouts without one of the optional groups do not crash
        // here.
        if (view == null) {
            return;
        }
        if (isNeed) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open share panel, and only leaves the screen when the panel is not
        // showing.
        if (shareWrap.isShowing()) {
            shareWrap.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 评论相关view是否需要显示
     *
     * @param isNeed
     */
    protected void showCommentRelativeView(boolean isNeed) {
        //评论
        showLetMeSayWithConfig(isNeed);
        showCommentButtonWithConfig(isNeed);
    }

    /**
     * 判断是否需要展示评论
     *
     * @param articleItem
     */
    protected boolean isShowComment(ArticleItem articleItem) {
        // Only the exact string "1" enables comments; null or any other value means no comments.
        return "1".equals(articleItem.getIsComment());
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Created on the first resume only; checkCollection's answer arrives through
        // onCollectionStatus, which sets the collect icon.
        if (collectionController == null) {
            collectionController = new CollectionController(this, catalogItem, articleItem, this);
            collectionController.checkCollection();
        }
        // Like state is re-read on every resume, so it catches changes made on other screens.
        getLikeStatus();
    }

    public void getLikeStatus() {
        try {
            if (likeBadgeView == null) {
                Log.e("CCCXXX", "1111111111111111111");
            }
            // Any exception, including a null articleItem, is caught and only printed, so a failed
            // like lookup never breaks resume.
            SupportManager.INSTANCE.initSupportViewState(this, 1, articleItem.getId() + "", null, likeBadgeView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        // Cleanup runs before super.onDestroy so the presenter, dialog and receiver are released
        // while the activity is still valid.
        if (newsLikePresenter != null) {
            newsLikePresenter.addLikeDataInvoke.destory();
        }
        if (commentDialogFram != null) {
            commentDialogFram.dismiss();
            commentDialogFram.destory();
        }

        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
    }

    /**
     * @Description: 是否显示点赞相关view
     */
    public boolean showLikeViews() {
        // A null article means no like views; otherwise the same tagsflag and support rule as
        // initLikeButton applies, re-reading the server config.
        if (articleItem == null) {
            return false;
        }
        return articleItem.getTagsflag() == 1
                && AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction() != null
                && AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction().getSupport() > 0;
    }

    /**
     * @Description: 设置点赞按钮数据
     */
    private void setLikeButtonNumb(int likesNum) {
        //点赞
        if (!showLikeViews()) {
            // Exits when likes are not shown, so no presenter is created and the count is not
            // applied.
            return;
        }
        if (newsLikePresenter == null) {
            likeBadgeView.setArticleItem(this.articleItem);
            newsLikePresenter = new NewsLikePresenter(this, likeBadgeView);
        }
        likeBadgeView.setLikeNum(articleItem);
        // Hands the count, the live flag and the optional custom click listener to the presenter's
        // shared setup, after the badge has the article's stored count.
        NewsLikePresenter.initLikes(newsLikePresenter.addLikeDataInvoke, likeBadgeView, likeBadgeView.getBadgeTextView(), articleItem, this, likesNum, isLive, likeClickListener);
    }


    /**
     * Picks the collected or not-collected icon, each with the same local, tinted or remote choice
     * as the other buttons; on a failed remote load the failure path sets the plain local
     * resource.
     */
    private void showCollectionBtnStatus(boolean collected) {
        if (collected) {
            Drawable drawable = isWhiteColor ? Utility.tintDrawable(Color.parseColor("#FFD8D8D8"), ContextCompat.getDrawable(this, R.drawable.common_collected)) : ContextCompat.getDrawable(this, R.drawable.common_collected);
            if (TextUtils.isEmpty(newsDetailStyleConfig.getShowIcon().collection_button_on_icon)) {
                bottomCollectionBtn.setImageDrawable(drawable);
            } else {
                FunKt.otherLoad(this, newsDetailStyleConfig.getShowIcon().collection_button_on_icon, drawable, new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        bottomCollectionBtn.setImageResource(R.drawable.common_collected);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (isWhiteColor)
                            bottomCollectionBtn.setImageDrawable(Utility.tintDrawable(Color.parseColor("#FFD8D8D8"), resource));
                        else
                            bottomCollectionBtn.setImageDrawable(resource);
                        return false;
                    }
                });
            }
        } else {
            Drawable drawable = isWhiteColor ? Utility.tintDrawable(Color.parseColor("#FFD8D8D8"), ContextCompat.getDrawable(this, R.drawable.common_un_collect)) : ContextCompat.getDrawable(this, R.drawable.common_un_collect);
            if (TextUtils.isEmpty(newsDetailStyleConfig.getShowIcon().collection_button_un_icon)) {
                bottomCollectionBtn.setImageDrawable(drawable);
            } else {
                FunKt.otherLoad(this, newsDetailStyleConfig.getShowIcon().collection_button_un_icon, drawable, new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        bottomCollectionBtn.setImageResource(R.drawable.common_un_collect);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (isWhiteColor)
                            bottomCollectionBtn.setImageDrawable(Utility.tintDrawable(Color.parseColor("#FFD8D8D8"), resource));
                        else
                            bottomCollectionBtn.setImageDrawable(resource);
                        return false;
                    }
                });
            }
        }
    }

    @Override
    public void onCollectionStatus(String ckId, boolean collected) {
        // Re-enables the button and shows the state that checkCollection reported.
        bottomCollectionBtn.setEnabled(true);
        showCollectionBtnStatus(collected);
    }

    @Override
    public void onCollectionOk(String cId, boolean msg, String cid) {
        bottomCollectionBtn.setEnabled(true);
        // The boolean here is the collected state after the toggle, and selects the icon.
        showCollectionBtnStatus(msg);
    }

    @Override
    public void onCollectionErr(String ckId) {
        // On error only the button is re-enabled; the icon keeps its previous state.
        bottomCollectionBtn.setEnabled(true);
    }


    /**
     * @Description: 设置底部view的显示
     * @param: articleItem
     */
    public void refreshBottomStyle(ArticleItem articleItem, int likesNum) {
        // The article must be stored first because the share init, like count and comment data
        // below all read it.
        this.articleItem = articleItem;
        shareWrap.init(articleItem,catalogItem);
        setLikeButtonNumb(likesNum);
        setCommentData();
    }

    @Override
    protected void moreClicked() {
        //click more display share wrap
        shareWrap.show(mRootView);
    }

    protected void setCommentData() {
        // Example: isComment "1" with 0 comments shows the box and button (subject to config) but
        // hides the badge; with 3 comments the badge shows "3". Any other isComment hides both
        // comment views.
        if (isShowComment(articleItem)) {
            showCommentRelativeView(true);
            // The badge background uses the dimen8 size and opaque red.
            commentBadgeView.setBadgeTextBgColor(getResources().getDimensionPixelOffset(R.dimen.dimen8), 0xffff0000);
            commentBadgeView.setBadgeText(articleItem.getCommentCount() + "");
            if (articleItem.getCommentCount() > 0) {
                commentBadgeView.showBadgeText(true);
            } else {
                commentBadgeView.showBadgeText(false);
            }
        } else {
            showCommentRelativeView(false);
        }
    }

    /**
     * 底部按钮设置为白色图标
     */
    public void setWhiteBottomButton() {
        // Keeps icons untinted here; a subclass can override this to set the flag before
        // initBottomView runs.
        isWhiteColor = false;
    }


    private NetChangeReceiver receiver;

    protected void initNetStatusBroad() {
        final IntentFilter intentFilter = new IntentFilter();
        // Listens for Wi-Fi state changes and general connectivity changes; each broadcast is
        // re-checked in NetChangeReceiver.
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver = new NetChangeReceiver();
        registerReceiver(receiver, intentFilter);
    }

    public void showNetWorDialog() {
        // The dialog's click opens system network settings so the user can reconnect.
        Utility.showMessage(this, getResources().getString(R.string.home_tishi),
                getResources().getString(R.string.network_checktips),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = null;
                        // Above API level 10 the public wireless settings action is used;
                        // otherwise the settings component is targeted by its class name.
                        if (Build.VERSION.SDK_INT > 10) {
                            intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                        } else {
                            intent = new Intent();
                            ComponentName component = new ComponentName(
                                    "com.android.settings",
                                    "com.android.settings.WirelessSettings");
                            intent.setComponent(component);
                            intent.setAction("android.intent.action.VIEW");
                        }
                        startActivity(intent);
                    }
                }, true);
    }

    /**
     * Empty hook for subclasses.
     */
    public void setCustomIcom() {
    }

    /**
     * Empty hook, called by the receiver after the no-network dialog.
     */
    public void noNetwork() {

    }

    /**
     * Updated on every connectivity broadcast; false until the first one arrives.
     */
    protected boolean hasNetWork = false;

    protected class NetChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Reads the active network through the activity's service; a null network or one that
            // is not available counts as offline, which sets the flag, shows the dialog and calls
            // noNetwork.
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni != null && ni.isAvailable()) {
                hasNetWork = true;
            } else {
                hasNetWork = false;
                showNetWorDialog();
                noNetwork();
            }
        }
    }

    /**
     * Defaults to false, so neither title bar toggling nor the default config is applied unless a
     * subclass overrides this.
     */
    protected boolean openTitleBarSetting() {
        return false;
    }
}
