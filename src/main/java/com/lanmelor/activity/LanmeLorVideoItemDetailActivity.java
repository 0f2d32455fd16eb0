/*
 * Plays one dynamic item's video full screen, with its author, text, like and attention controls
 * and a slide-in comment panel. onCreate binds the views, sets the player to autoplay without
 * full-screen controls, registers on the EventBus and asks LanmeLorDetailController for the
 * detail. The controller answers through the ILanmeLorDetail methods, which fill the counters and
 * the player's media list. onClick sends like and attention requests, each needing login, and
 * disables the button until a callback re-enables it. access_token is cached and refreshed on
 * LoginEvent; that event also sets isRefresh, so the re-fetched detail does not reload the player.
 */
package com.lanmelor.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.CircularImageViewX;
import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.comment.x.XCommentFragment;
import com.fenralia.app.newsmodule.datacollect.IButtonClickAttention;
import com.fenralia.app.newsmodule.model.VideoPlayObj;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.datacollect.collect.DataCollectRequestButtonClickExpansion;
import com.lanmelor.controler.LanmeLorDetailController;
import com.lanmelor.interfaces.ILanmeLorDetail;
import com.lanmelor.model.listitem.DynamicVideoDtoList;
import com.lanmelor.model.itemdetail.LanmeLorItemDetail;
import com.lanmelor.model.listitem.LanmeLorListItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LanmeLorVideoItemDetailActivity extends BaseBackActivity implements ILanmeLorDetail, View.OnClickListener, Animation.AnimationListener, IButtonClickAttention {

    View commentFragmentContainer;
    TextView userName;
    TextView videoIntroduce;
    ImageView attentionIcon;
    ImageView likeIcon;
    ImageView commentIcon;

    TextView commentText;
    TextView likeText;
    TextView attentionText;
    CircularImageViewX userIcon;
    VideoPlayer player;
    LanmeLorListItem lanmeLorListItem;
    LanmeLorDetailController lanmeLorDetailController;

    Animation showAnimation;
    Animation hideAnimation;
    XCommentFragment commentFragment;
    String access_token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTitileBar.setBackgroundColor(Color.TRANSPARENT);
        player = mRootView.findViewById(R.id.player);

        commentFragmentContainer = mRootView.findViewById(R.id.commentFragmentContainer);
        commentFragmentContainer.setOnClickListener(this);

        commentText = mRootView.findViewById(R.id.commentText);
        likeText = mRootView.findViewById(R.id.likeText);
        attentionText = mRootView.findViewById(R.id.attentionText);
        videoIntroduce = mRootView.findViewById(R.id.videoIntroduce);
        userName = mRootView.findViewById(R.id.userName);
        attentionIcon = mRootView.findViewById(R.id.attentionIcon);
        likeIcon = mRootView.findViewById(R.id.likeIcon);
        commentIcon = mRootView.findViewById(R.id.commentIcon);
        userIcon = mRootView.findViewById(R.id.userIcon);

        commentIcon.setOnClickListener(this);

        lanmeLorDetailController = new LanmeLorDetailController(this);
        // An empty item replaces a missing extra, so the getUserNickName and getDynamicId calls
        // below do not meet a null item.
        lanmeLorListItem = getIntent().getParcelableExtra("data");
        if (lanmeLorListItem == null) {
            lanmeLorListItem = new LanmeLorListItem();
        }


        // The player is used inline only: it has no back button, no full-screen switch and no top
        // controls. Autoplay lets playVideobj in getVideoContent start playback directly.
        player.hideButtonBack();
        player.toggleFullScreenEnable(false);
        player.setFullScreenBtnVisible(View.GONE);
        player.setTopControlViewVisible(View.GONE);
        player.setSmallView(0);
        player.setSmallBacBtnActivity(this);
        player.setAutoPlay(true);

        showAnimation =
                AnimationUtils.loadAnimation(this, R.anim.bottom_share_show);
        hideAnimation =
                AnimationUtils.loadAnimation(this, R.anim.bottom_share_hide);
        // Only the hide animation has this listener, so onAnimationEnd runs when the comment panel
        // finishes sliding out, not when it slides in.
        hideAnimation.setAnimationListener(this);
        userName.setText(lanmeLorListItem.getUserNickName());


        View topContainer = mRootView.findViewById(R.id.topContainer);
        // The listener removes itself on its first call, so the status bar height is added to the
        // top padding only once. The padding is needed because getFitSystemWindow returns false.
        topContainer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                topContainer.getViewTreeObserver().removeOnPreDrawListener(this);

                topContainer.setPaddingRelative(topContainer.getPaddingStart(),
                        topContainer.getPaddingTop() + getStatusbar_height(),
                        topContainer.getPaddingEnd(),
                        topContainer.getPaddingBottom());
                return true;
            }
        });


        attentionIcon.setOnClickListener(this);

        likeIcon.setOnClickListener(this);

        // Registration is what lets loginEvent receive LoginEvent on the main thread.
        EventBus.getDefault().register(this);
        updateData();
        // The token is cached here for like, unlike and comments, and refreshed on a later login.
        access_token = UserInfo.getUserInfo(this).getAccess_token();
    }


    /**
     * false until the first login event; getVideoContent loads the player only while it is false.
     */
    boolean isRefresh = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(LoginEvent event) {
        // Set before updateData, so the detail fetched again after login refreshes the counters
        // and states but leaves the playing video alone.
        isRefresh = true;
        access_token = UserInfo.getUserInfo(this).getAccess_token();
        updateData();
    }
    protected void updateData(){
        UserInfo userInfo = UserInfo.getUserInfo(this);
        // The controller answers with getVideoContent, or with noData when there is nothing to
        // show.
        lanmeLorDetailController.getLanmeLorDetail(userInfo, lanmeLorListItem.getDynamicId());
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null && player.isPlaying()) {
            // pagePause is set before pause, so the player records that the page paused it. It is
            // only set when something was playing.
            player.pagePause = true;
            player.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected boolean getFitSystemWindow() {
        return false;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.actvity_lanmelor_detail;
    }

    @Override
    public void finish() {
        super.finish();
        // The cleanup runs in finish when the activity finishes itself; onDestroy runs it when the
        // system destroys the activity without finish.
        EventBus.getDefault().unregister(this);
        lanmeLorDetailController.destory();
        // Nulling the controller is the marker onDestroy checks, so the unregister and release
        // steps run only once.
        lanmeLorDetailController = null;
        // Player exceptions are swallowed so that finish and teardown still complete.
        try {
            player.onUnregisterReceiver();
            player.stop();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The controller is still set only when finish did not run first; in that case the same
        // cleanup runs here.
        if (lanmeLorDetailController != null) {
            EventBus.getDefault().unregister(this);
            lanmeLorDetailController.destory();
            lanmeLorDetailController = null;
            try {
                player.onUnregisterReceiver();
                player.stop();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void getVideoContent(final LanmeLorItemDetail lanmeLorItemDetail) {
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.new_user_logo_login);
        FunKt.loadRound(userIcon, lanmeLorItemDetail.getData().getMeta().getUserImage(), drawable, null);

        // The counters are written as bare numbers, because updateLike parses likeText back to a
        // long when it adjusts it.
        commentText.setText("" + lanmeLorItemDetail.getData().getMeta().getCommentNumber());

        likeText.setText("" + lanmeLorItemDetail.getData().getMeta().getPressNumber());


        player.setProgressSeekBarStyle(R.drawable.lanmelor_seekbarstyle);
        player.setProgressSeekBarThumb(R.drawable.lanmelor_seekthumb);

        updateAttention(lanmeLorItemDetail.getData().getMeta().getHasAttention());
        // false leaves the like count as the server sent it; only a user toggle through
        // updateLike(boolean) changes it locally.
        updateLike(lanmeLorItemDetail.getData().getMeta().getHasPress(), false);

        videoIntroduce.setText(lanmeLorItemDetail.getData().getMeta().getDynamicContentDto().getContent());


        // Media is loaded only on the first fetch, and only when the item has at least one video
        // entry.
        if (!isRefresh
                && lanmeLorItemDetail.getData() != null
                && lanmeLorItemDetail.getData().getMeta() != null
                && lanmeLorItemDetail.getData().getMeta().getDynamicContentDto() != null
                && lanmeLorItemDetail.getData().getMeta().getDynamicContentDto() != null
                && lanmeLorItemDetail.getData().getMeta().getDynamicContentDto().getDynamicVideoDtoList() != null
                && lanmeLorItemDetail.getData().getMeta().getDynamicContentDto().getDynamicVideoDtoList().size() > 0) {

            VideoPlayObj videoPlayObj = new VideoPlayObj();
            videoPlayObj.setTitle("");
            videoPlayObj.setVID(lanmeLorItemDetail.getData().getMeta().getDynamicId());
            // Each video entry becomes one line item of a single VideoPlayObj. setPoster is called
            // for every entry, so the last entry's poster is the one left showing.
            for (int i = 0; i < lanmeLorItemDetail.getData().getMeta().getDynamicContentDto().getDynamicVideoDtoList().size(); i++) {
                DynamicVideoDtoList dynamicVideoDtoList = lanmeLorItemDetail.getData().getMeta().getDynamicContentDto().getDynamicVideoDtoList().get(i);
                player.setPoster(dynamicVideoDtoList.getPoster(),
                        AppFactoryGlobalConfig.getDefaultImageLoadDrawable(),
                        AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.img_cut);
                VideoPlayObj.VideoLineItem videoLineItem = new VideoPlayObj.VideoLineItem();
                videoLineItem.setAddress(dynamicVideoDtoList.getVideoUrl());
                videoPlayObj.getMediaItem().add(videoLineItem);
            }
            // Clearing first means the player holds exactly this one media object, whether or not
            // it was loaded before.
            player.getMediaObjs().clear();
            player.addMediaObjs(videoPlayObj);
            if (videoPlayObj.getMediaItem().size() > 0) {
                player.showLoadingView();
                // Playback always starts at index 0, the first video entry.
                player.playVideobj(0);
            }
        }
    }


    @Override
    public void updateAttention(boolean selected) {
        attentionIcon.setSelected(selected);
        attentionIcon.setEnabled(true);
        int mainColor = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor();
        if (selected) {
            attentionText.setTextColor(mainColor);
            attentionText.setText(R.string.hadAttention);

            Drawable publication = Utility.tintDrawable(mainColor, getResources().getDrawable(R.drawable.publish_lanmelor));
            attentionIcon.setImageDrawable(publication);
        } else {
            attentionText.setText(R.string.guanzhu);
            attentionText.setTextColor(Color.WHITE);
            Drawable publication = getResources().getDrawable(R.drawable.lanmelor_attention);
            attentionIcon.setImageDrawable(publication);
        }
    }

    @Override
    public void noData() {
        ToastUtil.show(this, R.string.no_lanmelor_data);
    }

    @Override
    public void updateAttentionError() {
        ToastUtil.show(this, R.string.updateAttentionError);
        attentionIcon.setEnabled(true);
    }

    @Override
    public void updateLike(boolean selected) {
        updateLike(selected, true);
    }

    /**
     * With intNumber true, the shown count moves by one locally instead of waiting for a new
     * fetch. For example, "5" becomes "6" when the item is liked and "4" when it is unliked.
     * Unliking at "0" gives -1, which is raised to 0. Text that is not a number throws inside the
     * try block, and the count is left as it was.
     */
    public void updateLike(boolean selected, boolean intNumber) {
        int mainColor = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor();
        likeIcon.setSelected(selected);
        likeIcon.setEnabled(true);
        if (selected) {
            likeText.setTextColor(mainColor);
            Drawable publication = Utility.tintDrawable(mainColor, ContextCompat.getDrawable(this, R.drawable.lanmelor_like));
            likeIcon.setImageDrawable(publication);
            if (intNumber)
                try {
                    long number = Long.valueOf(likeText.getText().toString());
                    // A negative shown count counts as 0, so liking at "-3" shows "1".
                    if (number < 0) {
                        number = 0;
                    }
                    likeText.setText("" + (number + 1));
                } catch (Exception e) {
                    e.printStackTrace();
                }
        } else {
            likeText.setTextColor(Color.WHITE);
            likeIcon.setImageResource(R.drawable.lanmelor_unlike);
            if (intNumber)
                try {
                    long number = Long.valueOf(likeText.getText().toString()) - 1;
                    if (number < 0) {
                        number = 0;
                    }
                    likeText.setText("" + number);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    @Override
    public void updateLikeError() {
        ToastUtil.show(this, R.string.updateAttentionError);
        likeIcon.setEnabled(true);
    }

    @Override
    public void updateAttentionError(String ee) {
        ToastUtil.show(this, ee);
        attentionIcon.setEnabled(true);
    }


    @Override
    public void onClick(View v) {
        UserInfo userInfo = UserInfo.getUserInfo(this);
        if (v == likeIcon) {
            if (userInfo.isLogin()) {
                // The icon stays disabled until updateLike or updateLikeError re-enables it, which
                // blocks a second request while one is pending.
                likeIcon.setEnabled(false);
                if (likeIcon.isSelected()) {
                    // The like requests use the cached access_token, while the attention branch
                    // reads a fresh token from UserInfo.
                    lanmeLorDetailController.unlike(access_token, lanmeLorListItem.getDynamicId(), this);
                } else {
                    lanmeLorDetailController.like(access_token, lanmeLorListItem.getDynamicId(), this);
                }
            } else {
                LoginUtils.invokeLogin(this);
            }
        } else if (v == attentionIcon) {


            if (userInfo.isLogin()) {
                attentionIcon.setEnabled(false);
            }

            if (!userInfo.isLogin()) {
                LoginUtils.invokeLogin(this);
                return;
            }
            if (userInfo.getAccess_token() != null) {

                if (attentionIcon.isSelected()) {
                    lanmeLorDetailController.unAttention(userInfo.getAccess_token(), lanmeLorListItem.getUserId(), this);
                } else {
                    lanmeLorDetailController.attention(userInfo.getAccess_token(), lanmeLorListItem.getUserId(), this);
                }
            } else {
                ToastUtil.show(this, getResources().getString(R.string.cmstokenisempty));
            }

            // The flag is computed from the icon state before the controller answers, so it
            // records the requested action: true for follow, false for unfollow.
            collectAttention(!attentionIcon.isSelected(), lanmeLorListItem.getUserId(), lanmeLorListItem.getUserNickName());

        } else if (v == commentIcon) {
            // The comment icon is re-enabled only in onAnimationEnd, after the panel has slid out,
            // so only one comment fragment is open at a time.
            commentIcon.setEnabled(false);
            showAnimation.reset();
            commentFragment = new XCommentFragment();
            Bundle bundle = new Bundle();
            String id = lanmeLorListItem.getDynamicId();
            ArticleItem articleItem = new ArticleItem();
            // The dynamic id has to be numeric text; Long.parseLong throws NumberFormatException
            // on anything else, including null.
            articleItem.setId(Long.parseLong(id));
            articleItem.setUrl("");
            articleItem.setTitle("");
            bundle.putParcelable("data", articleItem);
            bundle.putBoolean("HIDE_COMMENT_ICO", true);
            bundle.putBoolean("isSpider", true);
            bundle.putString("access_token", access_token);
            commentFragment.setArguments(bundle);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.commentFragment, commentFragment);
            fragmentTransaction.show(commentFragment);
            // The commit runs synchronously and is allowed after the state is saved, so the
            // fragment is in place before the panel becomes visible and starts animating.
            fragmentTransaction.commitNowAllowingStateLoss();
            commentFragmentContainer.setVisibility(View.VISIBLE);
            commentFragmentContainer.startAnimation(showAnimation);
        } else if (v == commentFragmentContainer) {
            // Tapping the panel cancels any running slide-in and starts the slide-out;
            // onAnimationEnd then hides the panel and removes the fragment.
            showAnimation.cancel();
            showAnimation.reset();
            hideAnimation.reset();
            commentFragmentContainer.startAnimation(hideAnimation);
        }
    }

    @Override
    protected void moreClicked() {
        super.moreClicked();
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Runs only at the end of the hide animation. The fragment reference is cleared only after
        // a successful remove; if the remove fails, the exception is printed and the reference is
        // kept.
        commentIcon.setEnabled(true);
        commentFragmentContainer.setVisibility(View.GONE);
        if (this.commentFragment != null) {
            try {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.remove(commentFragment);
                ft.commitNowAllowingStateLoss();
                commentFragment = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }


    @Override
    public void collectAttention(boolean attention, String id, String titile) {
        UserInfo userInfo = UserInfo.getUserInfo(this);
        if (userInfo.isLogin()) {
            // The reported position is 1 for follow and -1 for unfollow.
            int referPosition = attention ? 1 : -1;
            DataCollectRequestButtonClickExpansion.operateMediaAttention(getClass().getName(), id, titile, referPosition, userInfo.getUserid(), userInfo.getNickname(), "", "");
        } else {
            // When the user is not logged in, nothing is reported; the call is only logged.
            Log.e(TAG, "user is not login why collect attention !");
        }
    }
}
