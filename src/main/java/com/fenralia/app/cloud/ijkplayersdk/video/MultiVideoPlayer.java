/*
 * Plays a shared IjkMediaPlayer, obtained from the MultiVideoMannager singleton, on a TextureView,
 * and overlays a loading view, playback controls and a casting overlay. initView rebuilds every
 * child view; it runs from each constructor and again whenever the player moves between inline,
 * floating-window and full-screen layouts. The flags isWindow, isoutWindow, isFullScreen,
 * isNewView and isPause outlive each rebuild, and onSurfaceTextureAvailable reads them to choose
 * between starting the URL and reattaching to the player already running. A Handler bound to this
 * view drives a one-second seek bar refresh loop and a three-second auto-hide of the controls.
 * DLNA casting binds a service while the view is attached and handles results in an inner
 * listener, which pauses local playback once the remote device plays.
 */
package com.fenralia.app.cloud.ijkplayersdk.video;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenralia.app.cloud.ijkplayer.R;
import com.fenralia.app.sb.sbplayer.utils.PosterCornerBlurView;
import com.fenralia.dlna.callback.ActionCallback;
import com.fenralia.dlna.controller.play.IDLNAPlayerActionEventListener;
import com.fenralia.dlna.controller.play.IDLNAPlayerController;
import com.fenralia.dlna.manager.IDLNAManager;
import com.fenralia.dlna.service.DLNAPlayService;

import java.text.SimpleDateFormat;
import java.util.Locale;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class MultiVideoPlayer extends FrameLayout implements
        TextureView.SurfaceTextureListener,
        IMediaPlayer.OnPreparedListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnInfoListener, View.OnClickListener, Handler.Callback {
    /**
     * Id given to the TextureView. Each initView call adds a further 0 to 1079 to it, so the value
     * grows with every rebuild. onClick compares a clicked view's id against the current value.
     */
    private int WINDOW_VIEW_ID = 142672006;
    /**
     * Message code for the progress loop: handleMessage refreshes the seek bar and then re-posts
     * this code one second later through sendUpMsg, until removeUpMsg cancels it.
     */
    public final int UPDATE_PROCESS_BAR = 0x10026;
    /**
     * Message code that hides mControl. It is posted with a 3000 ms delay whenever the controls
     * are shown or toggled, and removed first so that only the latest request counts.
     */
    private final int SET_CONTOL_VISIBLE = 0x7586;

    /**
     * Recreated by every initView; this view is its SurfaceTextureListener, so each new texture
     * ends up in onSurfaceTextureAvailable.
     */
    public TextureView mVideoTexture;
    /**
     * Wraps the current SurfaceTexture. The previous one is released only when the next texture
     * becomes available.
     */
    Surface mSurface;
    View progress;
    /**
     * The inflated controller layout. Taps on the texture toggle it, and a delayed
     * SET_CONTOL_VISIBLE message hides it.
     */
    View mControl;
    LinearLayout player_top_control;
    LinearLayout player_bottom_control;
    LinearLayout player_top_control_bar;
    ImageView mBg;//用于显示试图截图
    /**
     * Read from the player in setTextroSize. While either is 0, updateTextureViewSizeCenter
     * applies no transform. setFullScreen compares the two to choose landscape or portrait
     * handling.
     */
    int mVideoWidth, mVideoHeight;
    private PosterCornerBlurView poster;
    private View tvScreen;
    private View viewTvScreen;
    /**
     * Set only when the DLNA service connects. Until then the cast button just logs an error.
     */
    private IDLNAPlayerController mDLNAPlayerController;

    /**
     * Local mirror of the playback state. onSurfaceTextureAvailable and setIsNewView resync it
     * from the manager, because a rebuilt view starts with stale values.
     */
    public boolean isPlay = false;
    /**
     * Built with this view as its Callback, so both message codes are handled in handleMessage on
     * the looper of the constructing thread.
     */
    public Handler mHandler = new Handler(this);
    boolean isFullScreen = false;
    ImageView full_screen_btn,toggleButton;
    /**
     * Set true on every entry into full screen and false at the start of outFullScreen.
     */
    public boolean isExchangeToFull;
    ImageView VideofullScreen,VideoClose;
    /**
     * Set only by the portrait branch of setFullScreen. outFullScreen takes the matching exit path
     * while it is non-null and clears it afterwards.
     */
    private ViewGroup originParent;//用于记录全屏前的原始父View

    //对MediaPlayer的监听
    OnPlayStausListner mOnPlayStausListner;

    // 对更改界面的监听
    OnViewChangeListner mOnViewChangeListner;

    //对悬浮窗口关闭的监听
    OnWindowCloseListner mOnWindowCloseListner;

    public boolean isDestroy = true;//是否初始化完成
    /**
     * Cleared the first time a surface becomes available, on either branch.
     */
    boolean isNews = true;//是否是新闻页
    TextView tx_error_info;//文字说明
    TextView tx_title;
    /**
     * Set by setIsNewView so that the next onSurfaceTextureAvailable reattaches to the running
     * player instead of calling PlayUrl; that method clears it again.
     */
    boolean isNewView = false;//是否改变界面播放
    private boolean isLive = false;//是否直播

    /**
     * True after the remote device reports successful playback; cleared when the TV overlay's
     * close button is pressed.
     */
    private boolean isInTvScreen;

    public int PLAYER_ID = 3365221;

    String TAG = "MulyVideoPlayer:";

    /**
     * Broadcast action sent through the host activity by outFullScreen in its landscape exit path;
     * setFullScreen sends the trans variant below.
     */
    String CHANGER_BAR_COLOR = "com.fenralia.app.app.fac.change_bar_color";
    String CHANGER_BAR_COLOR_trans = "com.fenralia.app.app.fac.change_bar_color.trans";

    /**
     * Hides the time labels and seek bar for live streams. initView applies the same hiding after
     * each rebuild, so the flag persists. Passing false does not make them visible again.
     */
    public void setIsLive(boolean living) {
        this.isLive = living;
        if (isLive) {
            if (player_play_timelabel != null && player_totoal_timelabel != null && seekbar != null) {
                player_play_timelabel.setVisibility(INVISIBLE);
                player_totoal_timelabel.setVisibility(INVISIBLE);
                seekbar.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Marks the next surface availability as a view change rather than a new playback. It copies
     * the manager's state so that a paused shared player shows as paused (isPlay false, isPause
     * true).
     */
    public void setIsNewView() {
        this.isNewView = true;
        isPlay = MultiVideoMannager.getInstace().isPlaying();//同步一下RunStatus
        isPause = !isPlay; //同步一下RunStatus
    }

    //用于设置当前播放器的视图外围的MultiVideoPlayer
    MultiVideoPlayer mMultiVideoPlayer;

    public void setMultiVideoPlayer(MultiVideoPlayer mMultiVideoPlayer) {
        this.mMultiVideoPlayer = mMultiVideoPlayer;
    }


    /**
     * Each constructor builds the child views immediately through initView, so the controls exist
     * before any setter runs.
     */
    public MultiVideoPlayer(Context context) {
        super(context);
        initView();
    }

    public MultiVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MultiVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public MultiVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    String url = "";

    /**
     * Keeps a local copy and also forwards the URL to the manager singleton, whose PlayUrl is
     * called without arguments in onSurfaceTextureAvailable.
     */
    public void setUrl(String url) {
        this.url = url;
        MultiVideoMannager.getInstace().setUrl(url);
    }

    private void initView() {
        // Lets the view be found by its class name through accessibility or view lookups.
        setContentDescription(MultiVideoPlayer.class.getSimpleName());
        // Detaches a previous texture. Most callers run removeAllViews before initView, in which
        // case the texture already has no parent and this branch is skipped.
        if (mVideoTexture != null) {
            if (mVideoTexture.getParent() != null) {
                ((ViewGroup) mVideoTexture.getParent()).removeView(mVideoTexture);
                mVideoTexture = null;
            }
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        //添加一个随机数将外层的ID和播放器的区分开
        WINDOW_VIEW_ID = WINDOW_VIEW_ID + (int) (Math.random() * 1080);
        setClickable(true);

        // A fresh TextureView means a fresh SurfaceTexture. Its onSurfaceTextureAvailable
        // callback, fired once the view is attached and laid out, is where playback is started or
        // reattached.
        mVideoTexture = new TextureView(getContext());
        mVideoTexture.setContentDescription("TextureView");
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
        mVideoTexture.setSurfaceTextureListener(this);
        mVideoTexture.setId(WINDOW_VIEW_ID);
        MultiVideoMannager.getInstace().setContext(getContext());

        addView(mVideoTexture, layoutParams1);
        // Loading view, inflated without a parent so that addView below supplies the layout
        // params.
        progress = LayoutInflater.from(getContext()).inflate(R.layout.activity_multi_infos, null);

        //在设置为可视前判断是否正在播放视频，有则不显示Loading视图
        if (MultiVideoMannager.getInstace().isPlaying() || isPause) {
            progress.setVisibility(GONE);
        }
        // After these lines the loading view is GONE in every case; playNews shows it again after
        // its rebuild, and onPrepared hides it.
        progress.setVisibility(GONE);
        View mVideoController = LayoutInflater.from(getContext()).inflate(R.layout.activity_multi_play, null);
        player_top_control = (LinearLayout) mVideoController.findViewById(R.id.player_top_control);
        player_bottom_control = (LinearLayout) mVideoController.findViewById(R.id.player_bottom_control);
        player_top_control_bar = (LinearLayout) mVideoController.findViewById(R.id.player_top_control_bar);
        poster = (PosterCornerBlurView) mVideoController.findViewById(R.id.poster);
        this.tvScreen = mVideoController.findViewById(R.id.image_tv_screen);
        // Casting needs both the controller and the manager from the service connection. It
        // registers the result listener first, then opens the device list activity in this package
        // with the player's current data source as the playUrl extra.
        tvScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDLNAPlayerController != null
                        && mDlnaManager != null) {
                    mDLNAPlayerController.setDlnaPlayerEventListener(new DLNAPlayerActionEventListener());

                    Intent dlnaIntent = new Intent();
                    dlnaIntent.setClassName(getContext().getPackageName(), "com.syvorix.DlnaDeviceListActivity");
                    dlnaIntent.putExtra("playUrl", mediaPlayer.getDataSource());
                    getContext().startActivity(dlnaIntent);
                } else {
                    Log.e(TAG, "mDLNAPlayerController is null please check");
                }
            }
        });

        tx_title = (TextView) mVideoController.findViewById(R.id.tx_title);
        // The title and the live-stream hiding are reapplied here because every rebuild creates
        // new, unset views.
        tx_title.setText(mTitle);
        VideoClose = (ImageView) mVideoController.findViewById(R.id.VideoClose);
        VideofullScreen = (ImageView) mVideoController.findViewById(R.id.VideofullScreen);
        full_screen_btn = (ImageView) mVideoController.findViewById(R.id.full_screen_btn);
        toggleButton = (ImageView) mVideoController.findViewById(R.id.toggleButton);
        player_play_timelabel = (TextView) mVideoController.findViewById(R.id.player_play_timelabel);
        player_totoal_timelabel = (TextView) mVideoController.findViewById(R.id.player_totoal_timelabel);
        seekbar = (SeekBar) mVideoController.findViewById(R.id.seekbar);
        VideoClose.setOnClickListener(this);
        VideofullScreen.setOnClickListener(this);
        full_screen_btn.setOnClickListener(this);


        // The controller starts hidden; it appears only through resltBar or a tap on the texture.
        mControl = mVideoController;
        // 初始化为不可见
        mVideoController.setVisibility(GONE);

        addView(mVideoController);
        addView(progress);
        if (isLive) {
            player_play_timelabel.setVisibility(INVISIBLE);
            player_totoal_timelabel.setVisibility(INVISIBLE);
            seekbar.setVisibility(INVISIBLE);
        }
        // Sets control visibility for the current window or full-screen mode and the toggle icon
        // for the current isPlay.
        setUiStaus();
        setPlayStatus();
    }

    private IDLNAManager mDlnaManager;
    /**
     * The service's binder is cast to IDLNAManager, so DLNAPlayService must return a binder that
     * implements it. A disconnect only logs and keeps the last controller.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            mDlnaManager = (IDLNAManager) service;
            mDLNAPlayerController = mDlnaManager.getDLNAPlayerController();
            Log.d(TAG, "onServiceConnected");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "onServiceDisconnected");
        }
    };

    /**
     * Reparenting this view for full screen or the floating window detaches and reattaches it, so
     * the service is started and bound again on each move. onDetachedFromWindow unbinds to match.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Intent startIntent = new Intent(getContext(), DLNAPlayService.class);
        getContext().startService(startIntent);
        getContext().bindService(startIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // unbindService throws IllegalArgumentException for a connection that is not bound;
            // the catch keeps a detach from crashing in that case.
            getContext().unbindService(serviceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Defers sizing until the next layout pass. The listener removes itself after its first call,
     * so it runs once per setWHParam call.
     */
    public void setWHParam() {
        mVideoTexture.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                setTextroSize();
                mVideoTexture.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * A null title leaves the previous one in place. The title reaches tx_title only on the next
     * initView or surface availability.
     */
    public void setTitle(String title) {

        if (title != null) {
            mTitle = title;
        }

    }

    /**
     * In a floating window that is not full screen only the top control is shown; otherwise the
     * bottom control and top bar are shown. mControl itself stays hidden in both cases until a tap
     * or resltBar.
     */
    public void setUiStaus() {
        if (isWindow && !isFullScreen) {
            mControl.setVisibility(GONE);
            player_top_control.setVisibility(View.VISIBLE);
            player_bottom_control.setVisibility(View.GONE);
            player_top_control_bar.setVisibility(View.GONE);
            mVideoTexture.setOnClickListener(null);
        } else {
            mControl.setVisibility(GONE);
            player_top_control.setVisibility(View.GONE);
            player_bottom_control.setVisibility(View.VISIBLE);
            player_top_control_bar.setVisibility(View.VISIBLE);
        }
        // This tap listener is installed in both modes. It cancels any pending hide and toggles
        // the controls only while playing or paused. It then always schedules a hide 3000 ms
        // later.
        mVideoTexture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandler.removeMessages(SET_CONTOL_VISIBLE);
                if (isPlay || isPause) {

                    boolean handPase = isPause;
                    if (mControl.isShown()) {
                        boolean contolPlay = isPlay;

                        mControl.setVisibility(GONE);
                        mHandler.removeMessages(SET_CONTOL_VISIBLE);
                    } else {
                        mControl.setVisibility(View.VISIBLE);
                    }
                }
                mHandler.sendEmptyMessageDelayed(SET_CONTOL_VISIBLE, 3000);
            }
        });
    }

    /**
     * Shows the controls while playing or paused, except in a non-full-screen floating window, and
     * schedules them to hide after 3 s. Live streams get no seek listener.
     */
    private void resltBar() {
        if (isPlay || isPause) {//设置播放控制条显示
            if (!isLive) {
                setSeekListner();
            }
            if (!isWindow || isFullScreen) {
                mControl.setVisibility(View.VISIBLE);
            }
            mHandler.sendEmptyMessageDelayed(SET_CONTOL_VISIBLE, 3000);
        }
    }

    /*
    *  设置播放资讯页URL
    * */
    public void playNews() {
        // Clearing isoutWindow and isWindow before the rebuild means the next
        // onSurfaceTextureAvailable calls PlayUrl, provided isFullScreen and isNewView are also
        // false.
        mHandler.removeMessages(SET_CONTOL_VISIBLE);
        isoutWindow = false;
        progress.setVisibility(VISIBLE);
        isWindow = false;

        removeAllViews();
        initView();
        // Shown again because initView leaves the loading view GONE. onPrepared hides it once the
        // stream is ready.
        progress.setVisibility(VISIBLE);
    }

    //停止播放
    public void stopPlay() {
        // The refresh loop is cancelled and the flags are reset before the shared player is
        // stopped, so handleMessage gets no further progress ticks.
        removeUpMsg();
        isPause = false;
        isPlay = false;
        MultiVideoMannager.getInstace().stopPlay();
    }

    /**
     * 居中显示视频的起点、宽高以及viewaspect
     */
    private void updateTextureViewSizeCenter() {

        // An unlaid-out texture has size 0, and dividing by it would be meaningless. Sizing is
        // therefore retried after the next layout through setWHParam.
        if (mVideoTexture.getWidth() == 0 || mVideoTexture.getHeight() == 0) {
            setWHParam();
            return;
        }

        // Until the player reports a video size there is nothing to fit, so the texture keeps its
        // default stretch-to-fill.
        if (mVideoWidth == 0 || mVideoHeight == 0) {
            return;
        }

        // Example: a 1080x1080 view and 1920x1080 video give sx = 0.5625 and sy = 1. The translate
        // by (-420, 0) and the prescale by (1.778, 1) restore the video's real size, centred. The
        // postScale by the smaller factor, 0.5625, around (540, 540) then maps it to 1080 x 607.5
        // between y = 236.25 and y = 843.75, so the frame is letterboxed.
        float sx = (float) mVideoTexture.getWidth() / (float) mVideoWidth;
        float sy = (float) mVideoTexture.getHeight() / (float) mVideoHeight;

        Matrix matrix = new Matrix();

        //第1步:把视频区移动到View区,使两者中心点重合.
        matrix.preTranslate((getWidth() - mVideoWidth) / 2, (mVideoTexture.getHeight() - mVideoHeight) / 2);

        //第2步:因为默认视频一般比View小,所以要进行缩放.首先把按照比较 将Video缩放到全局显示.
        matrix.preScale(mVideoWidth / (float) getWidth(), mVideoHeight / (float) mVideoTexture.getHeight());

        //第3步,等比例放大或缩小,直到视频区的一边和View一边相等.如果另一边和view一边不相等，则留下空隙
        if (sx >= sy) {
            matrix.postScale(sy, sy, mVideoTexture.getWidth() / 2, mVideoTexture.getHeight() / 2);
        } else {
            matrix.postScale(sx, sx, mVideoTexture.getWidth() / 2, mVideoTexture.getHeight() / 2);
        }

        mVideoTexture.setTransform(matrix);
        mVideoTexture.postInvalidate();

    }

    public boolean isPlaying() {
        return MultiVideoMannager.getInstace().isPlaying();
    }

    /**
     * Does nothing until initListner has fetched the player. Otherwise it copies the current video
     * size from the player and refits the texture.
     */
    public void setTextroSize() {
        if (mediaPlayer == null) {
            return;
        }
        mVideoWidth = mediaPlayer.getVideoWidth();
        mVideoHeight = mediaPlayer.getVideoHeight();
        Log.d(TAG, "setTextroSize   width : " + mVideoWidth + "   height :" + mVideoHeight);
        updateTextureViewSizeCenter();
    }

    /*
        获取播放实例
     */
    private IjkMediaPlayer mediaPlayer;

    /**
     * The player instance is shared, and each setter replaces the previous listener, so whichever
     * view calls this last receives the player events. It is therefore rerun after every surface
     * change.
     */
    private void initListner() {
        mediaPlayer = MultiVideoMannager.getInstace().getMediaPlayer();
        if (mediaPlayer != null) {
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnSeekCompleteListener(MultiVideoPlayer.this);
            // A size change from the decoder refits the texture at once, which covers streams
            // whose size is known only after prepare.
            mediaPlayer.setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
                    Log.d(TAG, "width : " + width + "   height :" + height);
                    setTextroSize();
                }
            });
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Log.i("test", "onSurfaceTextureAvailable");
        mHandler.removeMessages(SET_CONTOL_VISIBLE);
        // The old surface is detached from the manager before it is released, and the new Surface
        // then wraps the texture just delivered.
        if (mSurface != null) {
            MultiVideoMannager.getInstace().setSurface(null);
            mSurface.release();
        }
        mSurface = new Surface(surface);

        tx_title.setText(mTitle);

        //处理全屏，悬浮窗口等请求
        if (isWindow || isoutWindow || isFullScreen || isNewView) {
            //单独处理暂停的逻辑
            if (isoutWindow) {
                isoutWindow = false;
                isWindow = false;
            }
            isNewView = false;

            // Re-arming isoutWindow lets the check below show the controls for a full-screen view,
            // and makes the next surface change leave window mode.
            if (isFullScreen) {
                isoutWindow = true;
            }
            Log.i("test", "onSurfaceTextureAvailable:changemSurface");
            initListner();
            isPlay = MultiVideoMannager.getInstace().isPlaying();//同步一下RunStatus
            if (isNews) {
                //新闻页在初始化的时候是不显示的，只有创建后才显示
                isNews = false;
            }
            //  创建新闻页后如果有播放  播放控制条 停止按钮
            if (isPlay) {

                removeUpMsg();
                sendUpMsg();
                setPlayStatus();
            }
            //当前已经暂停了  设置按钮为播放状态
            if (isPause) {
                setPlayStatus();
                // The frame captured in onPause is shown over the texture, so a paused view still
                // shows a picture after its rebuild.
                if (MultiVideoMannager.getInstace().pauseFram != null) {
                    mBg.setVisibility(VISIBLE);
                    mBg.setImageBitmap(MultiVideoMannager.getInstace().pauseFram);

                }
            }
            //已经全屏，要显示播放条
            if (isFullScreen && isoutWindow || isNewView) {
                resltBar();
            }

        } else {
            // Fresh playback: the manager starts the URL before listeners are registered on the
            // player it returns.
            Log.i("test", "onSurfaceTextureAvailable:PlayUrl");
            isNews = false;
            MultiVideoMannager.getInstace().PlayUrl();
            initListner();
        }

        // Sizing runs first and the surface is handed to the manager last, on both branches.
        setTextroSize();
        MultiVideoMannager.getInstace().setSurface(mSurface);
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        setTextroSize();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Log.i("test", "player:onSurfaceTextureDestroyed");
        // Returning false tells TextureView not to release the SurfaceTexture itself. The Surface
        // wrapping it is released only in the next onSurfaceTextureAvailable.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        Log.i("test", "player:onInfo");
        return false;
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {
        // The seek bar pauses the player before seekTo. This restart resumes playback after every
        // seek, including seeks made while paused.
        mp.start();
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // Ends the refresh loop and disables dragging, shows the play icon, and only then notifies
        // the listener.
        isPlay = false;
        removeUpMsg();
        removeSeekListner();
        setPlayStatus();
        if (mOnPlayStausListner != null) {
            mOnPlayStausListner.onCompletion(MultiVideoPlayer.this);
        }

    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        // The listener is told first; the refresh loop, seek listener and play state are reset
        // afterwards.
        if (mOnPlayStausListner != null) {
            mOnPlayStausListner.ononError(MultiVideoPlayer.this);
        }
        Log.i("test", "player:onError");
        removeUpMsg();
        removeSeekListner();
        isPlay = false;
        setPlayStatus();
        return false;
    }


    @Override
    public void onPrepared(IMediaPlayer mp) {
        Log.i("test", "player:onPrepared");
        // The loading view goes away and the surface is attached again in case prepare finished
        // after the texture appeared. VOD streams then start the one-second refresh loop and
        // dragging.
        progress.setVisibility(View.GONE);
        MultiVideoMannager.getInstace().setSurface(mSurface);
        // 当前播放的是直播流，不用设置更新seekbar，和拖动seekbar
        if (!isLive) {
            sendUpMsg();
            setSeekListner();
        }

        isPlay = true;
        setPlayStatus();//设置播放暂停按钮
        resltBar();
        // A pause requested before preparation finished is applied here, right after the icon and
        // controls are updated.
        if (isPause) {
            mp.pause();
        }
    }


    /**
     * 设置当前播放界面 按钮的状态是播放还是暂停
     */
    private void setPlayStatus() {
        // The icon follows isPlay, not the player itself. The click listener is bound again on
        // each call and always routes to setPauseOrPlay.
        if (isPlay) {
            toggleButton.setImageResource(R.drawable.stop_center);
        } else {
            toggleButton.setImageResource(R.drawable.play_center);
        }
        toggleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setPauseOrPlay();
            }
        });
    }

    /**
     * 播放或者暂停
     */
    public void setPauseOrPlay() {
        // The decision uses the player's real state rather than isPlay, so a stale flag cannot
        // pick the wrong action. isHandPause on the manager records whether the user paused.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            MultiVideoMannager.getInstace().isHandPause = true;
            onPause();
        } else {
            MultiVideoMannager.getInstace().isHandPause = false;
            onStart();
        }
        mHandler.sendEmptyMessageDelayed(SET_CONTOL_VISIBLE, 3000);
        // The icon is refreshed from the isPlay value that onPause or onStart has just set.
        setPlayStatus();
    }

    public boolean isPause = false;

    public void onPause() {
        // Reads mediaPlayer directly, so this must not be called before initListner has fetched
        // the player.
        Log.w("XXX", "mediaPlayer.isPlaying():" + mediaPlayer.isPlaying() + " isPlay:" + isPlay);
        try {
            mediaPlayer.pause();
            isPlay = false;
            isPause = true;
            // 为了之后Resume，保存当前画面
            MultiVideoMannager.getInstace().pauseFram = mVideoTexture.getBitmap();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onStart() {
        // The saved pause frame is hidden first. Playback starts only if the player reports it is
        // playable; otherwise isPlay and isPause keep their values.
        mBg.setVisibility(GONE);
        try {
            if (mediaPlayer != null && mediaPlayer.isPlayable()) {
                mediaPlayer.start();
                isPlay = true;
                isPause = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /*
        播放标题
     */
    String mTitle = "";

    /*
        检测是否是悬浮窗口
     */
    public boolean isWindow = false;
    /**
     * Set by outWindow before its rebuild, so the next surface availability reattaches and then
     * clears isWindow. Entering full screen re-arms it.
     */
    public boolean isoutWindow = false;

    /**
     * Live streams never start the loop. For other streams each tick is one second after the
     * previous refresh.
     */
    private void sendUpMsg() {
        // 当前播放的是直播流，不用设置更新seekbar，和拖动seekbar
        if (isLive) {
            return;
        }
        mHandler.sendEmptyMessageDelayed(UPDATE_PROCESS_BAR, 1000);
    }

    private void removeUpMsg() {
        // 当前播放的是直播流，不用设置更新seekbar，和拖动seekbar
        if (isLive) {
            return;
        }
        mHandler.removeMessages(UPDATE_PROCESS_BAR);
    }



    /*
       创建悬浮播放窗口
    */
    public void startWindow(MultiVideoPlayer videoPlayer) {
        // The flag is set before the rebuild so setUiStaus shows the compact top control and the
        // new surface reattaches instead of replaying.
        isWindow = true;
        // The floating view is placed in the activity's content frame, above the page layout.
        ViewGroup vp = (ViewGroup) MultiUtils.scanForActivity(getContext()).findViewById(Window.ID_ANDROID_CONTENT);// 创建在Activity上的
        // A 180x101 dp box at the bottom-end corner with margins of 9 dp at the end and 50 dp at
        // the bottom. At density 3.0 that is 540x303 px.
        LayoutParams layoutParams = new FrameLayout.LayoutParams(dip2px(getContext(), 180), dip2px(getContext(), 101));
        layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
        layoutParams.setMargins(0, 0, dip2px(getContext(), 9), dip2px(getContext(), 50));
        // A view may have only one parent, and addView throws IllegalStateException otherwise, so
        // any existing parent gives it up first.
        if (videoPlayer.getParent() != null) {
            ((ViewGroup) videoPlayer.getParent()).removeView(videoPlayer);
        }
        vp.addView(videoPlayer, layoutParams);
        // This rebuilds this view's own children, which are also videoPlayer's only when the two
        // are the same object.
        removeAllViews();
        initView();
    }

    /**
     * Rounds to the nearest pixel. At density 2.625, 180 dp gives 472.5 + 0.5 = 473 px.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 移除窗口
     */
    public void outtWindow() {
        // Clears only the flag; the view stays where it is.
        isWindow = false;
    }

    //更新进度条
    TextView player_play_timelabel, player_totoal_timelabel;
    SeekBar seekbar;

    //设置进度条可以拖动
    public void setSeekListner() {

        // The progress values are milliseconds, because updateSeekBar sets max to the duration. A
        // drag pauses the player and seeks, and onSeekComplete restarts it.
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                        mediaPlayer.seekTo(progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The refresh loop stops while the thumb is held so it does not move the bar under
                // the user's finger. It is restarted on release.
                removeUpMsg();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                sendUpMsg();
            }
        });
    }

    //取消设置进度条可以拖动
    public void removeSeekListner() {
        seekbar.setOnSeekBarChangeListener(null);
    }
    //开放给外层的接口

    /*
    设置播发状态监听
     */
    public void setOnPlayStausListner(OnPlayStausListner listener) {
        this.mOnPlayStausListner = listener;
    }

    //开放给外层的接口
    /*
    更改视图监听
     */
    public void setOnViewChangeListner(OnViewChangeListner listner) {

        // onRemove is called by setFullScreen before an inline landscape view moves to the content
        // frame; onChange is called when leaving full screen.
        this.mOnViewChangeListner = listner;
    }

    //开放给外层的接口-------如果有悬浮窗口，关闭监听
    /*
    关闭悬浮窗口监听
     */
    public void setOnWindowCloseListner(OnWindowCloseListner listner) {

        // Without this listener VideoClose shows only a toast, and the floating window stays.
        this.mOnWindowCloseListner = listner;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == WINDOW_VIEW_ID && isPlay) {

            if (mControl.isShown()) {
                mControl.setVisibility(GONE);
                mHandler.removeMessages(SET_CONTOL_VISIBLE);
            } else {
                mControl.setVisibility(View.VISIBLE);

                mHandler.sendEmptyMessageDelayed(SET_CONTOL_VISIBLE, 3000);
            }
        } else if (id == R.id.full_screen_btn
                || id == R.id.VideofullScreen) {
            //全屏事件
            if (isFullScreen) {
                Log.i("test", "plyer:outs");
                outFullScreen();
            } else {
                setFullScreen();
            }

        } else if (id == R.id.VideoClose) {

            // Order of the close steps: clear the window flags, rebuild, detach from the parent,
            // stop the shared player, and then notify. The view must have a parent at this point.
            if (mOnWindowCloseListner != null) {
                //更新当前播放状态
                outtWindow();
                outWindow();
                ((ViewGroup) getParent()).removeView(MultiVideoPlayer.this);
                MultiVideoMannager.getInstace().stopPlay();
                mOnWindowCloseListner.onClose();
            } else {
                Toast.makeText(getContext(), "Can't set OnWindowCloseListner.", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /*
    * 设置为全屏
    * */
    private void setFullScreen() {
        // Landscape handling is used when the width is at least the height, which includes an
        // unknown 0x0 size. For example, 1920x1080 rotates to landscape, while 720x1280 only moves
        // the view.
        if (mVideoWidth >= mVideoHeight) {
            isExchangeToFull = true;
            MultiUtils.scanForActivity(getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            MultiUtils.scanForActivity(getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            Intent closeWindowImmersionBar = new Intent(CHANGER_BAR_COLOR_trans);
            MultiUtils.scanForActivity(getContext()).sendBroadcast(closeWindowImmersionBar);
            // The floating view is already in the content frame, so it is stretched in place with
            // no rebuild.
            if (isWindow) {
                ViewGroup vp = (ViewGroup) MultiUtils.scanForActivity(getContext()).findViewById(Window.ID_ANDROID_CONTENT);// 创建在Activity上的该层布局
                ViewGroup.LayoutParams layoutParams = getLayoutParams();

                ((FrameLayout.LayoutParams) layoutParams).setMargins(0, 0, 0, 0);
                layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER;


                setLayoutParams(layoutParams);
                vp.invalidate();
            } else {
                // Without a listener the method returns here, after the orientation, the window
                // flag and the broadcast above have already been applied.
                if (mOnViewChangeListner == null) {
                    return;
                }
                mOnViewChangeListner.onRemove();
                ViewGroup vp = (ViewGroup) MultiUtils.scanForActivity(getContext()).findViewById(Window.ID_ANDROID_CONTENT);// 创建在Activity上的该层布局
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                );
                lp.gravity = Gravity.CENTER;
                lp.setMargins(0, 0, 0, 0);
                // onRemove runs first so the host can take this view out of its inline parent,
                // since addView requires the view to have none.
                vp.addView(MultiVideoPlayer.this, lp);
                removeAllViews();
                // The rebuild happens before isFullScreen is set, but the new texture reports
                // availability only after attach and layout, by which time the flag is true.
                initView();
            }

            isFullScreen = true;
            MultiUtils.isFull = isFullScreen;
            full_screen_btn.setImageResource(R.drawable.full_screen_cancel);
            setUiStaus();
            //横屏全屏播放控制条 一直显示
            if (isWindow) {
                // The floating case had no rebuild, so the controls are shown directly here.
                resltBar();
            }
        } else {
            // A portrait video is only moved into the content view, without rotating the screen.
            // Its old parent is kept so outFullScreen can put it back. This branch casts the
            // context directly to Activity.
            isExchangeToFull = true;
            originParent = (ViewGroup) getParent();
            originParent.removeView(this);
            ((ViewGroup) ((Activity) getContext()).getWindow().getDecorView().findViewById(android.R.id.content)).addView(this);
            isFullScreen = true;
            MultiUtils.isFull = isFullScreen;
            full_screen_btn.setImageResource(R.drawable.full_screen_cancel);
            setUiStaus();
            MultiUtils.isFull = isFullScreen;
        }


    }

    /*
    * 退出全屏
    * */
    public void outFullScreen() {
        isExchangeToFull = false;
        // A non-null originParent means the portrait branch was used, so this path only reparents
        // and does not restore the orientation.
        if (originParent != null) {
            isFullScreen = false;
            ((ViewGroup) getParent()).removeView(this);
            originParent.addView(this);
            originParent = null;

            full_screen_btn.setImageResource(R.drawable.full_screen);
            setUiStaus();
            if (isPause) {
                // A paused player is handed back through onChange when a listener is set, and the
                // flags are reset so the next view starts fresh.
                if (mOnViewChangeListner != null) {
                    mOnViewChangeListner.onChange();
                }
                isPause = false;
                isPlay = false;
                isWindow = false;
            } else {
                MultiUtils.isFull = isFullScreen;
            }

        } else {
            // Landscape exit: the broadcast is sent, portrait orientation is requested and the
            // fullscreen window flag is cleared before the view is resized or handed back.
            Intent openWindowImmersionBar = new Intent(CHANGER_BAR_COLOR);
            MultiUtils.scanForActivity(getContext()).sendBroadcast(openWindowImmersionBar);
            MultiUtils.scanForActivity(getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            MultiUtils.scanForActivity(getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (isWindow) {
                ViewGroup vp = (ViewGroup) MultiUtils.scanForActivity(getContext())
                        .findViewById(Window.ID_ANDROID_CONTENT);// 创建在Activity上的该层布局
                ViewGroup.LayoutParams layoutParams = getLayoutParams();

                ((FrameLayout.LayoutParams) layoutParams).setMargins(0, 0, dip2px(getContext(), 9), dip2px(getContext(), 19));
                layoutParams.height = dip2px(getContext(), 101);
                layoutParams.width = dip2px(getContext(), 180);
                ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.BOTTOM | Gravity.END;
                setLayoutParams(layoutParams);
                vp.invalidate();
                isFullScreen = false;
                full_screen_btn.setImageResource(R.drawable.full_screen);
                setUiStaus();
                // A paused floating player is handed back through onChange and its flags are
                // reset. The early return skips the MultiUtils.isFull update below.
                if (isPause) {
                    mOnViewChangeListner.onChange();
                    isPause = false;
                    isPlay = false;
                    isWindow = false;
                    return;
                }

            } else {
                // The inline view is handed back to the host through onChange before the flag and
                // icon are reset.
                mOnViewChangeListner.onChange();
                isFullScreen = false;
                full_screen_btn.setImageResource(R.drawable.full_screen);

            }

            // MultiUtils.isFull mirrors the final full-screen state for code outside this view.
            MultiUtils.isFull = isFullScreen;


        }

    }


    /**
     * 将毫秒转换为分秒格式
     * */
    public String dateToStrHHMM(final long millis) {
        // Formats the value as a time with the "mm:ss" pattern, so 125000 ms gives "02:05". The
        // pattern has no hour field.
        SimpleDateFormat simple = new SimpleDateFormat("mm:ss", Locale.CHINA);
        return simple.format(millis);
    }

    private void updateSeekBar() {
        // Both long values are cast to int, which holds milliseconds up to about 24.8 days. The
        // max is set before the progress so the progress is not clamped to an old max.
        seekbar.setMax((int) mediaPlayer.getDuration());
        seekbar.setProgress((int) mediaPlayer.getCurrentPosition());
        String a = dateToStrHHMM(mediaPlayer.getDuration());
        Log.i("test", "total:" + a);
        String b = dateToStrHHMM(mediaPlayer.getCurrentPosition());
        player_play_timelabel.setText(b);
        player_totoal_timelabel.setText(a);
    }

    @Override
    public boolean handleMessage(Message msg) {
        int id = msg.what;
        switch (id) {
            case SET_CONTOL_VISIBLE:
                mControl.setVisibility(GONE);
                break;
            case UPDATE_PROCESS_BAR:
                updateSeekBar();
                sendUpMsg();
        }
        return false;
    }

    /**
     * Both methods receive this view: onCompletion from onCompletion, ononError from onError.
     */
    public interface OnPlayStausListner {
        void onCompletion(MultiVideoPlayer videoPlayer);

        void ononError(MultiVideoPlayer multiVideoPlayer);
    }

    /**
     * onClose fires after the floating view has been removed and the shared player stopped.
     */
    public interface OnWindowCloseListner {
        void onClose();
    }


    /*
        监听视图状态改变 从全屏到内联 ，从窗口变到全屏时有效
     */
    public interface OnViewChangeListner {
        /**
         * Called from outFullScreen when the view leaves full screen, so the host can take the
         * player back.
         */
        void onChange();

        /**
         * Called by setFullScreen for an inline landscape video just before this view is added to
         * the content frame.
         */
        void onRemove();
    }

    /*
        退出悬浮窗口后重新创建播放视图
     */
    public void outWindow() {
        // The flag is set before the rebuild so that the next surface availability reattaches and
        // leaves window mode.
        isoutWindow = true;
        removeAllViews();
        initView();
    }

    private void showTvScreenView() {
        // Any existing overlay is removed first, so at most one is attached at a time.
        hideTvScreenView();
        // It is inflated with this view as the root only to get matching layout params, then added
        // explicitly below.
        this.viewTvScreen = LayoutInflater.from(getContext()).inflate(R.layout.video_player_in_tv_screen, this, false);
        viewTvScreen.findViewById(R.id.image_close_tv_screen).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the remote playback when a controller is available, then removes the
                // overlay either way. Local playback stays paused.
                if (mDLNAPlayerController != null) {
                    mDLNAPlayerController.stop();
                }

                isInTvScreen = false;
                hideTvScreenView();
            }
        });
        // This empty listener consumes taps, so they do not reach the texture or controls
        // underneath the overlay.
        this.viewTvScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //屏蔽点击事件
            }
        });
        addView(viewTvScreen);
    }

    private void hideTvScreenView() {
        if (viewTvScreen != null) {
            removeView(viewTvScreen);
            viewTvScreen = null;
        }

    }

    /**
     * Delegates to the PosterCornerBlurView from the controller layout, which a rebuild replaces,
     * so the poster must be set again after initView.
     */
    public void setPoster(String url, Drawable placeholder, int blurRadius) {
        poster.load(url, placeholder, blurRadius);
    }

    /**
     * Receives DLNA action results. Each UI update is posted to this view's message queue, and
     * only the URL, play, pause and stop results do any work.
     */
    class DLNAPlayerActionEventListener implements IDLNAPlayerActionEventListener {
        @Override
        public void onGetVolumeFailed(ActionCallback arg0) {
        }

        @Override
        public void onGetVolumeReceived(ActionCallback arg0) {
        }

        @Override
        public void onGetVolumeSuccess(ActionCallback arg0) {
        }

        @Override
        public void onSeekFailed(ActionCallback arg0) {
        }

        @Override
        public void onSeekSuccess(ActionCallback arg0) {
        }

        @Override
        public void onSetMuteFailed(ActionCallback arg0) {
        }

        @Override
        public void onSetMuteSuccess(ActionCallback arg0) {
        }

        @Override
        public void onSetPlayUrlFailed(ActionCallback arg0) {
            Log.d(TAG, "onSetPlayUrlFailed");
            // The toast is posted so it runs on the view's UI thread.
            post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getContext(), "投屏失败", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onSetPlayUrlSuccess(ActionCallback arg0) {
            // Once the remote device has accepted the URL, remote playback is started; its result
            // arrives in onPlaySuccess or onPlayFailed.
            post(new Runnable() {
                @Override
                public void run() {
                    mDLNAPlayerController.play();
                }
            });
        }

        @Override
        public void onSetVolumeFailed(ActionCallback arg0) {
        }

        @Override
        public void onSetVolumeSuccess(ActionCallback arg0) {
        }

        @Override
        public void onPauseFailed(ActionCallback arg0) {
            Log.d(TAG, "onPauseFailed");
        }

        @Override
        public void onPauseSuccess(ActionCallback arg0) {
            Log.d(TAG, "onPauseSuccess");
        }

        @Override
        public void onPlayFailed(ActionCallback arg0) {
            Log.d(TAG, "onPlayFailed");
            post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getContext(), "投屏失败", Toast.LENGTH_SHORT).show();
                }
            });

        }

        @Override
        public void onPlaySuccess(ActionCallback arg0) {
            Log.d(TAG, "onPlaySuccess");
            post(new Runnable() {
                @Override
                public void run() {
                    // The overlay covers the player and blocks taps until its close button stops
                    // the remote playback.
                    showTvScreenView();
                    // Local playback is paused once casting starts, and the button shows the
                    // paused state.
                    onPause();
                    setPlayStatus();
                    // Set last, after the overlay is shown and local playback paused; the
                    // overlay's close button clears it.
                    isInTvScreen = true;
                }
            });
        }

        @Override
        public void onGetPositionInfoFailed(ActionCallback arg0) {
        }

        @Override
        public void onGetPositionInfoReceived(ActionCallback arg0) {
        }

        @Override
        public void onGetPositionInfoSuccess(ActionCallback arg0) {
        }

        @Override
        public void onStopFailed(ActionCallback arg0) {
            Log.d(TAG, "onStopFailed");
        }

        @Override
        public void onStopSuccess(ActionCallback arg0) {
        }
    }
}
