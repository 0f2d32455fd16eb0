/*
 * Base screen that plays one audio article in either a full-screen or a half-screen layout, picked
 * in onCreate from the ChatRoomOpen extra or the server's audio style. onCreate reads the article
 * and catalog from a deep-link URI or from intent extras. It then builds the views and fills them
 * from the article, registers a network receiver, and sets up the pay views, favourites, read
 * statistics, sharing and EventBus before asking the subclass to bind its playback service.
 * Subclasses supply playback through the abstract play, pause, stream-line and program-list
 * methods, and the playing state returns through togglePlayStatus. finish releases the helpers and
 * stores the last article id, so a later launch of the same article can set continuePlay.
 */
package com.fenralia.app.newsmodule.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.jaeger.library.StatusBarUtil;
import com.fenralia.app.assembly.util.BitmapUtil;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.BadgeView;
import com.fenralia.app.assembly.views.ImageButtonX;
import com.fenralia.app.assembly.views.LikeBadgeView;
import com.fenralia.app.assembly.widget.SeekBarX;
import com.fenralia.app.model.adaptor.BaseAdaptor;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.ReadDataReciver;
import com.fenralia.app.model.news.ShowSwitch;
import com.fenralia.app.model.news.TopicDetailDataReciver;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.comment.x.XCommentActivity;
import com.fenralia.app.newsmodule.addnewslike.m.AddLikeDataInvoke;
import com.fenralia.app.newsmodule.addnewslike.p.NewsLikePresenter;
import com.fenralia.app.newsmodule.addnewslike.v.ILikesNumUpdate;
import com.fenralia.app.newsmodule.newsdetail_component.NewsDetailComponentUtils;
import com.fenralia.app.newsmodule.pay.NormalPayUtil;
import com.fenralia.app.newsmodule.pay.PaidContentListener;
import com.fenralia.app.newsmodule.pay.PaidMetas;
import com.fenralia.app.newsmodule.service.AbsAudioPlayService;
import com.fenralia.app.newsmodule.utils.AppfacBuyEnableUtils;
import com.fenralia.app.newsmodule.utils.AudioMngHelper;
import com.fenralia.app.newsmodule.utils.BitmapUtils;
import com.fenralia.app.assembly.views.BlurTransformation;
import com.fenralia.app.newsmodule.utils.CollectionController;
import com.fenralia.app.newsmodule.utils.KillMusicUtils;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.ReadStatusInvoker;
import com.fenralia.app.newsmodule.utils.SBShareUtils;
import com.fenralia.app.newsmodule.utils.ShareGridClickUtil;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.newsmodule.utils.TopicListDataInvoker;
import com.fenralia.app.reslib.analysis.AnalysisUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.shared.AppSharePreference;
import com.fenralia.app.share.SocialShareControl;
import com.fenralia.app.share.utils.ShareGridDataUtil;
import com.fenralia.app.share.view.SharePopGridWindow;
import com.fenralia.app.support.SupportManager;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.DeviceInfo;
import com.tencent.mmkv.MMKV;
import com.zly.widget.CollapsedTextView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as click listener for the shared player buttons, favourite-state listener for
 * CollectionController and like-result listener for NewsLikePresenter; layout, status bar and
 * fit-window choices all branch on audioStyle.
 */
public abstract class BaseAudioActivity extends HandleDataCollectActivity implements View.OnClickListener, CollectionController.CollectStatusListener,
        ILikesNumUpdate {

    protected final String REPLAY_MARK_FLAG = "REPLAY_MARK_FLAG";

    protected ViewGroup componentLinear;
    protected ImageButtonX vodRelevant;

    /**
     * Values of audioStyle: 0 selects the full-screen page layout and 1 the half-screen layout
     * (plain or chat-room variant); getLayoutResID turns any other value into 0.
     */
    public static final int AUDIO_STYLE_FULL_SCREEN = 0;
    public static final int AUDIO_STYLE_HALF_SCREEN = 1;

    protected int audioStyle;

    /**
     * Together with isAutoPlay, marks the first press of the play button when auto play is off;
     * onClick then starts playback from scratch instead of toggling.
     */
    protected boolean isFirst = true;

    /**
     * The true default is replaced in onCreate by the stored AUTO_PLAY flag, which defaults to
     * false when nothing is stored.
     */
    protected boolean isAutoPlay = true;
    protected boolean isPlay = false;
    protected boolean isComplete = false;

    protected boolean getDeatils = false;

    /**
     * Dialog kinds passed to showNoticeDialog; dialogType holds the kind currently built, and -1
     * means no dialog has been shown yet.
     */
    protected final int TYPE_NO_NETWORK = 0;
    protected final int TYPE_NOT_WIFI = 1;
    protected int dialogType = -1;
    /**
     * Gates automatic resume in checkNetType: when the network switches to Wi-Fi, netChangePlay is
     * called only when this is true.
     */
    public boolean isGetDeatils = false;

    /**
     * Registered in initNetStatusBroad and unregistered by whichever of finish or onDestroy runs
     * first; isRegistNet prevents a second unregister.
     */
    protected NetChangeReceiver receiver;

    /**
     * Preference key and preference file name used to remember the last played article id between
     * launches (written in finish, read in getArgs).
     */
    public final String AudioID = "Audio_ID";
    public final String Audio = "Audio";
    /**
     * Paging arguments passed by getComponentData to the topic or article request; with these
     * defaults the first page of 15 items is fetched.
     */
    protected int pageNum = 1;
    protected int pageSize = 15;

    protected View progressLayoutView;

    protected Dialog dialog;

    protected SeekBarX seekbar;
    protected RelativeLayout letmeSayLayout;
    private TextView tv_audio_title;
    protected TextView tvInfoTitle;
    protected CollapsedTextView collapsedTextView;
    protected View playBtnContainer;
    protected View mLoadingView;
    protected TextView currentPlayPosition;
    protected TextView totoalLength;
    protected View dotContainer, logoDot, desDot;
    protected TextView audioDesTitle;
    protected ImageButtonX programBtn;
    protected ImageButtonX loopModeBtn;
    protected TextView streamLineBtn;
    protected ImageButtonX collectionBtn;
    protected ImageButtonX togglePauseBtn;
    protected ImageButtonX prev_audioBtn;
    protected ImageButtonX next_audioBtn;
    public BadgeView commentsBadgeView;
    protected LikeBadgeView likeBadgeView;
    /**
     * Playback inputs kept for the first manual start: onClick passes url and cdnEncrypt to
     * startPlay when auto play was off.
     */
    protected String cdnEncrypt;
    protected String url;
    protected boolean openLikeBtn;
    public ShowSwitch showSwitch;
    protected View letmeSay;
    protected ImageView mBgImage;
    View mBottom_shareBtn;

    /**
     * Created in readStatus and destroyed and cleared in finish.
     */
    ReadStatusInvoker readStatusInvoker;

    /**
     * Builds the share popup and its grid data; openShare later hands BaseShareGridData to the
     * popup, so this must run before the share or more button is used.
     */
    protected void initShare() {
        sharePopWindow = new SharePopGridWindow(this);
        sharePopWindow.setShareGirdListener(new ShareGirdItemListener());
        shareGridDataUtil = new SBShareUtils();
        shareGridDataUtil.initBaseShareGridData(this);

    }

    /**
     * Finds the views common to both layouts, then calls the half-screen and full-screen setup,
     * each of which returns at once when the other style is active. articleItem must already be
     * set by getArgs, because the like-button decision reads its tags flag.
     */
    protected void initView() {

        progressLayoutView = Utility.findViewById(mRootView, R.id.progress_layout);

        mBgImage = Utility.findViewById(mRootView, R.id.bgImage);
        seekbar = Utility.findViewById(mRootView, R.id.seekbar);
        playBtnContainer = Utility.findViewById(mRootView, R.id.playBtnContainer);
        letmeSayLayout = Utility.findViewById(mRootView, R.id.letmeSayLayout);

        mLoadingView = Utility.findViewById(mRootView, R.id.mLoadingView);
        currentPlayPosition = Utility.findViewById(mRootView, R.id.currentPlayPosition);
        totoalLength = Utility.findViewById(mRootView, R.id.totoalLength);
        dotContainer = Utility.findViewById(mRootView, R.id.dotContainer);
        logoDot = Utility.findViewById(mRootView, R.id.logoDot);
        desDot = Utility.findViewById(mRootView, R.id.desDot);
        audioDesTitle = Utility.findViewById(mRootView, R.id.audioDesTitle);
        programBtn = Utility.findViewById(mRootView, R.id.programBtn);
        vodRelevant = Utility.findViewById(mRootView, R.id.vodRelevant);
        loopModeBtn = Utility.findViewById(mRootView, R.id.loopModeBtn);
        streamLineBtn = Utility.findViewById(mRootView, R.id.streamLineBtn);

        // Every view looked up here must exist in both layouts, because it is used without a null
        // check in either style.
        likeBadgeView = Utility.findViewById(mRootView, R.id.like_badge_view);
        likeBadgeView.setNeedNewIcon(true);
        int mainColor = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor();
        mTitlebar_More.updateEffDrawable();

        collectionBtn = Utility.findViewById(mRootView, R.id.collectionBtn);
        letmeSay = Utility.findViewById(mRootView, R.id.letmeSay);
        // Only the half-screen layout gets the grey hint on the comment entry.
        if (!isFullScreen()) {
            ((TextView) letmeSay).setHintTextColor(0xff999999);
        }

        commentsBadgeView = findViewById(R.id.badgeView_comments);
        commentsBadgeView.setBadgeTextBgColor(getResources().getDimensionPixelOffset(R.dimen.dimen8), Color.RED);
        commentsBadgeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intoComment();
            }
        });
        commentsBadgeView.setVisibility(View.VISIBLE);
        commentsBadgeView.showBadgeText(true);
        togglePauseBtn = Utility.findViewById(mRootView, R.id.togglePauseBtn);
        prev_audioBtn = Utility.findViewById(mRootView, R.id.prev_audioBtn);
        next_audioBtn = Utility.findViewById(mRootView, R.id.next_audioBtn);
        // In full screen the title bar is made transparent so the background image shows behind
        // it.
        if (isFullScreen()) mTitileBar.setBackgroundColor(Color.TRANSPARENT);

        // The like button shows only for articles whose tags flag is 1 and only when the server
        // config has a support value above 0; every other case hides both the badge and its count.
        if (articleItem != null && articleItem.getTagsflag() == 1) {
            openLikeBtn = (AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction() != null
                    && AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction().getSupport() > 0);
        } else {
            openLikeBtn = false;
        }
        if (openLikeBtn) {
            likeBadgeView.setVisibility(View.VISIBLE);
        } else {
            likeBadgeView.showBadgeText(false);
            likeBadgeView.setVisibility(View.GONE);
        }
        setBackgroundImage();
        initHalfScreenView();
        initFullScreenView();

    }

    /**
     * Compares against 0 (AUDIO_STYLE_FULL_SCREEN) only, so it agrees with the chosen layout once
     * getLayoutResID has normalised audioStyle.
     */
    protected boolean isFullScreen() {
        return audioStyle == 0;
    }

    /**
     * Full-screen only: resizes the back icon, turns the title bar icons and text white, binds the
     * guide and info panel views, and sets up the volume bar. audioMngHelper is created only here,
     * which is why onKeyDown uses it only in full screen.
     */
    protected void initFullScreenView() {
        if (!isFullScreen()) return;
        mTop_back.setImageResource(R.drawable.video_back);
        mTop_back.getLayoutParams().width = (int) getResources().getDimension(R.dimen.dimen10);
        mTop_back.getLayoutParams().height = (int) getResources().getDimension(R.dimen.dime_18);
        mTop_back.requestLayout();

        mTitlebar_More.setTint(-1, -1);
        mTitlebar_name.setTextColor(-1);
        mTitlebar_MoreContainer.setVisibility(View.VISIBLE);

        fullImageBottomBg = Utility.findViewById(mRootView, R.id.bottom_bg_image);

        fullRelativeSwitch = Utility.findViewById(mRootView, R.id.relative_switch);
        fullImageGuide = Utility.findViewById(mRootView, R.id.image_guide);
        fullTvGuideInfo = Utility.findViewById(mRootView, R.id.tv_guide_info);
        fullRelativeInfo = Utility.findViewById(mRootView, R.id.relative_info);
        fullTopMaskView = Utility.findViewById(mRootView, R.id.view_top_mask);

        // The info panel, the guide text and the switch all toggle the panel with the same
        // animated call, using relativeInfoShow as the current state.
        fullRelativeInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFullRelativeInfo(!relativeInfoShow, true);
            }
        });
        fullTvGuideInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFullRelativeInfo(!relativeInfoShow, true);
            }
        });
        fullRelativeSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFullRelativeInfo(!relativeInfoShow, true);
            }
        });
        likeBadgeView.setNormalColor(-1);
        fullVoiceSeekBar = Utility.findViewById(mRootView, R.id.audio_voice_seekbar);
        audioMngHelper = new AudioMngHelper(this);
        // Volume is handled on a 0 to 100 scale in steps of 1, and the bar starts at the current
        // system level on that scale.
        audioMngHelper.setVoiceStep100(1);
        fullVoiceSeekBar.setProgress(audioMngHelper.get100CurrentVolume());
    }


    /**
     * In full screen the volume keys change volume through audioMngHelper and mirror the new level
     * on fullVoiceSeekBar; returning true consumes the key, so the system volume panel is not
     * shown. In half screen every key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (isFullScreen() == false)
            return super.onKeyDown(keyCode, event);

        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                int volumeDown = audioMngHelper.subVoice100();
                fullVoiceSeekBar.setProgress(volumeDown);
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                int volumeUp = audioMngHelper.addVoice100();
                fullVoiceSeekBar.setProgress(volumeUp);
                return true;
            case KeyEvent.KEYCODE_VOLUME_MUTE:
                // 静音键直接消费
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Current visibility of the full-screen info panel; all three toggle listeners flip it through
     * showFullRelativeInfo.
     */
    private boolean relativeInfoShow;

    protected ImageView fullImageBottomBg;
    protected RelativeLayout fullRelativeSwitch;
    protected ImageView fullImageGuide;
    protected TextView fullTvGuideInfo;
    protected RelativeLayout fullRelativeInfo;
    protected ProgressBar fullVoiceSeekBar;
    protected View fullTopMaskView;


    /**
     * Shows or hides the full-screen info panel, and on API 23 and above also fades the top mask
     * with it. hasAnim false still runs the mask fade, but for 10 ms instead of 300 ms.
     * setFillAfter keeps the mask at its final alpha after the animation ends.
     */
    protected void showFullRelativeInfo(boolean show, boolean hasAnim) {
        relativeInfoShow = show;


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (show) {
                AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
                if (hasAnim == false) alphaAnimation.setDuration(10);
                else alphaAnimation.setDuration(300);
                alphaAnimation.setFillAfter(true);
                fullTopMaskView.startAnimation(alphaAnimation);
                fullTopMaskView.setVisibility(View.VISIBLE);
            } else {
                AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                if (hasAnim == false) alphaAnimation.setDuration(10);
                else alphaAnimation.setDuration(300);
                alphaAnimation.setFillAfter(true);
                fullTopMaskView.startAnimation(alphaAnimation);
                fullTopMaskView.setVisibility(View.GONE);
            }
        }
        if (show) {
            fullRelativeInfo.setVisibility(View.VISIBLE);
            if (hasAnim) {
                AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
                alphaAnimation.setDuration(300);
                fullRelativeInfo.startAnimation(alphaAnimation);
            }
        } else {
            if (hasAnim) {
                AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                alphaAnimation.setDuration(300);
                alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        fullRelativeInfo.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                fullRelativeInfo.startAnimation(alphaAnimation);
            } else {
                fullRelativeInfo.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Cross-fades between the guide image and the info panel. When showGuide is true the guide
     * fades out and the info panel fades in; when false the reverse happens. The second fade
     * starts only from the first one's onAnimationEnd, so the two views never fade at once.
     * Without animation the visibilities switch immediately.
     */
    protected void resetSwitchStatus(boolean showGuide, boolean hasAnim) {
        if (showGuide) {
            if (hasAnim) {
                AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                alphaAnimation.setDuration(300);
                AlphaAnimation alphaAnimationNew = new AlphaAnimation(0f, 1f);
                alphaAnimationNew.setDuration(300);
                alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        fullImageGuide.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        fullImageGuide.setVisibility(View.GONE);
                        fullRelativeInfo.startAnimation(alphaAnimationNew);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                alphaAnimationNew.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        fullRelativeInfo.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                fullImageGuide.startAnimation(alphaAnimation);
            } else {
                fullImageGuide.setVisibility(View.GONE);
                fullRelativeInfo.setVisibility(View.VISIBLE);
            }
        } else {
            if (hasAnim) {
                AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                alphaAnimation.setDuration(300);
                AlphaAnimation alphaAnimationNew = new AlphaAnimation(0f, 1f);
                alphaAnimationNew.setDuration(300);
                alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        fullRelativeInfo.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        fullRelativeInfo.setVisibility(View.GONE);
                        fullImageGuide.startAnimation(alphaAnimationNew);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                alphaAnimationNew.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        fullImageGuide.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                fullRelativeInfo.startAnimation(alphaAnimation);
            } else {
                fullImageGuide.setVisibility(View.VISIBLE);
                fullRelativeInfo.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Half-screen only: wires the share button and the more icon, finds the title and summary
     * views, and prepares the related-content loader and the blurred title background. When
     * chatRoomOpen is true, topicListDataInvoker is not created here, and getComponentData depends
     * on it.
     */
    protected void initHalfScreenView() {
        if (isFullScreen()) return;

        mBottom_shareBtn = Utility.findViewById(mRootView, R.id.mBottom_shareBtn);
        mBottom_shareBtn.setOnClickListener(this);
        mTitlebar_MoreContainer.setVisibility(View.VISIBLE);
        mTitlebar_More.normalImg = mTitlebar_More.pressImg = ContextCompat.getDrawable(this, R.drawable.appfactory_top_more_img);
        mTitlebar_More.updateEffDrawable();
        renderTitleBarIconColor();

        tv_audio_title = Utility.findViewById(mRootView, R.id.tv_audio_title);
        collapsedTextView = Utility.findViewById(mRootView, R.id.collapsed_text);
        tvInfoTitle = Utility.findViewById(mRootView, R.id.tv_audio_title);

        componentLinear = Utility.findViewById(mRootView, R.id.linear_layout_relative_component);

        // Success replaces everything in componentLinear with the returned component list, so
        // repeated loads do not stack up; failures are only logged.
        if (!chatRoomOpen)
            topicListDataInvoker = new TopicListDataInvoker(new DataInvokeCallBack<TopicDetailDataReciver>() {
                @Override
                public void success(TopicDetailDataReciver dataReciver) {
                    Log.d(TAG, "success");

                    componentLinear.removeAllViews();

                    NewsDetailComponentUtils.addComponentList(componentLinear, dataReciver.componentItems, articleItem, BaseAudioActivity.this, getSupportFragmentManager(), 1);
                }

                @Override
                public void fault(Object errormsg) {
                    Log.e(TAG, "fault");
                }
            });

        newTitleBgImage = Utility.findViewById(mRootView, R.id.image_title_bg);

        // The blurred drawable set here is replaced a few lines below, where the non-chat path
        // blurs the default image and sets it on the same view.
        if (!chatRoomOpen) {
            Bitmap bitmap = BitmapUtil.zoomImage(getResources(), R.drawable.audio_play_small_btn_bg,
                    (int) getResources().getDimension(R.dimen.dimen_360dp),
                    (int) getResources().getDimension(R.dimen.dime_150dp));
            Bitmap back = BitmapUtils.blurBitmap(BaseAudioActivity.this, bitmap, 25);
            newTitleBitmapDrawable = new BitmapDrawable(getResources(), back);
            newTitleBgImage.setImageDrawable(newTitleBitmapDrawable);
        }


        imageToggleBg = Utility.findViewById(mRootView, R.id.image_toggle_bg);
        FunKt.load(imageToggleBg, AppFactoryGlobalConfig.getDefaultImageLoadDrawable());


        // The cast assumes the default load drawable is a BitmapDrawable. It is copied with
        // createBitmap before blurring, and blurred at radius 25 like the title background above.
        if (!chatRoomOpen) {
            BitmapDrawable drawable = (BitmapDrawable) AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
            final Bitmap bp = BitmapUtils.blurBitmap(BaseAudioActivity.this,
                    Bitmap.createBitmap(drawable.getBitmap()), 25);
            newTitleBgImage.setImageBitmap(bp);
        } else {
            // loadedImg makes the chat-room logo load happen only once, even if this setup runs
            // again. setHalfTitleImage then colours the title background with the logo's dominant
            // colour.
            if (!loadedImg) {
                setHalfTitleImage(articleItem.getLogo());
                FunKt.loadRound(imageToggleBg, articleItem.getLogo(),
                        AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), null);
                loadedImg = true;
            }
        }

    }

    /**
     * Loads the server's audio background image into mBgImage when both exist. If the first load
     * fails it makes one more plain load of the same address. Returning false from both callbacks
     * leaves Glide's normal result and error handling in place.
     */
    protected void setBackgroundImage() {
        if (!TextUtils.isEmpty(AppFactoryGlobalConfig.getAppServerConfigInfo(this).getAudioBgImage()) && mBgImage != null) {
            FunKt.load(mBgImage, AppFactoryGlobalConfig.getAppServerConfigInfo(this).getAudioBgImage(), 0, null, new RequestListener<Drawable>() {

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    FunKt.load(mBgImage, AppFactoryGlobalConfig.getAppServerConfigInfo(BaseAudioActivity.this).getAudioBgImage());
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            });
        }
    }

    @Override
    protected void moreClicked() {
        openShare();
    }

    /**
     * Wires the shared click listeners and two one-shot pre-draw layout tweaks. Each pre-draw
     * listener removes itself first, so it runs only on the first frame, and returns true so that
     * frame is still drawn.
     */
    private void setListener() {

        // Outside half screen the window draws under the status bar, so the title bar's top margin
        // is set to the top of the visible display frame; for example, a frame top of 72 px gives
        // a 72 px margin.
        if (audioStyle != AUDIO_STYLE_HALF_SCREEN) {
            mTitileBar.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    mTitileBar.getViewTreeObserver().removeOnPreDrawListener(this);
                    Rect r = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mTitileBar.getLayoutParams();
                    mlp.topMargin = r.top;
                    mTitileBar.setLayoutParams(mlp);
                    return true;
                }
            });
        }

        seekbar.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                seekbar.getViewTreeObserver().removeOnPreDrawListener(this);
                setAboutSeekBarLayout();
                return true;
            }
        });
        collectionBtn.setOnClickListener(this);
        togglePauseBtn.setOnClickListener(this);
        streamLineBtn.setOnClickListener(this);
        letmeSay.setOnClickListener(this);
        programBtn.setOnClickListener(this);
        vodRelevant.setOnClickListener(this);
    }

    /**
     * Opens the inline comment dialog on the root view for the current article; used instead of
     * the comment page in half screen.
     */
    protected void showInputComment() {
        commentDialogFram.articleItem = articleItem;
        commentDialogFram.show(mRootView);
    }

    /**
     * Returns when the seekbar has no thumb; otherwise re-applies the seekbar's current layout
     * parameters.
     */
    private void setAboutSeekBarLayout() {
        if (seekbar.getSeekBarThumb() == null) return;
        Drawable seekbarThumb = seekbar.getSeekBarThumb();

        final int width = seekbarThumb.getIntrinsicWidth();
        final int height = seekbarThumb.getIntrinsicHeight();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) seekbar.getLayoutParams();
        seekbar.setLayoutParams(params);
    }

    /**
     * Fills articleItem and catalogItem from a deep-link URI when one is present, otherwise from
     * the data and catalog parcelables. A non-numeric articleid in the URI is swallowed and leaves
     * the id unset.
     */
    protected void getArgs() {
        Uri biubiu = getIntent().getData();
        if (biubiu != null) {
            String articleid = biubiu.getQueryParameter("articleid");
            String artName = biubiu.getQueryParameter("title");
            String cname = biubiu.getQueryParameter("cname");
            String tag = biubiu.getQueryParameter("tag");

            catalogItem = new CatalogItem();
            catalogItem.setCatname(cname);

            articleItem = new ArticleItem();

            try {
                articleItem.setTitle(artName);
                if (!TextUtils.isEmpty(articleid)) {
                    articleItem.setId(Long.valueOf(articleid));
                }
            } catch (Exception e) {

            }

        } else {
            articleItem = getIntent().getParcelableExtra("data");
            catalogItem = getIntent().getParcelableExtra("catalog");
        }


        // The category and navigate_id extras are always applied to the catalog, whichever source
        // filled it.
        try {

            if (catalogItem == null) catalogItem = new CatalogItem();
            catalogItem.setCatalog_type(getIntent().getStringExtra("category"));
            catalogItem.setCatid(getIntent().getStringExtra("navigate_id"));

            // When no article arrived, one is built from string extras. A missing or non-numeric
            // article_id makes parseLong throw after the empty ArticleItem is created, so the rest
            // is skipped and articleItem stays non-null but empty.
            if (articleItem == null) {
                // 外链处理，当Data为空的时候build一个articleItem
                articleItem = new ArticleItem();
                articleItem.setId(Long.parseLong(this.getIntent().getStringExtra("article_id")));
                articleItem.setSummary(this.getIntent().getStringExtra("summary"));
                articleItem.setTitle(this.getIntent().getStringExtra("title"));
                articleItem.setUrl(this.getIntent().getStringExtra("url"));
                articleItem.setIsAdvertisement(getIntent().getIntExtra("isAdvertisement", 0));
                articleItem.setIsBarrage(getIntent().getIntExtra("isBarrage", 0));
                articleItem.setReferSourceID(getIntent().getStringExtra("ReferSourceID"));
                articleItem.setIsComment(getIntent().getStringExtra("isComment"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            fromAudioWinUtils = getIntent().getBooleanExtra("fromAudioWinUtils", false);// 这个关健字从AudioWinUtils返回的字步
            SharedPreferences sp_comp = getSharedPreferences(Audio, MODE_PRIVATE);
            // continuePlay is set only when the stored id equals this article's non-zero id; for
            // example, 42 stored by finish and article 42 reopened gives true, while id 0 never
            // matches.
            if (articleItem.getId() == sp_comp.getLong(AudioID, 0) && articleItem.getId() != 0) {
                continuePlay = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The article is dereferenced here without a guard, so at least one of the branches above
        // must have produced it.
        articleItem.chatRoomOpen = chatRoomOpen ? 1 : 0;

        showSwitch = articleItem.getmShowSwitch();
    }

    /**
     * Chooses the title from the server's base setting: 0 uses the frame-type title, 1 the catalog
     * name, 2 the article title and 3 an empty title; any other value leaves the title unchanged.
     */
    protected void setNewsTitle() {

        int status = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getBase();
        if (status == 0) {
            setFrameTypeTitle();
        } else {
            if (status == 1)
                setTitle(catalogItem != null ? catalogItem.getCatname() : "");
            else if (status == 2)
                setTitle(articleItem != null ? articleItem.getTitle() : "");
            else if (status == 3)
                setTitle("");
        }
    }

    /**
     * Fills the views from articleItem once initView has run: the comment count badge, the
     * summary, the full-screen images, comment-box visibility, favourite state and like state.
     */
    protected void setArgs() {

        // A count of 0 or less hides the badge text entirely; any positive count, such as 3, shows
        // it.
        commentsBadgeView.setBadgeText(articleItem.getCommentCount() + "");
        if (articleItem.getCommentCount() > 0) commentsBadgeView.showBadgeText(true);
        else {
            commentsBadgeView.showBadgeText(false);
            commentsBadgeView.setBadgeTextViewGone();
        }


        // An empty summary shows the no-summary string. In half screen the description title is
        // hidden, and the collapsed text is skipped in chat-room mode, whose layout does not use
        // it.
        if (TextUtils.isEmpty(articleItem.getSummary())) {

            if (!isFullScreen()) {
                audioDesTitle.setVisibility(View.GONE);
                if (!chatRoomOpen) collapsedTextView.setText(getString(R.string.audio_no_summary));
            } else {

                fullTvGuideInfo.setText(getString(R.string.audio_no_summary));
            }

        } else {
            if (!isFullScreen()) {

                if (!chatRoomOpen) collapsedTextView.setText(articleItem.getSummary());
            } else {
                fullTvGuideInfo = Utility.findViewById(mRootView, R.id.tv_guide_info);
                fullTvGuideInfo.setText(articleItem.getSummary());
            }

        }

        // Full-screen image source: the movie's audio player image when present and non-empty,
        // otherwise the server's audio background image. The same path feeds the background, a
        // second load whose success only sets the like badge tint and state, and the blurred
        // bottom image.
        String path = null;
        if (isFullScreen()) {
            if (articleItem.getMovie() != null && !TextUtils.isEmpty(articleItem.getMovie().getAudioplayerImagePath()))
                path = articleItem.getMovie().getAudioplayerImagePath();
            else {
                Log.e(TAG, "server error  articleItem.getMovie() is null ");
                path = AppFactoryGlobalConfig.getAppServerConfigInfo(BaseAudioActivity.this).getAudioBgImage();
            }
            String url = path;
            if (mBgImage != null) {
                FunKt.load(mBgImage, url);
            }
            FunKt.otherLoad(this, path, new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    try {
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) resource;
                        likeBadgeView.setSelectedColor(DefaultBgUtil.getTintColor(BaseAudioActivity.this));
                        SupportManager.INSTANCE.initSupportViewState(BaseAudioActivity.this, 1, articleItem.getId() + "", null, likeBadgeView);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            });
            RequestOptions options = new RequestOptions().transform(new BlurTransformation(this, 25, 15));
            FunKt.load(fullImageBottomBg, path, options);

            // Starts with the info panel hidden and without animation, so the guide text is what
            // the user first sees.
            showFullRelativeInfo(false, false);
        }

        // The comment entry hides when the article sets isComment to "0" or when the server's
        // is_member value is 0 or less; both conditions must pass for it to show.
        if ("0".equals(articleItem.getIsComment()) || AppFactoryGlobalConfig.getAppServerConfigInfo(this).getIs_member() <= 0) {
            letmeSayLayout.setVisibility(View.GONE);
        } else {
            letmeSayLayout.setVisibility(View.VISIBLE);
        }

        // onCreate builds another controller after this call, which replaces this one before the
        // user can press the button.
        collectionController = new CollectionController(this, catalogItem, articleItem, this);
        updateCollectionStatus();

        SupportManager.INSTANCE.initSupportViewState(this, 1, articleItem.getId() + "", null, likeBadgeView);

        articleItem.chatRoomOpen = chatRoomOpen ? 1 : 0;
    }

    /**
     * Returns the most frequent opaque colour in a quarter-scale copy of the bitmap, with pure
     * white and pure black left out. Only a strictly higher count replaces the leader, so ties go
     * to whichever entry the HashMap iterates first. When every pixel is white or black, the map
     * is empty and 0 is returned.
     */
    public static int getBigColor(Bitmap bgbitmap) {
        Bitmap bitmap = small(bgbitmap);
        ArrayList<Integer> pixels = getPicturePixel(bitmap);
        HashMap<Integer, Integer> map = new HashMap<>();
        for (Integer pixel :
                pixels) {
            if (map.containsKey(pixel)) {
                Integer in = map.get(pixel);
                in++;
                map.remove(pixel);
                map.put(pixel, in);
            } else {
                map.put(pixel, 1);
            }
        }
        int key = 0;
        int value = 0;
        for (Map.Entry<Integer, Integer> entry :
                map.entrySet()) {
            if (value < entry.getValue()) {
                key = entry.getKey();
                value = entry.getValue();
            }
        }
        return key;
    }

    /**
     * Scales both sides by 0.25 with filtering, so a 400 by 200 bitmap becomes 100 by 50, and 80
     * 000 pixels drop to 5 000 for counting.
     */
    private static Bitmap small(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postScale(0.25f, 0.25f); //长和宽放大缩小的比例
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return resizeBmp;
    }

    /**
     * Reads every pixel and rebuilds it with Color.rgb, which discards alpha. A half-transparent
     * white pixel therefore becomes opaque white and is dropped with the white and black filter
     * (-1 and -16777216 are opaque white and black).
     */
    public static ArrayList<Integer> getPicturePixel(Bitmap bitmap) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int[] bitmapCold = new int[bitmapWidth * bitmapHeight];
        bitmap.getPixels(bitmapCold, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);     //得到这张图片每个像素的值
        ArrayList<Integer> bitmapList = new ArrayList<>();
        for (int i = 0; i < bitmapCold.length; i++) {
            int color = bitmapCold[i];
            int r = (color & 0xff0000) >> 16;        //取高两位
            int g = (color & 0x00ff00) >> 8;         //取中两位
            int b = color & 0x0000ff;                 //取低两位
            color = Color.rgb(r, g, b);       //这样获得的color就是每个像素的值
            if (color != -1 && color != -16777216) {        //去掉白、黑色
                bitmapList.add(color);
            }
        }
        return bitmapList;
    }


    /**
     * Refreshes the popup's grid data from shareGridDataUtil on every open; initShare must have
     * run first.
     */
    private void openShare() {
        sharePopWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
        sharePopWindow.show(this);
    }

    abstract void showStreamLine();

    abstract void togglePauseAudio();

    abstract void openProgramList();

    /**
     * Opens the comment page for the current article, passing it as the data extra.
     */
    protected void intoComment() {
        Intent commentIntent = new Intent();
        commentIntent.putExtra("data", articleItem);
        commentIntent.setClass(this, XCommentActivity.class);
        startActivity(commentIntent);
    }


    /**
     * Chooses the pause icon while playing and the play icon otherwise, with separate artwork for
     * full and half screen, and applies it to both the normal and pressed states so the button
     * does not change on touch.
     */
    protected void updateToggleDrawable() {
        Drawable d = null;
        if (isPlay) {
            d = isFullScreen() ? getResources().getDrawable(R.drawable.audio_pausbtn) : getResources().getDrawable(R.drawable.audio_play_pause_btn);
        } else {
            d = isFullScreen() ? getResources().getDrawable(R.drawable.audio_playbtn) : getResources().getDrawable(R.drawable.audio_play_btn);
        }
        togglePauseBtn.normalImg = d;
        togglePauseBtn.pressImg = d;
        togglePauseBtn.updateEffDrawable();
    }

    /**
     * Broadcasts the article and catalog locally to show the floating player. The send is posted
     * 350 ms later on the root view using the application context, so it still works after this
     * activity has finished.
     */
    protected final void sendShowFloaWinMsg() {
        Intent intent = new Intent();
        intent.setAction("ShowAction");
        intent.putExtra("data", articleItem);
        intent.putExtra("catalog", catalogItem);
        final Context context = this.getApplicationContext();
        mRootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        }, 350);
    }

    /**
     * Hides the floating player at once; onCreate sends this so the floating window does not
     * overlap the full player.
     */
    protected final void sendHideFloaWinMsg() {
        Intent intent = new Intent();
        intent.setAction("HideAction");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    protected abstract void onPaidAudio(String url);

    public abstract void startPlay(String url, ArticleItem articleItem, String cdnEncrypt);


    /**
     * Most cleanup happens in finish() rather than onDestroy, so it does not run when the system
     * destroys the activity without finish() being called.
     */
    @Override
    public void finish() {
        // Unregisters from EventBus without checking, so it relies on the register made in
        // onCreate; onDestroy checks before unregistering again.
        super.finish();
        EventBus.getDefault().unregister(this);

        if (readStatusInvoker != null) readStatusInvoker.destory();
        readStatusInvoker = null;
        if (newsLikePresenter != null && newsLikePresenter.addLikeDataInvoke != null)
            newsLikePresenter.addLikeDataInvoke.destory();
        //注销广播
        if (receiver != null && isRegistNet) {
            BaseAudioActivity.this.unregisterReceiver(receiver);
            receiver = null;
            isRegistNet = false;
        }


        if (commentDialogFram != null) {
            commentDialogFram.dismiss();
            commentDialogFram.destory();
        }


        // When nothing is playing on a phone, the Audio preferences are cleared through
        // AppSharePreference. When audio is playing or the device is a pad, the file is cleared
        // and only AudioIDs is stored under AudioID, which getArgs compares with the next article.
        boolean isPad = DeviceInfo.getDeviceInfo(this).isPad();

        if (!isPlay && !isPad)
            AppSharePreference.clearShareData(Audio, this);
        else {
            SharedPreferences mySharedPreferences = getSharedPreferences(Audio,
                    MODE_PRIVATE);
            SharedPreferences.Editor editor = mySharedPreferences.edit();
            editor.clear();
            editor.putLong(AudioID, this.AudioIDs);
            editor.commit();
        }
    }


    /**
     * Set once the service connects and cleared on disconnect, so it is null before binding
     * completes.
     */
    protected AbsAudioPlayService.AudioPlayBinder serviceBinder;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        if (receiver != null && isRegistNet) {
            unregisterReceiver(receiver);
            receiver = null;
            isRegistNet = false;
        }
        // Subclasses must bind with audioServiceConnect in bindAudioService, because unbindService
        // throws IllegalArgumentException for a connection that was never bound.
        unbindService(audioServiceConnect);
        audioServiceConnect = null;
    }

    abstract protected void bindAudioService();

    /**
     * Keeps the playback service's binder in serviceBinder for subclasses to call.
     */
    protected ServiceConnection audioServiceConnect = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            serviceBinder = (AbsAudioPlayService.AudioPlayBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceBinder = null;
        }
    };

    /**
     * 广播接受者
     */
    protected class NetChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every Wi-Fi or connectivity change re-checks the active network and may pause
            // playback or show a notice.
            checkNetType();
        }
    }

    /**
     * 重载  网络改变播放
     */
    public void netChangePlay() {
    }

    /**
     * 重载 网络改变停止播放
     */
    public void netChangeStopPlay() {
    }

    /**
     * No network, or one that is not available, stops playback and shows the no-network dialog.
     * Mobile data also stops playback and asks before continuing. Wi-Fi resumes only when
     * isGetDeatils is true. Other network types change nothing.
     */
    public void checkNetType() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isAvailable()) {
            netChangeStopPlay();
            showNoticeDialog(TYPE_NO_NETWORK);
        } else {
            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                netChangeStopPlay();
                showNoticeDialog(TYPE_NOT_WIFI);
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                if (isGetDeatils) {
                    netChangePlay();
                }
            }
        }
    }

    /**
     * Shows at most one notice at a time. The same kind already showing is left alone, while a
     * different kind replaces the open dialog. Each call inflates a fresh dialog, and the button
     * listeners read the field, so they act on the dialog shown last.
     */
    private void showNoticeDialog(final int type) {

        boolean isShowDialog = dialog != null && dialogType == type && dialog.isShowing();
        if (isShowDialog) return;
        dialogType = type;

        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogview = inflater.inflate(R.layout.audio_notic, null);
        TextView text = (TextView) dialogview.findViewById(R.id.audio_notice_title);
        final TextView btn1 = (TextView) dialogview.findViewById(R.id.audio_notice_btn1);
        final TextView btn2 = (TextView) dialogview.findViewById(R.id.audio_notice_btn2);

        dialog = null;
        dialog = new Dialog(this, R.style.loadingDialogStyle);
        dialog.setContentView(dialogview);
        if (type == TYPE_NO_NETWORK) {
            text.setText(R.string.audio_notice_noNetWork);
            btn1.setText(R.string.audio_notice_Got_it);
            btn2.setText(R.string.audio_notice_Go_check);
            btn1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (dialog.isShowing()) dialog.dismiss();
                }
            });
            btn2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent;
                    // Above API 10 the public wireless settings action is used; older systems get
                    // an explicit settings component instead.
                    if (Build.VERSION.SDK_INT > 10) {
                        intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                    } else {
                        intent = new Intent();
                        ComponentName component = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                        intent.setComponent(component);
                        intent.setAction("android.intent.action.VIEW");
                    }
                    startActivity(intent);
                    if (dialog.isShowing()) dialog.dismiss();
                }
            });
        } else if (type == TYPE_NOT_WIFI) {
            text.setText(R.string.audio_notice_isNotWifi);
            btn1.setText(R.string.audio_notice_goON);
            btn2.setText(R.string.audio_notice_close);
            btn1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Continue on mobile data calls netChangePlay directly, without the
                    // isGetDeatils check that applies on Wi-Fi.
                    netChangePlay();
                    if (dialog.isShowing()) dialog.dismiss();
                }
            });
            btn2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (dialog.isShowing()) dialog.dismiss();
                }
            });
        }

        dialog.show();
    }

    /**
     * Skipped in full screen so the white icons set in initFullScreenView are not recoloured.
     */
    @Override
    protected void renderTitleBarIconColor() {
        if (isFullScreen()) return;
        super.renderTitleBarIconColor();
    }

    /**
     * Receives the playing state on the main thread; any Boolean posted to the default EventBus
     * reaches this method and updates isPlay and the play button icon.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void togglePlayStatus(Boolean ispaly) {
        isPlay = ispaly;
        updateToggleDrawable();
    }

    protected boolean fromAudioWinUtils = false;
    protected boolean continuePlay = false;
    protected AudioMngHelper audioMngHelper;


    private CollectionController collectionController;

    /**
     * Both status callbacks re-enable the button that onClick disabled and redraw its icon; errors
     * only re-enable it, so the icon keeps its last state.
     */
    @Override
    public void onCollectionStatus(String id, boolean collection) {
        collectionBtn.setEnabled(true);
        showCollectionBtnStatus(collection);
    }

    @Override
    public void onCollectionOk(String id, boolean collection, String catid) {
        collectionBtn.setEnabled(true);
        showCollectionBtnStatus(collection);
    }

    @Override
    public void onCollectionErr(String id) {
        collectionBtn.setEnabled(true);
    }

    protected void updateCollectionStatus() {
        if (collectionController != null) {
            collectionController.checkCollection();
        }
    }

    /**
     * Needs collectionController, which onCreate always creates; the button stays disabled until
     * one of the callbacks above arrives.
     */
    protected void collectionAction() {
        collectionController.collection();
    }

    protected void intoLogin(Context context) {
        ToastUtil.show(context, R.string.please_login);
        LoginUtils.invokeLogin(context);
    }

    /**
     * Half screen uses the plain collected or uncollected bitmaps. Full screen replaces them with
     * tinted copies: the collected icon in the theme tint colour, and the uncollected icon in
     * white to match the dark background.
     */
    protected void showCollectionBtnStatus(boolean collection) {
        Drawable bd;
        if (collection) {
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.common_collected);
            bd = new BitmapDrawable(getResources(), bmp);
            if (isFullScreen()) bd = tintDrawable(R.drawable.common_collected, DefaultBgUtil.getTintColor(this));
            collectionBtn.normalImg = bd;
            collectionBtn.pressImg = bd;
        } else {
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.common_un_collect);
            bd = new BitmapDrawable(getResources(), bmp);
            if (isFullScreen()) bd = tintDrawable(R.drawable.common_un_collect, 0xffffffff);
            collectionBtn.normalImg = bd;
            collectionBtn.pressImg = bd;
        }

        collectionBtn.updateEffDrawable();
    }

    /**
     * mutate gives this drawable its own state, so tinting it does not change other drawables
     * loaded from the same resource.
     */
    protected Drawable tintDrawable(int res, int color) {
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), res);
        Drawable bd = new BitmapDrawable(getResources(), bmp);
        Drawable dd = bd.mutate(); // 获取Drawable
        return Utility.tintDrawable(color, dd);

    }


    /**
     * Opaque red until setHalfTitleImage, in chat-room mode, replaces it with the logo's dominant
     * colour; getPaletteColor passes it to the program list screen.
     */
    public int bgColorFromBitmap = 0xffff0000;

    private ImageView imageToggleBg;// toggle 背景
    private ImageView newTitleBgImage;
    private BitmapDrawable newTitleBitmapDrawable;


    protected int getPaletteColor() {
        return bgColorFromBitmap;
    }

    @Override
    protected boolean needLoadTopBgSkin() {
        return false;
    }

    protected boolean needLoadTopSkin() {
        return false;
    }


    NewsLikePresenter newsLikePresenter;

    /**
     * Half screen picks the chat or plain player layout from chatRoomOpen. Every other value, 0 or
     * unknown, is rewritten to full screen here, so later isFullScreen checks agree with the
     * inflated layout.
     */
    @Override
    public int getLayoutResID() {
        switch (audioStyle) {
            case AUDIO_STYLE_HALF_SCREEN:
                return (chatRoomOpen) ? R.layout.app_factory_activity_audio_player_chat : R.layout.app_factory_activity_audio_player;
            case AUDIO_STYLE_FULL_SCREEN:
            default:
                audioStyle = AUDIO_STYLE_FULL_SCREEN;
                return R.layout.aappfactory_activity_audio_basepage;

        }
    }

    /**
     * Full screen never fits system windows, so content draws under the status bar; setListener
     * then pushes the title bar down by the status bar height.
     */
    @Override
    protected final boolean getFitSystemWindow() {
        return (audioStyle == AUDIO_STYLE_HALF_SCREEN) ? super.getFitSystemWindow() : false;

    }

    /**
     * Half screen keeps the inherited status bar colouring, while other styles make the status bar
     * transparent over the window.
     */
    @Override
    public void refreshStatusBarColor() {
        if (audioStyle == AUDIO_STYLE_HALF_SCREEN) {
            super.refreshStatusBarColor();
        } else {
            StatusBarUtil.setTransparentForWindow(this);
        }
    }

    @Override
    public final int getStatusBarColor() {
        return (audioStyle == AUDIO_STYLE_HALF_SCREEN) ? super.getStatusBarColor() : 0;
    }

    /**
     * audioStyle and chatRoomOpen are set before super.onCreate, and getLayoutResID,
     * getFitSystemWindow and getStatusBarColor all read audioStyle. The display metrics are read
     * only for the log line.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        float density = metrics.density;

        if (getIntent().getBooleanExtra("ChatRoomOpen", false)) {
            audioStyle = AUDIO_STYLE_HALF_SCREEN;
            chatRoomOpen = true;
        } else {
            audioStyle = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getAudio_style();
        }

        Log.d(TAG, "onCreate  " + "onCreate  " + "density: " + density + "  widthPixels :" + width + "  heightPixels :" + height + "   " + audioStyle);
        super.onCreate(savedInstanceState);

        // Half screen outside the chat room gets three placeholder rows, whose layout depends on
        // whether the server's content_list is "1"; full screen and chat-room mode add none.
        broccoliLayout = Utility.findViewById(mRootView, R.id.broccoliLayout);
        //如果是聊天室进来的，应该隐藏西兰花
        if (audioStyle == AUDIO_STYLE_HALF_SCREEN && !chatRoomOpen) {

            if ("1".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(this).getContent_list())) {
                for (int i = 0; i < 3; i++) {
                    broccoliLayout.addView(LayoutInflater.from(this).inflate(R.layout.layout_broccoli21, null));
                }
            } else {
                for (int i = 0; i < 3; i++) {
                    broccoliLayout.addView(LayoutInflater.from(this).inflate(R.layout.layout_broccoli22, null));
                }
            }

        }

        // The order matters: getArgs supplies articleItem to initView, initView finds the views
        // that setArgs fills, and the network receiver and pay views come after the layout is
        // ready.
        newsLikePresenter = new NewsLikePresenter(this, this);
        getArgs();
        initView();
        setArgs();
        setNewsTitle();
        initNetStatusBroad();
        intPayViews();
        collectionController = new CollectionController(this, catalogItem, articleItem, this);
        if (articleItem != null) {
            readStatus();
        }

        initShare();
        setListener();
        sendHideFloaWinMsg();
        isAutoPlay = MMKV.defaultMMKV().decodeBool("AUTO_PLAY", false);
        // Registration is paired with the unregister in finish() and onDestroy; togglePlayStatus receives the
        // playing state on the main thread.
        EventBus.getDefault().register(this);

        AppfacBuyEnableUtils.refresh(this, false);

        // Like state is taken from the article, with the count set from it, before the subclass
        // binds the playback service.
        likeBadgeView.setArticleItem(articleItem);
        likeBadgeView.setLikeNum(articleItem);

        showPageTransition();
        bindAudioService();

        // Chat-room mode only: the program list button opens the live progress list with the
        // article, the palette colour, the current play state and the start and end times.
        if (chatRoomOpen) {
            TextView programListButton = mRootView.findViewById(R.id.programListButton);
            programListButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(BaseAudioActivity.this, ChatLiveProgressListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("data", articleItem);
                    bundle.putInt("COLOR", getPaletteColor());
                    bundle.putBoolean("fullScreen", true);
                    bundle.putBoolean("isPlay", isPlay);
                    bundle.putLong("START_LONG", startLong);
                    bundle.putLong("END_LONG", endLong);
                    intent.putExtras(bundle);
                    startActivity(intent);

                }
            });
        }

    }


    @Override
    public void updateLikesNum(int likeNum) {
    }

    /**
     * Reads the current count from the badge text, so non-numeric text throws and the whole update
     * is skipped. collectLike is called first, with the opposite of the current selection. A
     * failed server state then shows the failure toast. Otherwise liking adds 1, for example 5 to
     * 6, and unliking subtracts 1.
     */
    @Override
    public void updateLikesSuccess(AddLikeDataInvoke.AddLikeDataReciver dataReciver) {
        try {
            int likeNum = Integer.parseInt(likeBadgeView.getBadgeTextView().getText().toString());

            collectLike(!likeBadgeView.isSelected(), articleItem.getCatalogId() + "", articleItem.getId() + "");

            if (!likeBadgeView.isSelected()) {
                if (!dataReciver.state) {
                    updateLikesFault(null);
                    return;
                } else {
                    likeNum++;
                    likeBadgeView.setBadgeText(String.valueOf(likeNum));
                    ToastUtil.show(this, R.string.dianzan_true);
                    // When the server's cancelSupport is 0 the badge is left unselected after a
                    // like, so the next tap takes the like branch again; otherwise it becomes
                    // selected and the next tap un-likes.
                    if (AppFactoryGlobalConfig.getAppServerConfigInfo(this).cancelSupport == 0) { //不可点踩
                        likeBadgeView.setSelected(false);
                        articleItem.setIsSupport(0);
                    } else {
                        likeBadgeView.setSelected(true);
                        articleItem.setIsSupport(1);
                    }
                }
            } else {
                if (!dataReciver.state) {
                    updateLikesFault(null);
                    return;
                } else {
                    likeNum--;
                    likeBadgeView.setBadgeText(String.valueOf(likeNum));
                    ToastUtil.show(this, R.string.dianzan_fase);
                    likeBadgeView.setSelected(false);
                    articleItem.setIsSupport(0);
                }
            }


            // A count that reaches 0 or below hides the number; it is then stored on the article
            // as its support count.
            if (likeNum <= 0) {
                likeBadgeView.showBadgeText(false);
            } else {
                likeBadgeView.showBadgeText(true);
            }

            articleItem.setSupportCount(likeNum);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void updateLikesFault(Object dataReciver) {
        if (likeBadgeView.isSelected()) {
            ToastUtil.show(this, R.string.cancel_dianzan_fase);
        } else {
            ToastUtil.show(this, R.string.dianzan_fail);
        }
    }

    /**
     * Refreshes favourite and like state on every resume, so changes made on other screens, such
     * as after logging in, show up here.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (articleItem != null) {
            collectionController.checkCollection();
            SupportManager.INSTANCE.initSupportViewState(this, 1, articleItem.getId() + "", null, likeBadgeView);
        }
    }

    /**
     * Routes clicks by view id. The comment entry opens the comment page in full screen and the
     * inline input in half screen. The favourite button is disabled until the controller reports
     * back, which blocks double taps.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.letmeSaybtn) {
            intoComment();
        } else if (view.getId() == R.id.letmeSay) {
            if (isFullScreen()) intoComment();
            else showInputComment();
        } else if (view.getId() == R.id.collectionBtn) {
            collectionBtn.setEnabled(false);
            collectionAction();
        } else if (view.getId() == R.id.programBtn
                || view.getId() == R.id.vodRelevant) {
            openProgramList();
        } else if (view.getId() == R.id.togglePauseBtn) {
            // The first press with auto play off stops other audio and video, marks auto play on
            // and starts playback from the stored url. Every later press toggles pause through the
            // subclass.
            if (isFirst && !isAutoPlay) {
                KillMusicUtils.stopAudioVod(this);
                isAutoPlay = true;
                isFirst = false;
                isComplete = true;
                startPlay(url, articleItem, cdnEncrypt);
            } else {
                togglePauseAudio();
            }
        } else if (view.getId() == R.id.streamLineBtn) {
            showStreamLine();
        } else if (view.getId() == R.id.mBottom_shareBtn) {
            openShare();
        }
    }


    protected CatalogItem catalogItem;

    protected RelativeLayout playPanelLayout;// 为未购买提供外面的容器的边框
    protected TextView tvVipPayHowmuch;// 为未购买提供vip
    protected TextView payAmount;  // 为未购买提供 支付点击购买
    protected NormalPayUtil normalPayUtil;

    /**
     * 为普通的newspage准备的支付相关view的初始化
     */
    private void intPayViews() {

        payAmount = Utility.findViewById(mRootView, R.id.pay_how_much);
        tvVipPayHowmuch = Utility.findViewById(mRootView, R.id.tv_vip_pay_how_much);
        GradientDrawable gradientDrawable = (GradientDrawable) tvVipPayHowmuch.getBackground();
        gradientDrawable.setCornerRadius(90f);
        gradientDrawable.setGradientRadius(90f);
        if (isFullScreen()) {
            gradientDrawable.setColor(0x86715F);
            gradientDrawable.setStroke((int) getResources().getDimension(R.dimen.dimen1), 0xFFFFFFFF);
        }
        payAmount.setBackground(gradientDrawable);
        tvVipPayHowmuch.setBackground(gradientDrawable);

        playPanelLayout = Utility.findViewById(mRootView, R.id.playPanelLayout);
        // Gives NormalPayUtil the views to show while content is unpaid (the price view) and after
        // payment (the play panel plus any subclass views). Paid content calls onPaidAudio with
        // the audio address from the paid metadata.
        normalPayUtil = new NormalPayUtil(this, catalogItem, new NormalPayUtil.Others() {

            @Override
            public TextView getVipPayView() {
                return tvVipPayHowmuch;
            }

            @Override
            public String operation() {
                return getString(R.string.pay_buy_audio);
            }

            @Override
            public List<View> payView() {
                List<View> payList = new ArrayList<>();
                payList.add(payAmount);
                return payList;
            }

            @Override
            public List<View> paidView() {
                List<View> paidList = new ArrayList<>();
                paidList.add(playPanelLayout);
                List<View> payViews = getPaidViews();
                if (payViews != null && payViews.size() != 0) {
                    paidList.addAll(payViews);
                }
                return paidList;
            }

            @Override
            public TextView openView() {
                return payAmount;
            }

        }, new PaidContentListener() {
            @Override
            public void onPaidContent(PaidMetas paidMetas) {
                onPaidAudio(paidMetas.getAudio());
            }

        }, true);

    }

    /**
     * Default adds no extra views to the paid set; a null or empty list is handled by paidView.
     */
    protected List<View> getPaidViews() {
        return null;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When that request returns with buyVip set, the pay views are re-evaluated for the
        // article; every result is also forwarded to the social share control.
        if (requestCode == 12135 && data != null && data.getBooleanExtra("buyVip", false)) {
            normalPayUtil.judgeShowPayView(articleItem);
        }
        SocialShareControl.onActivityResult(requestCode, resultCode, data);
    }

    /*
     *  投入阅读
     * */
    public void readStatus() {
        // Reports a read of the article. Success records the server's virtual increment in
        // analytics, while failure records a single read.
        readStatusInvoker = new ReadStatusInvoker(new DataInvokeCallBack<ReadDataReciver>() {
            @Override
            public void success(ReadDataReciver dataReciver) {
                AnalysisUtils.readsAnalysis(getApplicationContext(), articleItem, dataReciver.virtualIncrement);
            }

            @Override
            public void fault(Object errormsg) {
                AnalysisUtils.readsAnalysis(getApplicationContext(), articleItem, 1L);
            }
        });
        readStatusInvoker.readStatistics(articleItem.getId() + "", 1);
    }

    /**
     * 添加广播
     */
    protected void initNetStatusBroad() {
        //网络状态改变添加广播
        IntentFilter filter = new IntentFilter();
        // Wi-Fi state, Wi-Fi network state and connectivity changes all lead to checkNetType
        // through NetChangeReceiver.
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        receiver = new NetChangeReceiver();
        BaseAudioActivity.this.registerReceiver(receiver, filter);
        isRegistNet = true;
    }

    boolean isRegistNet;


    /**
     * 西兰花底部加载View占位布局
     */
    public LinearLayout broccoliLayout;

    protected ShareGridDataUtil shareGridDataUtil;
    protected SharePopGridWindow sharePopWindow;

    /**
     * Forwards the tapped grid position with the current article and catalog to the shared share
     * handler.
     */
    class ShareGirdItemListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
            ShareGridClickUtil.ShareGridClickHandle(shareGridDataUtil, position, articleItem, catalogItem, BaseAudioActivity.this);
        }
    }


    class AuidoStreamLineAdaptor extends BaseAdaptor<String> {

        public AuidoStreamLineAdaptor(Context context, List<String> datalist) {
            super(context, datalist);
        }

        public AuidoStreamLineAdaptor(Context cxt) {
            super(cxt);
        }

        /**
         * Reuses convertView when given and only inflates a row on first use; the item is cast to
         * CharSequence, which fits the String data list.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.aappfactory_audioline_item, null);
            }
            TextView itemView = Utility.findViewById(convertView, R.id.audioLineItem);
            itemView.setText((CharSequence) getItem(position));
            return convertView;
        }
    }


    //聊天室

    public boolean chatRoomOpen;


    long startLong = 0;
    long endLong = 0;


    /**
     * Downloads the image on a new thread, blurs it at radius 15 and posts the result to the UI
     * thread. In chat-room mode the title background becomes the dominant colour of the blurred
     * image; otherwise the blurred image itself is shown. A bad address or network error is only
     * printed and leaves the title unchanged.
     */
    protected void setHalfTitleImage(final String imageAddress) {
        new Thread(new Runnable() {

            Bitmap bitmap = null;

            @Override
            public void run() {
                try {
                    URL myFileUrl = new URL(imageAddress);
                    try {
                        InputStream is = myFileUrl.openConnection().getInputStream();
                        BufferedInputStream bis = new BufferedInputStream(is);
                        Bitmap b = BitmapFactory.decodeStream(bis);
                        bitmap = BitmapUtils.blurBitmap(BaseAudioActivity.this, b, 15);
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {

                                if (chatRoomOpen) {
                                    bgColorFromBitmap = getBigColor(bitmap);
                                    newTitleBgImage.setBackgroundColor(bgColorFromBitmap);
                                } else {
                                    newTitleBgImage.setImageBitmap(bitmap);
                                }

                            }
                        });
                        bis.close();
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();

    }

    protected TopicListDataInvoker topicListDataInvoker;

    boolean loadedImg;

    /**
     * Half screen only: shows the title and requests related content. An article with a cid above
     * 0 loads that topic's details; otherwise it loads by article id with the user id and parent
     * id. Results arrive in the callback built in initHalfScreenView.
     */
    protected void getComponentData() {
        if (isFullScreen()) return;

        tv_audio_title.setText(articleItem.getTitle());

        if (articleItem.getCid() > 0) {
            topicListDataInvoker.getTopicDetailById(String.valueOf(articleItem.getCid()), pageNum, pageSize);
        } else {
            topicListDataInvoker.getArticleById(String.valueOf(articleItem.getId()), UserInfo.getUserInfo(this).getUserid(),
                    articleItem.getParentId(), pageNum, pageSize);
        }

    }

    /**
     * Value stored under AudioID by finish when audio is playing or the device is a pad; getArgs
     * compares it with the next article's id.
     */
    protected long AudioIDs;
}
