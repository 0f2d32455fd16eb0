/*
 * Runs the overlay controls of a VideoPlayer. It looks up the child views of a root layout, wires
 * their click handlers, and hands the bottom bar to a ControllerWarp, which calls back through
 * IControllerListener. Most visual changes are posted as message codes to MessageHandle, which
 * runs on the main looper, so they take effect on the UI thread in the order they were posted. A
 * delayed MSG_HIDECONTROLLER of HIDE_DELAY ms hides the controls, and interactions cancel it and
 * post it again. The flags isLock, isFullScreen and isShowControlView, together with selectedIndex
 * and timesSelected, tie the lock button, the quality list, the speed list and the full-screen
 * switch together. Switching full screen either moves the player into another parent view or
 * resizes it, and sets the host activity's orientation and window flags.
 */
package com.fenralia.app.cloud.ijkplayersdk.video.control;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.fenralia.app.cloud.ijkplayer.R;
import com.fenralia.app.cloud.ijkplayers.listener.VideoPlayerListener;
import com.fenralia.app.cloud.ijkplayersdk.obj.MediaVideoItem;
import com.fenralia.app.cloud.ijkplayersdk.untils.GlideUtils;
import com.fenralia.app.cloud.ijkplayersdk.untils.IosDialog;
import com.norretra.vrplay.ui.Tools;
import com.fenralia.app.cloud.ijkplayersdk.untils.ViewHold;
import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer;
import com.fenralia.app.cloud.ijkplayersdk.video.inter.ShareListener;
import com.fenralia.app.cloud.ijkplayersdk.video.view.ReadPlayView2;
import com.fenralia.app.controller.ControllerWarp;
import com.fenralia.app.controller.IControllerListener;
import com.fenralia.app.controller.live.IProgram;
import com.fenralia.app.controller.live.IProgramList;
import com.fenralia.app.controller.live.OnLookBackTimeStampChangedListener;
import com.fenralia.app.sb.sbplayer.utils.PosterCornerBlurView;
import com.tencent.qcloud.tim.uikit.utils.Utility;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Serves as both the callback target of ControllerWarp and the program-list sink; most
 * IProgramList calls are forwarded straight to controllerWarp.
 */
public class ControlBarViewControl implements IControllerListener, IProgramList {
    private static final String TAG = "ControlBarViewControl";
    /**
     * Auto-hide delay in milliseconds for the whole control layer; the quality and speed lists use
     * half of it, 5000 ms, for their own auto-close.
     */
    private final static int HIDE_DELAY = 10000;
    private VideoPlayer player;
    private View rootView;
    private View playView;

    View danmuView;
    private FrameLayout bottomControllerContainer;
    public ImageView centerButton;
    private View noWifiHint;
    private ReadPlayView2 readPlayView;
    private RelativeLayout player_top_control;
    public ImageView img_close;
    public TextView text_time_close;
    public ConstraintLayout layout_audio;
    public ImageView imgAudio, img_audio_status;
    public ImageView img_logo;
    public View shareIco;
    public View lockView;
    private ImageView posterTopBack;
    private TextView playVideoTitle;
    private TextView tvHot;

    private LinearLayout bottomLayout;
    private TextView stateText;
    private LinearLayout stateLayout;

    private StreamLineAdaptor streamLineAdaptor;
    private PlayTimesAdapter playTimesAdaptor;
    private ViewHold viewHold;
    private Context context;
    /**
     * Set to true when togglePlayHandle pauses and to false when it resumes; a quality switch made
     * while not playing copies it into player.isBeforeChangeQualitPause.
     */
    boolean isPause = false;
    /**
     * True while the lock button is selected. setVisibility(VISIBLE), showView and most of
     * MSG_SHOWCONTROLLER return early while it is set, and changeScreenMode clears it when leaving
     * full screen.
     */
    public boolean isLock = false;
    public boolean timeLableShowHour = false;
    private boolean isFullScreen = false;
    public boolean isShowControlView = false;
    /**
     * Built on the main looper, so every handler-posted update runs on the UI thread whichever
     * thread sends it.
     */
    private MessageHandle handler = new MessageHandle();
    /**
     * Starts true and nothing here assigns it, so in practice hideControlerDelay depends only on
     * player.isPlaying().
     */
    private boolean mCanAutoHide = true;

    private ListView streamLineList;
    private ListView playTimesList;
    private boolean isShowQualityList = false;
    private boolean isShowTimeList = false;
    /**
     * Index into player.getMediaItemList() of the current stream; StreamLineAdaptor highlights
     * this row and MSG_REFRESHSTREAMLINE reads its quality label for the title.
     */
    public int selectedIndex = 0;
    /**
     * Last speed entry picked from the list; it stays null until the first pick, and
     * MSG_REFRESHSTREAMLINE skips setting a speed while it is null.
     */
    private PlayTimes playTimes;
    /**
     * Row of the selected speed in PlayTimesAdapter; 2 is the "1X" row in the order 3X, 2X, 1X,
     * 0.75X, 0.5X.
     */
    private int timesSelected = 2;
    private VideoPlayer.OnScreenChangeListener screenChangeListener;
    private boolean seekbarEnable = true;


    private ScreenSLViewControl screenSLViewControl;
    private RelativeLayout layout_sound_light;
    private boolean isShowdanmu = false;
    private ImageButton btn_back;
    private Animation showAnimation, hideAnimation, hideAnimation2;
    /**
     * Visibility given to the top bar outside full screen; setTopControlViewVisible stores it and
     * changeScreenMode reapplies it when leaving full screen.
     */
    int topControlVisible = View.VISIBLE;
    /**
     * Visibility of the title, share icon and back button outside full screen, set by setSmallView
     * and reapplied when leaving full screen.
     */
    private int smallTitleVisiable = View.GONE;
    /**
     * Last state passed to setTitleIcon other than -1; -1 is the starting value.
     */
    int microState = -1;

    public View tvScreen;
    public View pauseTips;

    private VolumeChangeObserver mVolumeChangeObserver;

    public void setQualityVisible(boolean visible) {
        controllerWarp.setQualityVisible(visible);
    }

    public void setOnScreenChangeListener(VideoPlayer.OnScreenChangeListener screenChangeListener) {
        this.screenChangeListener = screenChangeListener;
    }

    /**
     * Needs context, layout_sound_light and player to be assigned already, which is why the
     * constructor calls it last.
     */
    private void initView() {
        screenSLViewControl = new ScreenSLViewControl(context, this, layout_sound_light, player);
    }

    /**
     * Posts rather than refreshing directly, so the adapter notify and title update happen on the
     * UI thread.
     */
    public void refreshLineList() {
        handler.sendEmptyMessage(MessageHandle.MSG_REFRESHSTREAMLINE);
    }

    public void setTvScreenClickListener(View.OnClickListener listener) {
        tvScreen.setOnClickListener(listener);
    }


    /**
     * The order matters: views are found first because ControllerWarp needs
     * bottomControllerContainer and addControlListener needs the buttons and lists.
     */
    public ControlBarViewControl(final Context context, final VideoPlayer player, final View rootView, int layoutId) {
        this.context = context;
        this.player = player;
        this.rootView = rootView;
        initViewControl();
        this.controllerWarp = new ControllerWarp(context, bottomControllerContainer, this, layoutId);
        addControlListener();
        // The whole overlay stays hidden until the first MSG_SHOWCONTROLLER sets rootView visible.
        rootView.setVisibility(View.GONE);
        streamLineList.setVisibility(View.GONE);
        playTimesList.setVisibility(View.GONE);

        initView();
    }

    /**
     * Every lookup goes through findViewById below, so all ids resolve under rootView.
     */
    private void initViewControl() {
        playView = findViewById(R.id.playView);
        bottomControllerContainer = (FrameLayout) findViewById(R.id.bottomControllerContainer);
        tvScreen = findViewById(R.id.image_tv_screen);
        imgAudio = (ImageView) findViewById(R.id.img_audio);
        layout_audio = (ConstraintLayout) findViewById(R.id.layout_audio);
        img_close = (ImageView) findViewById(R.id.img_close);
        img_logo = (ImageView) findViewById(R.id.img_logo);
        img_audio_status = (ImageView) findViewById(R.id.img_audio_status);
        text_time_close = (TextView) findViewById(R.id.text_time_close);

        // The listeners installed here read player_top_control only when clicked, by which point
        // the assignment further down has run.
        setClick();
        shareIco = findViewById(R.id.shareIco);
        noWifiHint = findViewById(R.id.notice_toast);
        posterTopBack = (ImageView) findViewById(R.id.posterTopBack);
        playVideoTitle = (TextView) findViewById(R.id.playVideoTitle);
        centerButton = (ImageView) findViewById(R.id.repeat_center_btn);
        bottomLayout = (LinearLayout) findViewById(R.id.player_bottom_control);
        layout_sound_light = (RelativeLayout) findViewById(R.id.layout_sound_light);
        streamLineList = (ListView) findViewById(R.id.streamLine);
        playTimesList = (ListView) findViewById(R.id.playTimeList);
        btn_back = (ImageButton) findViewById(R.id.btn_back);
        poster = (PosterCornerBlurView) findViewById(R.id.poster);
        lockView = findViewById(R.id.lockView);
        tvHot = (TextView) findViewById(R.id.tvXmlHot);
        stateLayout = (LinearLayout) findViewById(R.id.stateLayout);
        readPlayView = (ReadPlayView2) findViewById(R.id.readPlayView);
        stateText = (TextView) findViewById(R.id.stateText);
        player_top_control = (RelativeLayout) findViewById(R.id.player_top_control);
        streamLineAdaptor = new StreamLineAdaptor();
        streamLineList.setAdapter(streamLineAdaptor);
        playTimesAdaptor = new PlayTimesAdapter();
        pauseTips = findViewById(R.id.pauseTips);
        playTimesList.setAdapter(playTimesAdaptor);
        // The two hide animations are separate objects because each gets its own end listener:
        // hideAnimation also hides playView and the lock button, while hideAnimation2 only closes
        // the lists.
        showAnimation = AnimationUtils.loadAnimation(context, R.anim.quality_list_show);
        hideAnimation = AnimationUtils.loadAnimation(context, R.anim.quality_list_hide);
        hideAnimation2 = AnimationUtils.loadAnimation(context, R.anim.quality_list_hide);

        // Flips the lock button and assigns isLock from its new state in the if condition. Locking
        // hides the lists and the controls. Unlocking shows the controls and schedules the usual
        // 10 s hide.
        lockView.setOnClickListener(v -> {
            lockView.setSelected(!lockView.isSelected());
            if (isLock = lockView.isSelected()) {
                isShowControlView = false;
                hideListView();
                playView.setVisibility(View.GONE);
            } else {
                isShowControlView = true;
                playView.setVisibility(View.VISIBLE);
                handler.sendEmptyMessageDelayed(MessageHandle.MSG_HIDECONTROLLER, HIDE_DELAY);

            }
        });
    }

    private void setClick() {
        imgAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Keeps exactly one of the audio panel and the top bar visible, swapping them on
                // each tap.
                if (layout_audio.getVisibility() == View.VISIBLE) {
                    layout_audio.setVisibility(View.GONE);
                    player_top_control.setVisibility(View.VISIBLE);
                } else {
                    layout_audio.setVisibility(View.VISIBLE);
                    player_top_control.setVisibility(View.GONE);
                }
            }
        });

        text_time_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new IosDialog(context).show();
            }
        });

        // The close icon always returns to the top bar, whichever of the two was showing.
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layout_audio.setVisibility(View.GONE);
                player_top_control.setVisibility(View.VISIBLE);
            }
        });

        // Shares togglePlayHandle with the center button and the bottom bar, so every play control
        // changes the same player state.
        img_audio_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                togglePlayHandle();
            }
        });

    }

    /**
     * Tints the icon white on every call before applying the visibility, so the drawable is
     * reloaded each time.
     */
    public void setImgAudioVisibility(int visibility) {
        Drawable drawable = getDrawable(R.drawable.read_news_ico);
        drawable = Utility.tintDrawable(Color.parseColor("#ffffff"), drawable);
        imgAudio.setImageDrawable(drawable);
        imgAudio.setVisibility(visibility);
    }

    public void setLogoImg(String url) {
        GlideUtils.loadUrl(url, img_logo, null);
    }

    public boolean isLayoutAudioVisibility() {
        return layout_audio.getVisibility() == View.VISIBLE;
    }

    /**
     * When the player is not set to auto-play, this puts the bottom bar in its playing state
     * through onPlayerStateChange(true).
     */
    public void setAutoStaus() {
        if (!player.isAutoPlay()) {
            setPlayingButtonStatus();
        }
    }

    public void setPauseButtonStatus() {
        controllerWarp.onPlayerStateChange(false);
    }

    private void setPlayingButtonStatus() {
        controllerWarp.onPlayerStateChange(true);
    }

    public void refreshVolume() {
        screenSLViewControl.refreshVolume();
    }

    private ClickListener listener;

    /**
     * One listener is shared by four views and dispatches on view identity. Both back icons go
     * through MSG_BACKBTN_CLICK, so their behaviour depends on full-screen state.
     */
    private class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.equals(btn_back) || v.equals(posterTopBack)) {
                toggleBacBtn();
            } else if (v.equals(centerButton)) {
                // Hides the replay button before toggling, so it goes away whether playback starts
                // or pauses.
                centerButton.setVisibility(View.GONE);
                togglePlayHandle();
            } else if (v.equals(shareIco)) {
                // With no ShareListener set, a tap on the share icon does nothing; the full-screen
                // flag is passed through to the listener.
                if (shareListener != null) {
                    shareListener.share(isFullScreen);
                }
            }
        }
    }


    /**
     * Set through setShareListener; may stay null.
     */
    ShareListener shareListener;

    private void addControlListener() {
        listener = new ClickListener();
        shareIco.setOnClickListener(listener);
        centerButton.setOnClickListener(listener);
        btn_back.setOnClickListener(listener);
        posterTopBack.setOnClickListener(listener);
        // When hideAnimation ends, the lists, the control layer and the lock button are all hidden
        // and isShowControlView is cleared.
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hideListView();
                playView.setVisibility(View.GONE);
                lockView.setVisibility(View.GONE);
                isShowControlView = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

        });


        // Used by hideQualityList and hidePlayTimesList: the list plays its hide animation and
        // only then is set GONE by hideListView.
        hideAnimation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hideListView();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

        });

        // Stores the tapped entry even when it is already selected. Only a change of row updates
        // timesSelected, posts the speed change, refreshes the highlight and updates the
        // bottom-bar title. The list is closed in both cases.
        playTimesList.setOnItemClickListener((adapterView, view, i, l) -> {
            playTimes = playTimesAdaptor.getItem(i);
            if (i != timesSelected) {
                timesSelected = i;
                handler.sendEmptyMessage(MessageHandle.MSG_CHANGEPLAYTIMES);
                playTimesAdaptor.notifyDataSetChanged();
                controllerWarp.setTimesTitle(playTimes.getTitle());
            }
            hidePlayTimesList();
        });

        streamLineList.setOnItemClickListener((adapterView, view, i, l) -> {
            // Accepts only rows at or past the header count. For example, with one header, i = 0
            // is ignored and i = 1 is handled; with no headers, every row is handled.
            if (i + 1 > streamLineList.getHeaderViewsCount()) {
                streamLineList.setVisibility(View.GONE);
                // Tapping the stream already selected only closes the list; a different row
                // restarts playback on that stream.
                if (selectedIndex != i) {
                    selectedIndex = i;
                    refreshLineList();
                    controllerWarp.setQualityTitle(streamLineAdaptor.getItem(selectedIndex).getQuality());
                    // Saves the current play position into player.ChangeQuality (truncated to int)
                    // and player.seekPosition before stopWithChangeQuality runs.
                    player.ChangeQuality = (int) player.getcurrentPlayPosition();
                    player.seekPosition = player.getcurrentPlayPosition();
                    player.stopWithChangeQuality();
                    // Only when the player is not playing does it record whether the user had
                    // paused, so that state can be carried across the switch.
                    if (!player.isPlaying()) {
                        player.isBeforeChangeQualitPause = isPause;
                    }
                    // Then shows loading, turns on auto-play, suppresses the Wi-Fi hint for this
                    // start, and plays the new index.
                    player.showLoadingView();
                    player.begin = true;
                    player.setAutoPlay(true);
                    player.showWifiHintView = false;
                    player.play(selectedIndex);
                }
            }
        });
    }

    public boolean getDanmuEnable() {
        return isShowdanmu;
    }

    /**
     * Restores the top bar and asks the player to hide its send view.
     */
    public void hideDamuWriteVisibility() {
        player_top_control.setVisibility(View.VISIBLE);
        player.hideDamuViewSend();
    }

    public void showDamuWriteVisibility() {
    }

    /**
     * Also stores the value, so changeScreenMode can reapply it on leaving full screen.
     */
    public void setTopControlViewVisible(int visible) {
        player_top_control.setVisibility(visible);
        topControlVisible = visible;
    }

    /**
     * Requests for VISIBLE are dropped while locked. Any other value is applied to playView as
     * given, and isShowControlView is cleared.
     */
    public void setVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            if (isLock) {
                return;
            }
            isShowControlView = true;
            playView.setVisibility(View.VISIBLE);
        } else {
            playView.setVisibility(visibility);
            isShowControlView = false;
        }
    }

    private View findViewById(int resId) {
        return rootView.findViewById(resId);
    }

    /**
     * Created in the constructor after the views are found; every bottom-bar update in this class
     * goes through it.
     */
    public ControllerWarp controllerWarp;

    public void hideBottomView() {
        bottomLayout.setVisibility(View.GONE);
    }

    public void showBottomView() {
        bottomLayout.setVisibility(View.VISIBLE);
    }

    public void showSoundView() {
        screenSLViewControl.show();
    }

    public void hideSoundView() {
        screenSLViewControl.hide();
    }


    public void hideVideoTitle() {
        playVideoTitle.setVisibility(View.GONE);
    }

    public void showVideoTitle() {
        playVideoTitle.setVisibility(View.VISIBLE);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * Shows the no-Wi-Fi hint with the show animation, and a runnable posted on the view hides it
     * 3000 ms later.
     */
    public void showWifiHintVIew() {
        noWifiHint.setAnimation(showAnimation);
        noWifiHint.setVisibility(View.VISIBLE);
        noWifiHint.setVisibility(View.VISIBLE);
        noWifiHint.postDelayed(() -> {
            noWifiHint.setAnimation(hideAnimation);
            noWifiHint.setVisibility(View.GONE);
        }, 3000);

    }

    /**
     * Host activity for the back button: outside full screen MSG_BACKBTN_CLICK finishes it. When
     * it is null, entering portrait full screen pushes the top bar down by the status bar height.
     */
    Activity activity;

    public void setBackBtnActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayButtonClick() {
        togglePlayHandle();
    }

    @Override
    public void onFullScreenButtonClick() {
        toggleFullScreen();
    }

    /**
     * Removes any pending MSG_HIDELISTS before opening, so an earlier 5 s timer cannot close the
     * new list early. The flag is flipped after the action in both branches. The 10 s controller
     * hide is then restarted.
     */
    @Override
    public void onPlayTimesClick() {
        if (isShowTimeList) {
            hidePlayTimesList();
        } else {
            handler.removeMessages(MessageHandle.MSG_HIDELISTS);
            showPlayTimesList();
        }
        isShowTimeList = !isShowTimeList;


        cancelHideControlerDelay();
        hideControlerDelay();
    }

    /**
     * Works the same way as onPlayTimesClick, but for the stream-quality list and its own flag.
     */
    @Override
    public void onQualityClick() {
        if (isShowQualityList) {
            hideQualityList();
        } else {
            handler.removeMessages(MessageHandle.MSG_HIDELISTS);
            showQualityList();
        }
        isShowQualityList = !isShowQualityList;

        cancelHideControlerDelay();
        hideControlerDelay();
    }

    /**
     * Marks the player seekable while the user drags; the seek itself happens only when the drag
     * ends, in onStopTrackingTouch.
     */
    @Override
    public void onStartTrackingTouch() {
        player.mSeekable = true;
    }

    @Override
    public void onStopTrackingTouch(long progress) {
        player.seek(progress);
    }

    @Override
    public boolean timeShowHour() {
        return timeLableShowHour;
    }

    @Override
    public void showController() {
        showControlerView();
    }

    /**
     * Works as a timer reset: showControlerView removes any pending hide and posts a show, then
     * hideControlerDelay queues a fresh 10 s hide if the player is playing.
     */
    @Override
    public void hideController() {
        showControlerView();
        hideControlerDelay();
    }

    @Override
    public void onMute(boolean b) {
        player.setPlayerMute(b);
    }

    @Override
    public void setProgramList(List<IProgram> programList) {
        controllerWarp.setProgramList(programList);
    }

    public void setProgramList() {
    }

    @Override
    public void setProgramComponentLookBack(String streamId) {
        controllerWarp.setProgramComponentLookBack(streamId);
    }

    @Override
    public void onLookBackResult(boolean b) {
        controllerWarp.onLookBackResult(b);

    }

    /**
     * Forwarded only when iPlayerProgramLookBack is set; otherwise the timestamp is dropped.
     */
    @Override
    public void onLookBackTimeStampChanged(long timeStamp) {
        if (iPlayerProgramLookBack != null) {
            iPlayerProgramLookBack.onLookBackTimeStampChanged(timeStamp);
        }
    }

    /**
     * Fixed speeds in descending order; their row positions are the values timesSelected and the
     * list click refer to.
     */
    public class PlayTimesAdapter extends BaseAdapter {

        List<PlayTimes> playTimes;

        public PlayTimesAdapter() {
            playTimes = new ArrayList<>();
            playTimes.add(new PlayTimes("3X", 3));
            playTimes.add(new PlayTimes("2X", 2));
            playTimes.add(new PlayTimes("1X", 1));
            playTimes.add(new PlayTimes("0.75X", 0.75F));
            playTimes.add(new PlayTimes("0.5X", 0.5F));
        }

        @Override
        public int getCount() {
            return playTimes.size();
        }

        public PlayTimes getItem(int position) {
            return playTimes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Standard row recycling: a new row stores its ViewHold in the tag, and a recycled row
            // reads it back. Both adapters write into the same outer viewHold field.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.quality_item, null);
                viewHold = new ViewHold();
                viewHold.content = (TextView) convertView.findViewById(R.id.tv_content);
                convertView.setTag(viewHold);
            } else {
                viewHold = (ViewHold) convertView.getTag();
            }
            viewHold.content.setText(getItem(position).getTitle());
            // Only the row equal to timesSelected is coloured quality_blue, so
            // notifyDataSetChanged is needed after the selection changes.
            if (timesSelected == position) {
                viewHold.content.setTextColor(context.getResources().getColor(R.color.quality_blue));
            } else {
                viewHold.content.setTextColor(context.getResources().getColor(R.color.white));
            }
            return convertView;
        }

    }

    public void setHot(String hot) {
        tvHot.setText(hot);
        tvHot.setVisibility(View.VISIBLE);
    }


    /**
     * Reads player.getMediaItemList() on every call instead of keeping a list of its own, so
     * changes to the player's list show after refreshLineList triggers notifyDataSetChanged.
     */
    public class StreamLineAdaptor extends BaseAdapter {
        @Override
        public int getCount() {
            return player.getMediaItemList().size();
        }

        public MediaVideoItem getItem(int position) {
            // Positions past the end fall back to the first item. For example, with two items,
            // position 5 returns item 0. MSG_REFRESHSTREAMLINE checks getCount() > 0 before
            // calling this.
            if (position > player.getMediaItemList().size() - 1) {
                return player.getMediaItemList().get(0);
            }
            return player.getMediaItemList().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.quality_item, null);
                viewHold = new ViewHold();
                viewHold.content = (TextView) convertView.findViewById(R.id.tv_content);
                convertView.setTag(viewHold);
            } else {
                viewHold = (ViewHold) convertView.getTag();
            }
            viewHold.content.setText(getItem(position).getQuality());
            // Colours the row at selectedIndex quality_blue and all other rows white.
            if (selectedIndex == position) {
                viewHold.content.setTextColor(context.getResources().getColor(R.color.quality_blue));
            } else {
                viewHold.content.setTextColor(context.getResources().getColor(R.color.white));
            }
            return convertView;
        }
    }

    public PosterCornerBlurView poster;

    private void toggleBacBtn() {
        this.handler.sendEmptyMessage(MessageHandle.MSG_BACKBTN_CLICK);
    }

    /**
     * Closes the speed list first so only one list is shown, then schedules MSG_HIDELISTS to close
     * it after 5000 ms.
     */
    private void showQualityList() {
        if (playTimesList.getVisibility() == View.VISIBLE) {
            playTimesList.setVisibility(View.GONE);
        }
        streamLineList.setVisibility(View.VISIBLE);
        streamLineList.startAnimation(showAnimation);
        handler.sendEmptyMessageDelayed(MessageHandle.MSG_HIDELISTS, HIDE_DELAY / 2);

    }

    /**
     * Like showQualityList, but it also restarts the 10 s controller hide. onPlayTimesClick
     * restarts it again afterwards.
     */
    private void showPlayTimesList() {
        if (streamLineList.getVisibility() == View.VISIBLE) {
            streamLineList.setVisibility(View.GONE);
        }
        playTimesList.setVisibility(View.VISIBLE);

        playTimesList.startAnimation(showAnimation);
        handler.sendEmptyMessageDelayed(MessageHandle.MSG_HIDELISTS, HIDE_DELAY / 2);
        cancelHideControlerDelay();
        hideControlerDelay();
    }

    /**
     * Clears both open flags, so the next tap on either button opens its list rather than trying
     * to close it.
     */
    private void hideListView() {
        isShowQualityList = false;
        isShowTimeList = false;
        if (streamLineList.getVisibility() == View.VISIBLE) {
            streamLineList.setVisibility(View.GONE);
        }
        if (playTimesList.getVisibility() == View.VISIBLE) {
            playTimesList.setVisibility(View.GONE);
        }
    }

    /**
     * Branches on player.isPlaying(). The pause path notifies listeners, marks a manual pause,
     * pauses the player and shows the pause tip. The resume path shows the controls (and the lock
     * button in full screen), clears the pause flags, hides the advert, starts playback through
     * checkWifiAndPlay, notifies listeners, schedules the 10 s hide and posts MSG_ONPLAY.
     */
    public void togglePlayHandle() {
        posterTopBack.setVisibility(View.GONE);
        if (player.isPlaying()) { //停止播放
            pause();
            player.isHandModePause = true;
            player.begin = false;
            player.pause();
            isPause = true;
            showPauseToast();
        } else {
            if (isFullScreen) {
                lockView.setVisibility(View.VISIBLE);
            }
            showControlerView();
            isPause = false;
            player.isBeforeChangeQualitPause = false;
            player.isHandModePause = false;
            player.hideAdvertiseView();
            player.checkWifiAndPlay();
            resume();
            handler.sendEmptyMessageDelayed(MessageHandle.MSG_HIDECONTROLLER, HIDE_DELAY);
            showPlayButtonView();
        }
    }

    /**
     * Shows the controls and the pause tip; the tip disappears after 2000 ms. No hide is
     * scheduled, so the controls stay up while paused.
     */
    public void showPauseToast() {
        isShowControlView = true;
        playView.setVisibility(View.VISIBLE);
        pauseTips.setVisibility(View.VISIBLE);
        pauseTips.postDelayed(new Runnable() {
            @Override
            public void run() {
                pauseTips.setVisibility(View.GONE);

            }
        }, 2000);
    }

    /**
     * Updates the audio-panel icon and notifies every registered player listener with the current
     * media index; resume() below does the same with the other icon.
     */
    public void pause() {
        img_audio_status.setImageResource(R.drawable.icon_play_junhao);
        for (VideoPlayerListener listener : player.listhandle) {
            listener.onpause(player.currentMediaIndex);
        }
    }

    public void resume() {
        img_audio_status.setImageResource(R.drawable.icon_pause_junhao);

        for (VideoPlayerListener listener : player.listhandle) {
            listener.onResume(player.currentMediaIndex);
        }
    }


    /**
     * Posts MSG_ONPLAY, which also restarts playback from the start when the player has completed.
     */
    public void showPlayButtonView() {
        handler.sendEmptyMessage(MessageHandle.MSG_ONPLAY);
    }

    public void showPauseButtonView() {
        this.handler.sendEmptyMessage(MessageHandle.MSG_ONPAUSE);
    }

    /**
     * Stops any running show animation first, so the hide animation does not overlap it. The list
     * is set GONE by hideAnimation2's end listener, and only when it was visible.
     */
    private void hideQualityList() {
        showAnimation.cancel();
        showAnimation.reset();
        if (streamLineList.getVisibility() == View.VISIBLE) {
            streamLineList.startAnimation(hideAnimation2);
        }

    }

    private void hidePlayTimesList() {
        showAnimation.cancel();
        showAnimation.reset();
        if (playTimesList.getVisibility() == View.VISIBLE) {
            playTimesList.startAnimation(hideAnimation2);
        }
    }

    /**
     * Posts MSG_FULLSCREEN, so the switch happens on the UI thread after any updates already
     * queued.
     */
    public void toggleFullScreen() {
        this.handler.sendEmptyMessage(MessageHandle.MSG_FULLSCREEN);
    }

    /**
     * An argument of 0 puts the bottom bar in muted state and any other value unmutes it. The
     * value is then posted to MSG_CHANGEVOLUME and passed to screenSLViewControl.changeVolume.
     */
    public void setVolume(int maxVolume) {
        if (maxVolume == 0) {
            controllerWarp.onMuteUIChange(true);
        } else {
            controllerWarp.onMuteUIChange(false);
        }
        Message msg = this.handler.obtainMessage();
        msg.what = MessageHandle.MSG_CHANGEVOLUME;
        msg.arg1 = maxVolume;
        handler.sendMessage(msg);
    }

    public void setMuteUIChange(boolean muteUIChange) {
        controllerWarp.onMuteUIChange(muteUIChange);
    }


    /**
     * Posted like the volume, then handled on the UI thread by changeBrightness.
     */
    public void setBrightness(int brightness) {
        Message msg = this.handler.obtainMessage();
        msg.what = MessageHandle.MSG_CHANGE_BRIGHTNESS;
        msg.arg1 = brightness;
        this.handler.sendMessage(msg);
    }

    /**
     * Queues the 10 s hide only while playing, so paused controls stay visible. Callers usually
     * cancelHideControlerDelay first; otherwise two hide messages can be queued.
     */
    public void hideControlerDelay() {
        if (mCanAutoHide && player.isPlaying()) {
            handler.sendEmptyMessageDelayed(MessageHandle.MSG_HIDECONTROLLER, HIDE_DELAY);
        }
    }

    public void cancelHideControlerDelay() {
        handler.removeMessages(MessageHandle.MSG_HIDECONTROLLER);
    }

    public int getMaxVolume() {
        return screenSLViewControl.getMaxVolume();
    }

    public int getVolume() {
        return screenSLViewControl.getVolume();
    }


    public int getLight() {
        return screenSLViewControl.getLight();
    }

    public int getMAXLight() {
        return screenSLViewControl.getMAXLight();
    }

    private void changeVolume(int vloume) {
        screenSLViewControl.changeVolume(vloume);
    }


    private void changeBrightness(int vloume) {
        screenSLViewControl.changeBrightness(vloume);
    }

    /**
     * Only the quality list is hidden here; the speed list is left as it is.
     */
    public void hideAllMenu() {
        hideQualityList();
    }

    /**
     * Walks down the ContextWrapper chain until it finds an Activity and returns null if there is
     * none. changeScreenMode and setFullSysUiV dereference the result, so the context must wrap an
     * Activity.
     */
    public static Activity searchTintContextHostActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Poster values cached by setPoster, so that leaving full screen can reload the poster with
     * the same cut setting.
     */
    private String posterUrl;
    private Drawable posterDrawable;
    private int imgcut;


    private Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    /**
     * isFullScreen holds the state before the switch: true runs the exit branch and false runs the
     * enter branch. The flag is flipped near the end, then the player is told the new state.
     * Nothing happens when the player disables toggling.
     */
    private void changeScreenMode() {
        if (!player.isToggleFullScreenEnable()) {
            return;
        }
        if (!isFullScreen) {
            // Saves the decor view's system-UI flags into player.noFullScreenFlag before entering
            // full screen.
            player.noFullScreenFlag = searchTintContextHostActivity(context).getWindow().getDecorView().getSystemUiVisibility();

        }
        if (isFullScreen) {
            posterTopBack.setVisibility(View.GONE);
            searchTintContextHostActivity(context).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The orientation change, window flags and parent or size changes run in
            // runOnUiThread; the control-bar changes after this block run straight away.
            searchTintContextHostActivity(context).runOnUiThread(() -> {
                ViewGroup.LayoutParams layoutParams;
                searchTintContextHostActivity(context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                if (player.statusShowFlag) {
                    searchTintContextHostActivity(context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
                // If the player was moved to the content layer, it is removed from its current
                // parent (when that is not orginParent) and added back to orginParent; otherwise
                // only its height is set back to player.minHeight.
                if (player.fullScreenAdd2WindowContentLayer && player.orginParent != null) {//全屏时global内容视图播放，关闭全屏播放器嵌动到之前的ViewGroup中
                    if (player.getParent() != null && (player.orginParent != player.getParent())) {
                        ((ViewGroup) player.getParent()).removeView(player);
                    }
                    player.orginParent.addView(player);
                } else {//非全屏播放器操作
                    layoutParams = player.getLayoutParams();
                    layoutParams.height = player.minHeight;
                    player.setLayoutParams(layoutParams);
                }
                player.postInvalidate();
            });
            //非全屏控制栏设置
            playVideoTitle.setVisibility(smallTitleVisiable);
            shareIco.setVisibility(smallTitleVisiable);
            btn_back.setVisibility(smallTitleVisiable);
            // Leaving full screen closes the quality list and reapplies the small-mode
            // visibilities and the cached poster.
            hideAllMenu();
            player_top_control.setVisibility(topControlVisible);
            player.setPosterBg(posterUrl, posterDrawable);
            poster.load(posterUrl, posterDrawable, imgcut);
            controllerWarp.onScreenModChange(false);
        } else {
            searchTintContextHostActivity(context).getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            searchTintContextHostActivity(context).runOnUiThread(() -> {
                // Orientation follows the video's aspect: 1920x1080 gives landscape, while
                // 720x1280 or a square video gives portrait, because width > height is false.
                if (player.getOriginalVideoWidth() > player.getOriginalVideoHeight()) {//video width > height
                    searchTintContextHostActivity(context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    if (activity == null) {
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) player_top_control.getLayoutParams();
                        layoutParams.topMargin = Tools.getStatusBarHeight(context);
                        player_top_control.setLayoutParams(layoutParams);
                    }
                    searchTintContextHostActivity(context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                searchTintContextHostActivity(context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // Records the current parent in orginParent, detaches the player and adds it to
                // the activity's android.R.id.content, so it covers the whole window.
                if (player.fullScreenAdd2WindowContentLayer) {//全屏时global内容视图播放
                    if (player.getParent() != null) {
                        player.orginParent = (ViewGroup) player.getParent();
                        ((ViewGroup) player.getParent()).removeView(player);
                    }
                    ViewGroup content = ((Activity) player.getContext())
                            .getWindow().getDecorView().findViewById(android.R.id.content);

                    content.addView(player);
                } else {
                    // Otherwise the player stays in its parent and is stretched to MATCH_PARENT in
                    // both directions.
                    ViewGroup.LayoutParams layoutParams = player.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    player.setLayoutParams(layoutParams);
                    boolean isShowInWebView = player.isShowInWebView;
                }
                player.postInvalidate();
            });
            //全屏控制栏设置
            btn_back.setVisibility(View.VISIBLE);
            playVideoTitle.setVisibility(View.VISIBLE);
            player_top_control.setVisibility(View.VISIBLE);
            // The share icon in full screen follows player.showShare instead of the small-mode
            // visibility.
            if (player.showShare) {
                shareIco.setVisibility(View.VISIBLE);
            } else {
                shareIco.setVisibility(View.GONE);
            }
            player.setPosterBg(Color.BLACK);
            poster.setBlackBg(posterUrl, imgcut);
            controllerWarp.onScreenModChange(true);
        }
        // After the flip, entering full screen shows the lock button, and leaving it clears and
        // hides the lock, so a locked state never outlives full screen.
        isFullScreen = !isFullScreen;
        if (isFullScreen) {
            lockView.setVisibility(View.VISIBLE);
        } else {
            isLock = false;
            lockView.setSelected(false);
            lockView.setVisibility(View.GONE);
        }
        player.toggleFullScreen(isFullScreen);
    }

    /**
     * Hides the status and navigation bars; on API 19 and later it also adds sticky immersive
     * mode.
     */
    public final void setFullSysUiV() {
        int flag;
        if (Build.VERSION.SDK_INT >= 19) {
            flag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION// hide nav bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN// hide status bar
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            flag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION// hide nav bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;// hide status bar
        }
        searchTintContextHostActivity(context).getWindow().getDecorView().setSystemUiVisibility(flag);
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    public boolean isShowControlView() {
        return isShowControlView;
    }

    /**
     * Only posts the hide once the player is prepared or playing, so controls stay visible while
     * loading.
     */
    public void hideControlerView() {
        if (player.isPrepared() || player.isPlaying()) {
            handler.sendEmptyMessage(MessageHandle.MSG_HIDECONTROLLER);
        }
    }

    /**
     * Hides everything synchronously, including the poster, without going through the handler or
     * touching isLock.
     */
    public void hideView() {
        hidePoster();
        hideListView();
        lockView.setVisibility(View.GONE);
        playView.setVisibility(View.GONE);
        isShowControlView = false;
    }

    /**
     * Removes any pending hide but does not schedule a new one, so the controls stay until
     * something else hides them.
     */
    public void showView() {
        if (isLock) {
            return;
        }
        handler.removeMessages(MessageHandle.MSG_HIDECONTROLLER);
        isShowControlView = true;
        playView.setVisibility(View.VISIBLE);
    }

    public void showControlerView() {
        handler.removeMessages(MessageHandle.MSG_HIDECONTROLLER);
        handler.sendEmptyMessage(MessageHandle.MSG_SHOWCONTROLLER);
    }

    /**
     * Rounds to the nearest pixel; for example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
     */
    public int dpToPx(float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public void showVideoTitleInfo(String title) {
        Message msg = this.handler.obtainMessage();
        msg.what = MessageHandle.MSG_SETVIDEOTITLEINFO;
        msg.obj = title;
        handler.sendMessage(msg);
    }

    /**
     * Player listeners are notified directly on the caller's thread; the bottom bar is updated
     * later through the handler, with the current and total times in arg1 and arg2.
     */
    public void updateVideoTimeLabel(int currentDuration, int totalDuration) {
        for (VideoPlayerListener listen : player.listhandle) {
            listen.onVideoTimeUpdate(currentDuration, totalDuration);
        }
        Message message = this.handler.obtainMessage();
        message.what = MessageHandle.MSG_UPDATEVIDEOTIMES;
        message.arg1 = currentDuration;
        message.arg2 = totalDuration;
        handler.sendMessage(message);
    }

    public void showReplayBtn() {
        this.handler.sendEmptyMessage(MessageHandle.MSG_SHOWREPLAYBTN);
    }

    /**
     * The same visibility is applied to both the bottom-bar full-screen button and the back
     * button.
     */
    public void setFullScreenBtnVisible(int visible) {
        Message msg = handler.obtainMessage();
        msg.what = MessageHandle.MSG_SETFULLSCREENBTNVISIABLE;
        msg.arg1 = visible;
        handler.sendMessage(msg);
    }

    public void resume_button_playstatus() {
        Message msg = handler.obtainMessage();
        msg.what = MessageHandle.MSG_RESETPLAYBUTTONSTATUS;
        handler.sendMessage(msg);

    }

    public boolean seekbarEnable() {
        return seekbarEnable;
    }

    /**
     * Runs on the main looper; every MSG_ code below is posted by the public methods above, and
     * the case decides which views change.
     */
    private class MessageHandle extends Handler {

        private final static int MSG_FULLSCREEN = 1;
        private final static int MSG_HIDECONTROLLER = 2;

        private final static int MSG_ONPLAY = 3;
        private final static int MSG_ONPAUSE = 4;

        private final static int MSG_CHANGEVOLUME = 7;

        private final static int MSG_SHOWCONTROLLER = 12;
        private final static int MSG_SETVIDEOTITLEINFO = 13;
        private final static int MSG_UPDATEVIDEOTIMES = 14;
        private final static int MSG_SHOWREPLAYBTN = 16;

        private final static int MSG_SETFULLSCREENBTNVISIABLE = 21;
        private final static int MSG_HIDEREPLAYACTION = 22;

        private final static int MSG_REFRESHSTREAMLINE = 23;

        private final static int MSG_CHANGE_BRIGHTNESS = 30;
        private final static int MSG_RESETPLAYBUTTONSTATUS = 31;
        private final static int MSG_BACKBTN_CLICK = 32;
        private final static int MSG_CHANGEPLAYTIMES = 33;
        private final static int MSG_HIDELISTS = 34;


        public MessageHandle() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_RESETPLAYBUTTONSTATUS:
                    setPlayingButtonStatus();
                    break;
                // Hides the controls, the lock button and both lists; isLock is left as it is.
                case MSG_HIDECONTROLLER: {
                    isShowControlView = false;
                    playView.setVisibility(View.GONE);
                    lockView.setVisibility(View.GONE);
                    hideListView();
                }
                break;
                case MSG_CHANGEVOLUME: {
                    changeVolume(msg.arg1);
                }
                break;
                // The root view and volume are refreshed even while locked. When locked, only the
                // lock button is shown (in full screen), and the early return leaves
                // isShowControlView unchanged.
                case MSG_SHOWCONTROLLER: {
                    rootView.setVisibility(View.VISIBLE);
                    refreshVolume();
                    if (isLock) {
                        if (isFullScreen) {
                            lockView.setVisibility(View.VISIBLE);
                        }
                        return;
                    }
                    // The lock button is not offered once playback has completed.
                    if (isFullScreen && !player.isComplete) {
                        lockView.setVisibility(View.VISIBLE);
                    }
                    playView.setVisibility(View.VISIBLE);
                    // A bottom bar child with zero height is asked to lay out again, so it can
                    // measure before being shown.
                    if (bottomControllerContainer != null && bottomControllerContainer.getChildCount() > 0) {
                        View view = bottomControllerContainer.getChildAt(0);
                        if (view.getHeight() == 0) {
                            view.requestLayout();
                        }
                    }

                    isShowControlView = true;
                }
                break;
                case MSG_UPDATEVIDEOTIMES: {
                    int cur = msg.arg1;
                    int total = msg.arg2;
                    controllerWarp.onUpdateVideoTimes(cur, total);
                }
                break;
                case MSG_ONPAUSE: {
                    setPauseButtonStatus();
                }
                break;
                case MSG_ONPLAY: {
                    // After completion, playback restarts from position 0 with the loading view
                    // before the button switches to playing.
                    if (player.isComplete()) {//判断当前是否处于停止播放状态
                        player.showLoadingView();//显示loading
                        player.ChangeQuality = 0;
                        player.play();
                    }
                    setPlayingButtonStatus();

                }
                break;
                case MSG_HIDELISTS: {
                    hideListView();
                }
                break;
                case MSG_FULLSCREEN: {
                    // The screen-change listener is told before the switch; both lists are closed
                    // after leaving full screen.
                    if (screenChangeListener != null) {
                        screenChangeListener.onChange();
                    }
                    changeScreenMode();
                    if (!isFullScreen) {
                        hideListView();
                    }
                }
                break;
                case MSG_HIDEREPLAYACTION: {
                    setPlayingButtonStatus();
                }
                break;
                // Refreshes the rows and the quality title, and when a speed has been picked and
                // the player is an IjkMediaPlayer, applies that speed again.
                case MSG_REFRESHSTREAMLINE: {
                    streamLineAdaptor.notifyDataSetChanged();
                    if (streamLineAdaptor.getCount() > 0) {
                        controllerWarp.setQualityTitle(streamLineAdaptor.getItem(selectedIndex).getQuality());
                    }
                    if (playTimes != null) {
                        if (player.mediaPlayer instanceof IjkMediaPlayer) {
                            ((IjkMediaPlayer) player.mediaPlayer).setSpeed(playTimes.getTimes());
                        }
                    }
                }
                break;
                case MSG_CHANGE_BRIGHTNESS: {
                    changeBrightness(msg.arg1);
                    break;
                }
                // Outside full screen the back button finishes the stored activity, if there is
                // one; in full screen it only leaves full screen and closes the lists.
                case MSG_BACKBTN_CLICK: {
                    if (screenChangeListener != null) {
                        screenChangeListener.onChange();
                    }
                    if (!isFullScreen) {
                        if (activity != null) {
                            activity.finish();
                        }
                    } else {
                        changeScreenMode();
                        hideListView();
                    }
                    break;
                }
                // playTimes is assigned in the speed-list click before this message is posted.
                case MSG_CHANGEPLAYTIMES: {
                    if (player.mediaPlayer instanceof IjkMediaPlayer) {
                        ((IjkMediaPlayer) player.mediaPlayer).setSpeed(playTimes.getTimes());
                    }
                    break;
                }
                case MSG_SETVIDEOTITLEINFO: {
                    String text = (String) msg.obj;
                    playVideoTitle.setText(text);
                    break;
                }
                // Shows the poster and the replay button and hides the lock; the poster's back
                // icon appears only in full screen.
                case MSG_SHOWREPLAYBTN: {
                    lockView.setVisibility(View.GONE);
                    poster.setVisibility(View.VISIBLE);
                    if (isFullScreen) {
                        posterTopBack.setVisibility(View.VISIBLE);
                    }
                    centerButton.setVisibility(View.VISIBLE);
                    break;
                }
                case MSG_SETFULLSCREENBTNVISIABLE: {
                    controllerWarp.changFullScreenButtonVisibility(msg.arg1);
                    btn_back.setVisibility(msg.arg1);
                }
                // The full-screen-button case above has no break and runs on into this default,
                // which does nothing.
                default:
                    break;
            }
        }
    }


    /**
     * Keeps maxLength - 1 characters and appends "...". For example, "abcdefgh" with 5 gives
     * "abcd...". Text of maxLength characters or fewer is returned as is, and a maxLength of 0
     * with non-empty text makes substring throw.
     */
    protected String formatString(String text, int maxLength) {
        if (text.length() > maxLength) {
            return text.substring(0, maxLength - 1) + "...";
        }
        return text;
    }

    public void hideReplayAction() {
        handler.sendEmptyMessage(MessageHandle.MSG_HIDEREPLAYACTION);
    }

    /**
     * Caches the values for changeScreenMode, then shows and loads the poster.
     */
    public void setPoster(String cover, Drawable placeDrawable, int imgcut) {
        this.posterUrl = cover;
        this.posterDrawable = placeDrawable;
        this.imgcut = imgcut;
        poster.setVisibility(View.VISIBLE);
        this.poster.load(cover, placeDrawable, imgcut);
    }

    public void hidePoster() {
        poster.setVisibility(View.GONE);
    }

    public void showPoster() {
        hideListView();
        poster.setVisibility(View.VISIBLE);
    }

    public void setPosterClickListener(View.OnClickListener listener) {
        poster.setOnClickListener(listener);
    }

    /**
     * Any negative argument keeps that margin. For example, (-1, 20, -1, -1) changes only the top
     * margin, to 20 px. Left and right are set as start and end margins.
     */
    public void setTitleMargin(int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) playVideoTitle.getLayoutParams();
        if (top > -1) {
            layoutParams.topMargin = top;
        }
        if (bottom > -1) {
            layoutParams.bottomMargin = bottom;
        }
        if (left > -1) {
            layoutParams.setMarginStart(left);
        }
        if (right > -1) {
            layoutParams.setMarginEnd(right);
        }
        playVideoTitle.setLayoutParams(layoutParams);
    }

    /**
     * Stores the value so leaving full screen can apply it again, and applies it now to the title,
     * share icon and back button.
     */
    public void setSmallView(int visible) {
        smallTitleVisiable = visible;
        playVideoTitle.setVisibility(visible);
        shareIco.setVisibility(visible);
        btn_back.setVisibility(visible);
    }

    public void setPlayControllerType(int type) {
        controllerWarp.setControllerType(type);
    }
    public void setPlayControllerType(int type,boolean isLive) {
        controllerWarp.setControllerType(type,isLive);
    }

    public void setDamuEnable(boolean enable) {

    }

    public void hideCenter() {
        centerButton.setVisibility(View.GONE);
    }

    public void showMute() {
        controllerWarp.showMute();
    }

    public void setPlayedTime(long duration, int index) {
        controllerWarp.setMircoPlayerTime(duration, index);
    }

    public void setLiveProgressBarTimeLimit(int timeLimit) {
        controllerWarp.setLiveProgressBarTimeLimit(timeLimit);
    }

    public void setDanmuVIew(View danmuView, boolean danmuEnable) {
        this.danmuView = danmuView;
        controllerWarp.setFirstDanmuVisiable(danmuEnable);
    }


    @Override
    public void setDanmuVisiable(int type) {
        danmuView.setVisibility(type);
    }

    /**
     * The branches test the parameter, not the field. Passing -1 leaves the stored microState
     * unchanged and, like every value other than 3 and 1, hides the state badge. Values 3 and 1
     * each set their own text, icon and tinted background.
     */
    public void setTitleIcon(int microState) {
        if (microState != -1) {
            this.microState = microState;
        }
        if (microState == 3) {
            stateLayout.setVisibility(View.VISIBLE);
            readPlayView.setVisibility(View.GONE);
            stateText.setText("直播回放");
            Drawable drawable = ContextCompat.getDrawable(this.stateText.getContext(), R.drawable.icon_image_model_video);
            stateText.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
            Drawable drawable1 = ContextCompat.getDrawable(this.stateText.getContext(), R.drawable.micro_live_play_state_bg);
            Drawable drawable2 = Tools.tintDrawable(Color.parseColor("#768CAE"), drawable1);
            stateLayout.setBackground(drawable2);

        } else if (microState == 1) {
            stateLayout.setVisibility(View.VISIBLE);
            readPlayView.setVisibility(View.VISIBLE);
            readPlayView.setPaintColor(Color.WHITE);
            readPlayView.start();
            stateText.setText("直播中");
            stateText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);

            Drawable drawable1 = ContextCompat.getDrawable(this.stateText.getContext(), R.drawable.micro_live_play_state_bg);
            Drawable drawable2 = Tools.tintDrawable(Color.parseColor("#FF3131"), drawable1);
            stateLayout.setBackground(drawable2);
        } else {
            stateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Receives look-back timestamp changes from onLookBackTimeStampChanged; while it is null they
     * are dropped.
     */
    public OnLookBackTimeStampChangedListener iPlayerProgramLookBack;

}
