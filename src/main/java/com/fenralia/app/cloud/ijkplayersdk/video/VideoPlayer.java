/*
 * Builds a RelativeLayout video player that stacks its own layers (blurred poster, TextureView
 * video surface, controls, image ads, ad controls, loading, touch tips, placeholders, error and
 * pay notices) and drives an ISBPlayer created through PlayerTools. Media objects in videobj each
 * carry a list of lines. checkPlay runs pre-roll ads through AdVideoView or goes straight to
 * playobj, and play() prepares the chosen line asynchronously, optionally rewriting its address
 * with URLAuth. EventHandle callbacks then move mCurrentState and mTargetState forward, switch to
 * another line after errors, restart live streams or start end ads. Timed work is serialized on
 * the main-looper MediaHandle by message code, such as the progress tick (14), gesture seeks (6)
 * and the image ad countdown (202/203). While casting is active, start and pause go to the DLNA
 * controller first.
 */
package com.fenralia.app.cloud.ijkplayersdk.video;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fenralia.app.cloud.ijkplayer.R;
import com.fenralia.app.cloud.ijkplayers.listener.AdPlayListener;
import com.fenralia.app.cloud.ijkplayers.listener.VideoPlayerListener;
import com.fenralia.app.cloud.ijkplayersdk.auth.URLAuth;
import com.fenralia.app.cloud.ijkplayersdk.obj.AdItem;
import com.fenralia.app.cloud.ijkplayersdk.obj.MediaProgramItem;
import com.fenralia.app.cloud.ijkplayersdk.obj.MediaVideoItem;
import com.fenralia.app.cloud.ijkplayersdk.obj.MediaVideoObj;
import com.fenralia.app.cloud.ijkplayersdk.obj.VideoMedia;
import com.fenralia.app.cloud.ijkplayersdk.obj.Videoobj;
import com.fenralia.app.cloud.ijkplayersdk.untils.AdImageListener;
import com.fenralia.app.cloud.ijkplayersdk.untils.AdImagePauseListener;
import com.fenralia.app.cloud.ijkplayersdk.untils.AdVideoPlayListener;
import com.fenralia.app.reslib.util.JiNanTenant;
import com.fenralia.app.cloud.ijkplayersdk.untils.MediaPlayerFactory;
import com.fenralia.app.cloud.ijkplayersdk.video.control.ControlBarViewControl;
import com.fenralia.app.cloud.ijkplayersdk.video.control.LoadingViewControl;
import com.fenralia.app.cloud.ijkplayersdk.video.control.TouchSeekTipsViewControl;
import com.fenralia.app.cloud.ijkplayersdk.video.inter.AdCliclkListenter;
import com.fenralia.app.cloud.ijkplayersdk.video.inter.DanmuClick;
import com.fenralia.app.cloud.ijkplayersdk.video.inter.PlayLoginCondition;
import com.fenralia.app.cloud.ijkplayersdk.video.inter.ShareListener;
import com.fenralia.app.cloud.ijkplayersdk.video.view.NoProgramView;
import com.fenralia.app.cloud.ijkplayersdk.video.view.VideoAdControl;
import com.fenralia.app.cloud.ijkplayersdk.video.view.VideoAdvancedImageView;
import com.fenralia.app.controller.live.IProgram;
import com.fenralia.app.controller.live.IProgramList;
import com.fenralia.app.controller.live.OnLookBackTimeStampChangedListener;
import com.fenralia.app.sb.sbplayer.ijkplayer.impl.ISBIjkPlayerListener;
import com.fenralia.app.sb.sbplayer.interfaces.ISBPlayer;
import com.fenralia.app.sb.sbplayer.interfaces.ISBPlayerListener;
import com.fenralia.app.assembly.views.BlurTransformation;
import com.norretra.vrplay.ui.PlayerTools;
import com.fenralia.app.sb.sbplayer.utils.PosterCornerBlurView;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.dlna.callback.ActionCallback;
import com.fenralia.dlna.controller.play.IDLNAPlayerActionEventListener;
import com.fenralia.dlna.controller.play.IDLNAPlayerController;
import com.fenralia.dlna.manager.IDLNAManager;
import com.fenralia.dlna.service.DLNAPlayService;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class VideoPlayer extends RelativeLayout implements VideoPlayerInterface, TextureView.SurfaceTextureListener, OnLookBackTimeStampChangedListener, IProgramList, AdPlayListener {
	/**
	 * Lower-cased addresses containing this text set isHLSMode in play(), which lets the progress
	 * tick accept a position that moves backwards.
	 */
	protected final String M3U8 = "m3u8";//HLS m3u8
	/**
	 * Pending start position in seconds, applied once by EventHandle.onPrepared and then reset to
	 * 0.
	 */
	public long seekPosition = 0; // 跳转播放位置
	/**
	 * Set by checkPlay or showVideoAdItem and cleared by hideAdcontrolview. While it is true,
	 * single taps go to the ad click listener and pause() cancels the image ad countdown.
	 */
	public boolean isAdstartplay = false; //是否正在播放片头
	public boolean isAdeendplay = false; //是否正在播放片尾
	public boolean isAdpuaseplay = false; //是否正在播放暂停
	public List<AdItem> adstartList = new ArrayList();//片头广告列表
	public List<AdItem> adendList = new ArrayList();//片尾广告列表
	/**
	 * The ad currently on screen. MediaHandle case 202 dereferences it, so sendAdImageMsg must
	 * only run after showVideoAdItem has stored an item.
	 */
	private AdItem adItem;
	long lastLeftTime = 0;
	/**
	 * Sum of getCountDown over the active ad list, shown as the total in the ad time label.
	 */
	public int adTotalTime = 0;//广告播放总时间
	/**
	 * Seconds already shown of the current image ad. showAdImagevertiseView resets it to 0, and
	 * each 202 message adds one.
	 */
	private int adImageTime = 0;//图片广告播放时间
	public boolean isHandModePause = false; // 是否是手动操作的暂停
    //  当前的播放状态
    public final static int STATE_ERROR = -1;
    public final static int STATE_IDLE = 0;
    public final static int STATE_PREPARING = 1;
    public final static int STATE_PREPARED = 2;
    public final static int STATE_PLAYING = 3;
    public final static int STATE_PAUSED = 4;
    public final static int STATE_PLAYBACK_COMPLETED = 5;
    public final static int STATE_SUSPEND = 6;
    public final static int STATE_RESUME = 7;
	public final static int STATE_SUSPEND_UNSUPPORTED = 8;
	// 视频布局方式
	public static final int VIDEO_LAYOUT_ORIGIN = 0;
	public static final int VIDEO_LAYOUT_SCALE = 1;
	public static final int VIDEO_LAYOUT_STRETCH = 2;
	public static final int VIDEO_LAYOUT_ZOOM = 3;
    /**
     * Replaced as a whole by addProgramListItem and emptied by ClearProgramListItem.
     */
    private ArrayList<HashMap<String, List<? extends MediaProgramItem>>> ProgramListItem = new ArrayList<>();
    AdCliclkListenter adCliclkListenter;
    public AdVideoPlayListener adVideoPlayListener;
	AdPlayListener adPlayListener;
	/**
	 * Sends start and pause to the DLNA controller while casting. Otherwise it reports false so
	 * that the local player handles them.
	 */
	private PlayerActionProxyHandler mPlayerActionProxyHandler = new PlayerActionProxyHandler();

	private static String TAG = "VideoPlayer";
	/**
	 * Fixed to IJK. The constructor builds EventHandle only for this type, and
	 * PlayerTools.createPlayer receives it each time a player is created.
	 */
	PlayerTools.PlayerType playerType = PlayerTools.PlayerType.IJK;

	/**
	 * Static, so it is shared by every player instance. When needLogin() is true, playClick and
	 * setAutoPlay both require a logged-in user.
	 */
	public static PlayLoginCondition playLoginCondition;
	public ViewGroup orginParent;
	public boolean isLive = false;
	public boolean isLiveReplay = false;
	public boolean isBeforeChangeQualitPause = false;

	private View backBtn;
	private DanmuClick danmuClick;
	public Object data;
	protected GestureDetector mGestureDetector;
	private int mSurfaceHeight;
	private int mSurfaceWidth;
	public int mVideoHeight;
	public int mVideoSarDen;
	public int mVideoSarNum;
	public int mVideoWidth;
	public ISBPlayer mediaPlayer;
	String orgUrl;
	private TextView payAmount;
	private View payAmountLayout;
	private PosterCornerBlurView payAmountPoster;
	View.OnClickListener playClick;
	private int playerHeight;
	private int playerWidth;
	private TextView tvPayTips;
	private TextView vipPayAmount;
	private PlayCode playCode = PlayCode.DEFAULT_PLAY;
	public int mCurrentState = 0;
	public int mTargetState = 0;
	/**
	 * Starts as VIDEO_LAYOUT_SCALE and records the last layout passed to setVideoLayout.
	 */
	private int mVideoLayout = 1;
	/**
	 * Read from the sizePercent attribute. When it is above zero and the view is not full screen,
	 * onMeasure forces height = width / ratio.
	 */
	private float mAspectRatio = 0.0F;
	public boolean mSeekable = false;
	/**
	 * Set by seek() just before seekToX and cleared by onSeekComplete or by a 100% buffering
	 * update.
	 */
	public boolean isHandSeek = false;
	/**
	 * While true, the casting proxy refuses to pause, so no pause command is sent to the TV.
	 */
	public boolean pagePause = false;

	public int getOriginalVideoWidth() {
		return originalVideoWidth;
	}

	public int getOriginalVideoHeight() {
		return originalVideoHeight;
	}

	public AdPlayListener getAdPlayListener() {
		return adPlayListener;
	}

	public void setAdPlayListener(AdPlayListener adPlayListener) {
		this.adPlayListener = adPlayListener;
	}

	/**
	 * Forwards ad completion to the external listener, if one is set. The player itself takes no
	 * action here.
	 */
	@Override
	public void adComplete(boolean isAllComplete, ADType adType) {
		if (adPlayListener != null) {
			adPlayListener.adComplete(isAllComplete, adType);
		}
	}


	/**
	 * Also hands the listener to videoAdControl, so taps on the ad overlay buttons and taps caught
	 * by the gesture listener reach the same callback. videoAdControl exists only after setView
	 * has run.
	 */
	public void setAdCliclkListenter(AdCliclkListenter adCliclkListenter) {
		this.adCliclkListenter = adCliclkListenter;
        videoAdControl.setVideoAdOnClick(adCliclkListenter);
    }

	public AdCliclkListenter getAdCliclkListenter() {
		return this.adCliclkListenter;
	}

	/**
	 * Replaces the pre-roll list. clearAdStartItem also zeroes adTotalTime, and a null list simply
	 * leaves the queue empty.
	 */
	public void addAdstartItem(List<? extends AdItem> itemList) {
		clearAdStartItem();
		if(itemList != null) {
			adstartList.addAll(itemList);
		}
	}

	/**
	 * Appends without clearing the list and without recomputing adTotalTime; call
	 * setAdStartTotalTime afterwards if the label must be right.
	 */
	public void addAdstartItem(AdItem item) {
		adstartList.add(item);
	}

	/**
	 * Sums the countdowns of all queued pre-roll ads. For example, ads of 5 and 15 seconds give
	 * 20, and the ad label shows 0 of 20. An empty list leaves the total at 0 and does not touch
	 * the label.
	 */
	public void setAdStartTotalTime() {
		adTotalTime = 0;
		if (adstartList.size() > 0) {
			Iterator<AdItem> iterator = adstartList.iterator();
			while (iterator.hasNext()) {
				AdItem advideo = iterator.next();
				adTotalTime += advideo.getCountDown();
			}
			videoAdControl.updateVideoTimeLabel(0, adTotalTime);
		}
	}

	/**
	 * Same sum for end ads, but the label is not updated here.
	 */
	public void setAdEndTotalTime() {
		adTotalTime = 0;
		if (adendList.size() > 0) {
			Iterator<AdItem> iterator = adendList.iterator();
			while (iterator.hasNext()) {
				AdItem advideo = iterator.next();
				adTotalTime += advideo.getCountDown();
			}
		}
	}

	/**
	 * 清除所有的片头广告
	 */
	public void clearAdStartItem() {
		adTotalTime = 0;
		adstartList.clear();
	}

	/**
	 * Replaces the end-ad list; a null list leaves it empty.
	 */
	public void addAdEndItem(List<? extends AdItem> itemList) {
		clearAdEndItem();
		if(itemList != null) {
			adendList.addAll(itemList);
		}
	}

	public void addAdEndItem(AdItem item) {
		adendList.add(item);
	}

	/**
	 * 清除所有的片尾广告
	 */
	public void clearAdEndItem() {
		adendList.clear();
	}

	/**
	 * Replaces the program list. The argument must not be null, because addAll dereferences it.
	 */
	public void addProgramListItem(ArrayList<HashMap<String, List<? extends MediaProgramItem>>> programListItem) {
		ClearProgramListItem();
		this.ProgramListItem.addAll(programListItem);
	}

	/**
	 * 清除所有的节目录
	 */
	@Override
	public void ClearProgramListItem() {
		ProgramListItem.clear();
	}

	/**
	 * Returns the field itself, so changes made by the caller alter the list the player keeps.
	 */
	public ArrayList<HashMap<String,List<? extends MediaProgramItem>>> getProgramListItem() {
		return ProgramListItem;
	}

	public void setOnShareClickListener(ShareListener shareListener) {
		controlBarViewControl.setShareListener(shareListener);
	}

	/**
	 * Both shorter constructors chain into the three-argument one, which builds all layers.
	 */
	public VideoPlayer(Context context) {
		this(context, null);
	}

	public VideoPlayer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public void setDamuEnable(boolean enable) {
		controlBarViewControl.setDamuEnable(enable);
	}

	public boolean getDanmuEnable() {
		return controlBarViewControl.getDanmuEnable();
	}

	/**
	 * Set in setView from the player_hardware_decode string resource ("1" turns it on) and passed
	 * to every PlayerTools.createPlayer call.
	 */
	public boolean allowHardDecode = false;

	private Context mContext;

    public boolean isShowInWebView = false;
    public boolean statusShowFlag = true;
    public boolean fullScreenAdd2WindowContentLayer = false;
	public boolean showShare = true; //分享按钮是否显示
	public ControlBarViewControl controlBarViewControl;
	/**
	 * Builds all layers. The order of addView calls fixes the stacking, since later children draw
	 * above earlier ones: background, video surface, shield image, controls, full-screen ad, ad
	 * controls, loading, touch tips, no-program placeholder, error view and, on top, the pay
	 * notice.
	 */
	private void setView(Context mContext) {

		this.mContext = mContext;
		// Only the exact string "1" turns hardware decoding on; any other value keeps software
		// decoding.
		allowHardDecode = "1".equals(mContext.getResources().getString(R.string.player_hardware_decode));
		setBackgroundColor(0xFF000000);

		bgBr = new ImageView(mContext);
		bgBr.setScaleType(ImageView.ScaleType.FIT_XY);
		LayoutParams layoutPram = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(bgBr, layoutPram);


        initVideoSurfaceView(mContext);

		initAdVideoView();
		// controll
		controlView = LayoutInflater.from(mContext).inflate(R.layout.layout_player_control, null);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);//layout_player_control
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		controlView.setLayoutParams(lp);
		// The control bar gets this player and its view. Setting iPlayerProgramLookBack routes
		// look-back events from the bar back into this class.
		controlBarViewControl = new ControlBarViewControl(mContext, this, controlView, 0);
		controlBarViewControl.iPlayerProgramLookBack=this;
		// Casting is offered only once the DLNA service is bound, because onServiceConnected fills
		// both fields. Each tap registers a fresh event listener and opens the device list
		// activity by class name, passing the authorised address from getPlayUrl.
		controlBarViewControl.setTvScreenClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mDLNAPlayerController != null && mDlnaManager != null) {
					mDLNAPlayerController.setDlnaPlayerEventListener(new
							DLNAPlayerActionEventListener());
					Intent intent = new Intent();
					intent.setClassName(getContext().getPackageName(), "com.syvorix.DlnaDeviceListActivity");
					intent.putExtra("playUrl", getPlayUrl());//需要播放的视频地址
					getContext().startActivity(intent);
				} else {
					Log.e(TAG, "mDLNAPlayerController is null please check");
				}
			}
		});

		// Opaque overlay used by setLiveIvPoser. It is added before controlView, so the controls
		// stay above it.
		shiledImage = new ImageView(mContext);
		shiledImage.setScaleType(ImageView.ScaleType.FIT_XY);
		shiledImage.setBackgroundColor(0xFF000000);
		shiledImage.setVisibility(GONE);
		addView(shiledImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		addView(controlView);
		//广告-全屏

		fullscreenAdvertiseView = LayoutInflater.from(mContext).inflate(R.layout.layout_fullscreen_advertisement, null);
		LayoutParams lpAdvertisementView = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(fullscreenAdvertiseView, lpAdvertisementView);
		fullscreenAdvertiseView.setVisibility(GONE);
		mAdvertiseView = new VideoAdvancedImageView(mContext, fullscreenAdvertiseView);
		mAdvertiseView.player = this;
		// ad control 播放广告时候打开（按钮是独立的播放控件）
		adcontrolview = LayoutInflater.from(mContext).inflate(R.layout.layout_video_ad, null);
		LayoutParams adLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		adLp.addRule(RelativeLayout.CENTER_IN_PARENT);
		adcontrolview.setLayoutParams(adLp);
		videoAdControl = new VideoAdControl(mContext, adcontrolview,this);
		addView(adcontrolview);
		adcontrolview.setVisibility(GONE);

		// loading
		loadingView = (LayoutInflater.from(mContext).inflate(R.layout.layout_loading, null));
		LayoutParams layoutParamsLoading = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutParamsLoading.addRule(RelativeLayout.CENTER_IN_PARENT);
		loadingView.setLayoutParams(layoutParamsLoading);
		loadingViewControl = new LoadingViewControl(mContext, loadingView);

		addView(loadingView);

		// touch
		touchTipsView = LayoutInflater.from(mContext).inflate(R.layout.touch_seek_tips, null);
		LayoutParams layoutParamsTouch = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutParamsTouch.addRule(RelativeLayout.CENTER_IN_PARENT);
		touchTipsView.setLayoutParams(layoutParamsTouch);
		touchSeekTipsViewControl = new TouchSeekTipsViewControl(mContext, this, touchTipsView);

		addView(touchTipsView);
		touchTipsView.setVisibility(GONE);

		//错误/无节目/到尾页占位视图
		mNoProgramLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_no_program, null);
		LayoutParams rLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		addView(mNoProgramLayout, rLayoutParams);
		mNoProgramLayout.setVisibility(GONE);
		noProgramView = new NoProgramView(mContext, this, mNoProgramLayout);

		/**
		 * 底层播放错误
		 */
		errorView = LayoutInflater.from(mContext).inflate(R.layout.layout_error, null);
		LayoutParams Params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		Params.addRule(RelativeLayout.CENTER_IN_PARENT);
		errorView.setLayoutParams(Params);
		// In full screen the error back button only leaves full screen. Otherwise it finishes the
		// host Activity, but only when the context is an Activity.
		btnErrorBack = (ImageView) errorView.findViewById(R.id.btn_errorback);
		btnErrorBack.setOnClickListener(v -> {
			if (isFullScreen()) {
				toggleFullScreen();
			} else if (mContext instanceof Activity) {
				((Activity) mContext).finish();
			}
		});
		addView(errorView);
		errorView.setVisibility(GONE);

		//返回按钮
		backBtn = LayoutInflater.from(mContext).inflate(R.layout.back_img, null);
		// Installs the gesture handling and prepares the phone listener. viewWidthHalf comes from
		// the display width, not the view width, and splits volume gestures (right side) from
		// brightness gestures (left side).
		setListener();
		viewWidthHalf = getResources().getDisplayMetrics().widthPixels / 2;
		setAdView();

		// Poster click. When a login is required and the user is not logged in, it loads the login
		// utility class by name and invokes its invokeLogin(Context); any failure is only printed.
		// Otherwise it toggles playback.
		playClick = new OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isNeedLogin = false;
				if (VideoPlayer.playLoginCondition != null && VideoPlayer.playLoginCondition.needLogin()) {
					isNeedLogin = true;
				}
				if (isNeedLogin && !UserInfo.isLogin(mContext)) {
					// 通过反射调用登录模块
					try {
						Class<?> loginUtils = VideoPlayer.class.getClassLoader()
								.loadClass("com.fenralia.app.newsmodule.utils.LoginUtils");
						loginUtils.getDeclaredMethod("invokeLogin", Context.class).invoke(loginUtils, mContext);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					centerBigPlayClick();
				}
			}
		};



		// Added last, so the pay notice covers every other layer while visible.
		payAmountLayout = (LayoutInflater.from(mContext).inflate(R.layout.pay_amount_notice_layout, null));
		LayoutParams payAmountLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		payAmount = payAmountLayout.findViewById(R.id.pay_how_much);
		vipPayAmount = payAmountLayout.findViewById(R.id.tv_vip_pay_how_much);
		tvPayTips = payAmountLayout.findViewById(R.id.tv_pay_tips);
		payAmountPoster = payAmountLayout.findViewById(R.id.poster);
		controlBarViewControl.setPosterClickListener(playClick);
		payAmountLayout.setVisibility(GONE);
		payAmountLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(payAmountLayout,payAmountLayoutParams);
	}
	public boolean showWifiHintView = true;
	public void setQualityVisible(boolean isVisibility) {
		controlBarViewControl.setQualityVisible(isVisibility);
	}
	/**
	 * Clearing the saved texture makes the next onSurfaceTextureAvailable build a new Surface. It
	 * also makes onSurfaceTextureDestroyed return true, so TextureView frees the old texture.
	 */
	public void resetSurface() {
		Log.d(TAG, "resetSurface");
		mSurfaceTexture = null;
	}
    /**
     * Removes any earlier TextureView and detaches its listener before adding a new one, so stale
     * texture callbacks no longer reach this player. initVideoView then resets the video size
     * fields and both states to IDLE.
     */
    private void initVideoSurfaceView(Context mContext) {
        if (mVideoSurfaceView != null) {
            removeView(mVideoSurfaceView);
            mVideoSurfaceView.setSurfaceTextureListener(null);
            mVideoSurfaceView = null;
        }
        mVideoSurfaceView = new TextureView(mContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.addView(mVideoSurfaceView, layoutParams);
        initVideoView(mContext);
    }

	public void setPayAmountClickListener(OnClickListener listener) {
		payAmount.setOnClickListener(listener);
	}

	public void setVipPayAmountClickListener(OnClickListener listener) {
		vipPayAmount.setOnClickListener(listener);
	}

	/**
	 * Price-only variant: hides the VIP price. Tips text is replaced only when non-empty, so
	 * earlier text otherwise stays. The amount is formatted into the pay_watch string.
	 */
	public void showPayAmountLayout(boolean isShow, String amount, String payTips) {
		if (isShow) {
			if (!TextUtils.isEmpty(payTips)) {
				tvPayTips.setText(payTips);
			}
			payAmount.setText(String.format(mContext.getResources().getString(R.string.pay_watch), amount));
			vipPayAmount.setVisibility(GONE);
			payAmountLayout.setVisibility(VISIBLE);
		} else {
			payAmountLayout.setVisibility(GONE);
		}
	}

	/**
	 * Variant with both the normal and the VIP price, each formatted into its own string resource.
	 * It shows the VIP line.
	 */
	public void showPayAmountLayout(boolean isShow, String payAmount, String vipPayAmount, String payTips) {
		if (isShow) {
			this.payAmount.setText(String.format(mContext.getResources().getString(R.string.pay_watch), payAmount));
			this.vipPayAmount.setText(String.format(mContext.getResources().getString(R.string.vip_pay_watch), vipPayAmount));
			if (!TextUtils.isEmpty(payTips)) {
				tvPayTips.setText(payTips);
			}
			this.vipPayAmount.setVisibility(VISIBLE);
			payAmountLayout.setVisibility(VISIBLE);
		} else {
			payAmountLayout.setVisibility(GONE);
		}
	}

	public void centerBigPlayClick() {
		controlBarViewControl.togglePlayHandle();
	}
	/**
	 * Connects adVideoView to the loading control, the ad control and this player. It must run
	 * after setView has created those objects.
	 */
	private void setAdView() {
		adVideoView.setloadingViewControl(loadingViewControl);
		adVideoView.setVideoAdControl(videoAdControl);
		adVideoView.setVideoPlayer(this);
	}

	public AdItem adpauseImageItem;
	/**
	 * Hides the ad video view and creates the listener that checkPlay and onCompletion later give
	 * to adVideoView.
	 */
	private void initAdVideoView() {
		adVideoView.setControlBarViewControl(controlBarViewControl);
		adVideoView.hide();
		adVideoPlayListener = new AdVideoPlayListener(this);
	}

	/**
	 * Order matters here. adVideoView must exist before setView uses it, the EventHandle must
	 * exist before play() attaches it, and initWithTenantId needs backBtn from setView. The
	 * network receiver is registered last.
	 */
	public VideoPlayer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IJKVideoPlayer);
		if (a != null) {
			mAspectRatio = a.getFloat(R.styleable.IJKVideoPlayer_sizePercent, 0f);
			a.recycle();
		}
		adVideoView = new AdVideoView(context);
		// Refits the video only when the size differs from the one stored by fitSize or fullSize.
		// For example, rotating from 1080x607 to 1920x1080 triggers setVideoFit_Full, while a
		// layout pass at the same size returns early.
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if (playerHeight == getHeight() && playerWidth == getWidth()) {
					return;
				}
				setVideoFit_Full();
			}
		});

		if (playerType == PlayerTools.PlayerType.IJK) {
			playEventHandle = new EventHandle();
		}
		setView(context);
		initWithTenantId();
		initNetStatusBroad();
	}

	int heightPixels;
	int widthPixels;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mAspectRatio > 0f) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			int height = MeasureSpec.getSize(heightMeasureSpec);
			if (!isFullScreen()) {
				// For example, width 1080 with ratio 1.7778 gives height 607, which is then
				// measured as EXACTLY.
				height = (int) (width / mAspectRatio);
				Log.e(TAG, "width=" + width + "=height=" + height);
				super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
				setMeasuredDimension(width, height);
			} else {
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
			LayoutParams layoutParams = (LayoutParams) controlView.getLayoutParams();
			layoutParams.width = getWidth();
			layoutParams.height = getHeight();
			layoutParams.setMargins(0,0,0,0);
			controlView.setLayoutParams(layoutParams);
			controlView.invalidate();

			/**
			 *  adview control
			 */
			LayoutParams adControlLayoutParams = (LayoutParams) adcontrolview.getLayoutParams();
			adControlLayoutParams.width = getWidth();
			adControlLayoutParams.height = getHeight();
			adControlLayoutParams.setMargins(0,0,0,0);
			adcontrolview.setLayoutParams(adControlLayoutParams);
			adcontrolview.invalidate();
			/**
			 *  loading control
			 */
			LayoutParams loadingViewLayoutParams = (LayoutParams) loadingView.getLayoutParams();
			loadingViewLayoutParams.width = getWidth();
			loadingViewLayoutParams.height = getHeight();
			loadingViewLayoutParams.setMargins(0,0,0,0);
			loadingView.setLayoutParams(loadingViewLayoutParams);
			loadingView.invalidate();
			/**
			 *  fullscreenAdvertiseView control
			 */
			LayoutParams fullscreenAdvertiseViewLayoutParams = (LayoutParams) fullscreenAdvertiseView.getLayoutParams();
			fullscreenAdvertiseViewLayoutParams.width = getWidth();
			fullscreenAdvertiseViewLayoutParams.height = getHeight();
			fullscreenAdvertiseViewLayoutParams.setMargins(0,0,0,0);
			fullscreenAdvertiseView.setLayoutParams(fullscreenAdvertiseViewLayoutParams);
			fullscreenAdvertiseView.invalidate();

			/**
			 *  touchTipsView control
			 */
			LayoutParams touchTipsViewLayoutParams = (LayoutParams) touchTipsView.getLayoutParams();
			touchTipsViewLayoutParams.width = getWidth();
			touchTipsViewLayoutParams.height = getHeight();
			touchTipsViewLayoutParams.setMargins(0,0,0,0);
			touchTipsView.setLayoutParams(touchTipsViewLayoutParams);
			touchTipsView.invalidate();

		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	public int minHeight = 0;

	@Override
	protected void onAttachedToWindow() {
		// minHeight is captured once from the layout params (it may be a MATCH_PARENT or
		// WRAP_CONTENT constant) and used by onConfigurationChanged to restore the inline height.
		// The DLNA service is both started and bound, and serviceConnection receives the manager.
		if (minHeight == 0) {
			minHeight = getLayoutParams().height;
		}
		super.onAttachedToWindow();
		Log.e(TAG, "onAttachedToWindow:" + minHeight);
		Intent dlnaIntent = new Intent(getContext(), DLNAPlayService.class);
		getContext().startService(dlnaIntent);
		getContext().bindService(dlnaIntent, serviceConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		try {
			getContext().unbindService(serviceConnection);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		this.widthPixels = getResources().getDisplayMetrics().widthPixels;
		this.heightPixels = getResources().getDisplayMetrics().heightPixels;
		ViewGroup.LayoutParams layoutParams = getLayoutParams();
		if (controlBarViewControl.isFullScreen()) {
			layoutParams.height = heightPixels;
		} else {
			layoutParams.height = minHeight;
		}
		setLayoutParams(layoutParams);
		Log.e(TAG, "onConfigurationChanged w:" + widthPixels + "h:" + heightPixels);
	}

    /**
     * For an Activity context, the hardware volume keys are set to control the music stream, which
     * matches the stream type set on the player in play().
     */
    private void initVideoView(Context context) {
        mVideoWidth = 0;
        mVideoHeight = 0;
        mVideoSarNum = 0;
        mVideoSarDen = 0;
        mVideoSurfaceView.setSurfaceTextureListener(this);
        mCurrentState = STATE_IDLE;
        mTargetState = STATE_IDLE;

		if (context instanceof Activity) {
			((Activity) context).setVolumeControlStream(AudioManager.STREAM_MUSIC);  // 音量控制类型
		}
    }

	/**
	 * 广告相关
	 */
	protected VideoAdControl videoAdControl;

	public void resume_button_playstatus() {
		controlBarViewControl.resume_button_playstatus();
	}

	/**
	 * True when the full-screen image ad is not VISIBLE, whether it is GONE or INVISIBLE.
	 */
	private boolean IshideAdvertiseView() {
		return fullscreenAdvertiseView.getVisibility() != VISIBLE;

	}

	/**
	 *
	 * @param item
	 * @param isStart
	 */
	public void showVideoAdItem(AdItem item, boolean isStart) {
		this.adItem = item;
		if(isStart) {
			isAdstartplay = true;
		} else {
			isAdeendplay = true;
		}

	}

	private AdImageListener adImageListener;
	private AdImagePauseListener adImagePauseListener;
	/**
	 * A null item is ignored. A single AdImageListener is created lazily and reused for every
	 * image ad, and only its start and last flags change per call. adImageTime is reset so the
	 * countdown in case 202 begins at zero.
	 */
	public void showAdImagevertiseView(AdItem item, boolean isStart, boolean isLast) {
		if(item != null) {
			if (null == adImageListener){
				adImageListener = new AdImageListener(this);
			}
			showVideoAdItem(item, isStart);
			adImageListener.setIsAdStart(isStart);
			adImageListener.setIsLast(isLast);
			if (adcontrolview.getVisibility() != VideoPlayer.VISIBLE) {
				adcontrolview.setVisibility(VISIBLE);
			}
			adImageTime = 0;
			videoAdControl.setIsVideoAd(false);
			videoAdControl.setAdItem(item);
			videoAdControl.setLinkUrl(item.getLinkUrl());
			mAdvertiseView.setAdImageUrl(item, adImageListener, adCliclkListenter, true);
		}
	}

	public LoadingViewControl getLoadingViewControl() {
		return loadingViewControl;
	}

	public void showAdcontrolview() {
		if (adcontrolview.getVisibility() != VideoPlayer.VISIBLE) {
			adcontrolview.setVisibility(VISIBLE);
		}
	}

	/**
	 * Clears both ad flags, shows the main video surface again and lets adVideoView release its
	 * texture.
	 */
	public void hideAdcontrolview() {
		isAdstartplay = false;
		isAdeendplay = false;
		if (adcontrolview.getVisibility() != VideoPlayer.GONE) {
			adcontrolview.setVisibility(GONE);
		}
		mVideoSurfaceView.setVisibility(VISIBLE);
		adVideoView.disposeAdVideoTexture();
	}

	/**
	 * Cancels pending image countdown ticks, for example when the ad is closed early.
	 */
	public void removeAdImageMsg() {
		mediaHandle.removeMessages(202);
	}

	public void showView() {
		controlBarViewControl.showView();
	}

	/**
	 * Hides loading and controls, then starts the countdown. Each 202 message reposts itself one
	 * second later until case 202 finds the countdown reached.
	 */
	public void sendAdImageMsg() {
		if(loadingView.getVisibility() == VISIBLE) {
			hideLoadingView();
		}
		if (controlView.getVisibility() == VISIBLE) {
			controlView.setVisibility(GONE);
		}
		Log.w("APPTAG", "sendAdImageMsg: Ad_SHOW_IMG");
		mediaHandle.sendEmptyMessage(202);
	}

	/**
	 * The pause ad uses its own lazily created listener. isAdpuaseplay is set only when
	 * mAdvertiseView exists, and while it is set onScroll ignores gestures.
	 */
	public void showAdPausevertiseView(AdItem item) {
		if(adImagePauseListener == null){
			adImagePauseListener = new AdImagePauseListener(this);
		}
		if(item != null) {
			adpauseImageItem = item;
			if(mAdvertiseView != null) {
				isAdpuaseplay = true;
				mAdvertiseView.setAdImageUrl(item, adImagePauseListener, adCliclkListenter, false);
			}
		}
	}

	/**
	 * Clears the pause-ad flag even when the image view does not exist.
	 */
	public void hideAdvertiseView() {
		isAdpuaseplay = false;
		if(mAdvertiseView != null) {
			mAdvertiseView.hideAdvertiseView();
		}
	}

	public AdVideoView adVideoView;

	private boolean mute = false;


	/**
	 * 播放控制view
	 */
	protected View controlView;

	/**
	 * 广告控制view
	 */
	protected View adcontrolview;

	public View loadingView;

	/**
	 * 点击调节 提示
	 */
	protected View touchTipsView;

	/**
	 * 错误信息提示
	 */
	protected View errorView;
	private RelativeLayout mNoProgramLayout;
	private NoProgramView noProgramView;

	public LoadingViewControl loadingViewControl;
	private TouchSeekTipsViewControl touchSeekTipsViewControl;

	protected VideoPlayNetChangeReceiver receiver;

	/**
	 * 视频优化 做全屏广告显示
	 */
	public VideoAdvancedImageView mAdvertiseView;

	/**
	 * 广告全屏控件
	 */
	protected View fullscreenAdvertiseView;

	public Surface mSurface;

	/**
	 * flag 为true 表示加载loadingview
	 */
	public boolean flag = true;


	/**
	 * Static in MediaPlayerFactory, so it applies to every player created through that factory
	 * afterwards, not only this one.
	 */
	public void setUserAgent(String userAgent) {
		MediaPlayerFactory.mUserAgent = userAgent;
	}

	/**
	 * Every touch on the view goes to the gesture detector, and its result decides whether the
	 * touch is consumed.
	 */
	private void setListener() {
		mGestureDetector = new GestureDetector(getContext(), new MySimpleOnGestureListener());
		setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return mGestureDetector.onTouchEvent(event);
			}
		});
		initPhoneListener();
	}

	PhoneStateListener mPhoneStateListener;
	// 监听电话状态的监听器
	private void initPhoneListener() {
		// Changes in call state are ignored unless isPlaying() is true at that moment. Ringing or
		// an answered call pauses, and returning to idle calls start().
		mPhoneStateListener = new PhoneStateListener() {
			@Override
			public void onCallStateChanged(int state, String incomingNumber) {
				// 如果当前视频没有播放的话走系统的处理流程
				if (!isPlaying()) {
					return;
				}

				switch (state) {
					case TelephonyManager.CALL_STATE_IDLE:// 挂断
						start();
						break;
					case TelephonyManager.CALL_STATE_RINGING:// 铃声响起
					case TelephonyManager.CALL_STATE_OFFHOOK:// 接通电话
						pause();
						break;
				}
			}
		};
	}

	/**
	 * Stops and releases the player, cancels the progress tick and resets both states to IDLE.
	 * Nothing happens when no player exists.
	 */
	public void stopPlayback() {
		if (mediaPlayer != null) {
			mediaHandle.removeMessages(14);
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
            mCurrentState = STATE_IDLE;
            mTargetState = STATE_IDLE;
		}
	}

	/**
	 * reset() runs before release(). play() passes false, so mTargetState survives the restart.
	 */
	private void release(boolean cleartargetstate) {
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
			mCurrentState = STATE_IDLE;
			if (cleartargetstate) {
				mTargetState = STATE_IDLE;
			}
		}
	}

	public int getVolume() {
		return controlBarViewControl.getVolume();
	}

	@Override
	public List<MediaVideoObj> getMediaObjs() {
		return videobj;
	}

	@Override
	public void addMediaObjs(List<MediaVideoObj> itemList) {
		videobj.addAll(itemList);
	}

	@Override
	public void addMediaObjs(int index, List<MediaVideoObj> itemList) {
		videobj.addAll(index, itemList);
	}

	@Override
	public void addMediaObjs(MediaVideoObj item) {
		videobj.add(item);
	}


	@Override
	public int getCurrentMediaIndex() {
		return currentMediaIndex;
	}

	@Override
	public void setCurrentMediaIndex(int currentMediaIndex) {
		this.currentMediaIndex = currentMediaIndex;
	}

	@Override
	public void setConfigDuration(int configDuration) {
		this.configDuration = configDuration;

	}

	@Override
	public MediaVideoItem getMediaItem() {
		return mediaVideoItem;
	}

	public List<MediaVideoItem> getMediaItemList() {
		return videoline;
	}

	@Override
	public void deleteMediaItem() {

	}


	@Override
	public void deleteMediaString() {

	}

	/**
	 * Keeps currentMediaIndex on the same object. For example, with current index 2, deleting
	 * index 0 shifts the list and the index becomes 1. Deleting the current object stops playback
	 * without clearing data, forgets the item and duration, then next() plays whatever now sits at
	 * that index, wrapping to 0 past the end.
	 */
	@Override
	public void deletedItemMediaVideo(int index) {
		if ((index >= 0) && (index < videobj.size())) {
			if (index < currentMediaIndex) {
				videobj.remove(index);
				currentMediaIndex--;
			} else if (index > currentMediaIndex) {
				videobj.remove(index);
			} else if (index == currentMediaIndex) {
				videobj.remove(index);
				stop(false);
				mediaVideoItem = null;
				videoDuration = 0;
				next();
			}
		}
	}

	@Override
	public void deletedMediaMusicItemList() {
		stop();

	}


	/**
	 * Listeners are only appended, so registering the same one twice delivers each event twice.
	 */
	@Override
	public void setOnPlayerListener(VideoPlayerListener listener) {
		listhandle.add(listener);

	}

	/**
	 * player
	 */
	public List<VideoPlayerListener> listhandle = new ArrayList();
	/**
	 * -1 means no configured duration. playobj and playVideobj set it from the media object, and
	 * getDuration, seek and onCompletion prefer it when it is above zero.
	 */
	public int configDuration = -1;
	/**
	 * 当前视频的线路列表
	 */
	private List<MediaVideoItem> videoline = new ArrayList();
	/**
	 * 视频对象列表
	 */
	private List<MediaVideoObj> videobj = new ArrayList();
	public int currentPlayPosition = 0;
	public int videoDuration = 0;
	/**
	 * Position in seconds to restore after a quality change. Message 200, sent from onPrepared,
	 * seeks there when it is above zero, and playobj resets it to 0.
	 */
	public int ChangeQuality = 0;    // 切换码率之后 重新 seek position
	/**
	 * onError sets isErrorLine. onCompletion then adds playLineIndex to errorLines and picks
	 * another line with getNextLineIndex.
	 */
	public boolean isErrorLine = false;
	public List<Integer> errorLines = new ArrayList<>();
	public int playLineIndex = -1;
	private MediaVideoItem mediaVideoItem;
	public int currentMediaIndex = 0;
	public ImageView bgBr;
	private String backgroundcolor = "#FF000000";
	public boolean isPrepared = false;
	public boolean isComplete = false;
	public boolean isHandeModeComplete = false;
	protected boolean touchUp = false;
	public boolean isSeekAction = false;
	public boolean isPlay = false;
	public boolean startBuffer = false;
	protected boolean isHLSMode = false;
	public boolean isAutoPlay = true;
	public boolean begin = true;

	boolean isSwitchRate = false;

	long mServiceTimeDuration = 0;
	public boolean isFIrst = true;
	public long netChangePosition = 0;

	/**
	 * 获取下一个未出错的播放线路下标
	 *
	 * @return 没有可用线路时返回 -1
	 */
	public int getNextLineIndex() {
		for (int i = 0; i < getMediaItemList().size(); i++) {
			int index = errorLines.indexOf(i);
			if (index == -1) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Bound to the main looper, so messages posted from player callbacks or gesture code always
	 * run on the UI thread in the order they were queued.
	 */
	public class MediaHandle extends Handler {

		public MediaHandle() {
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				// arg1 holds the target in seconds. The seek only happens if TouchScroll2Seek has
				// set touchUp in the meantime. Each new scroll removes the pending message 6, so
				// only the last target of a drag is used.
				case 6: // 手势滑动  seek
					int where = msg.arg1;
					//隐藏进度框
					if (touchUp) {
						touchSeekTipsViewControl.hideSeekTipsView();
						seek(where);
						mediaHandle.sendEmptyMessageDelayed(14, 500);
					}
					break;
				// Progress tick. It refreshes the codec message when enabled, latches
				// videoDuration once and reads the position; getcurrentPlayPosition also stores it
				// into currentPlayPosition while a player is in playback state.
				case 14: // updateProgress页面时间进度等
					if ("1".equals(mContext.getResources().getString(R.string.show_video_codec))) {
						mediaHandle.sendEmptyMessage(204);
					}

					// videoDuration is filled on the first tick after the player reports a
					// duration, and it stays until clearData or a line deletion resets it.
					if (getDuration() > 0 && videoDuration == 0) {
						videoDuration = (int) getDuration();//为该获取到的视频总长度 赋值
						Log.d(TAG, "videoDuration:" + videoDuration + " lastPostion:" + currentPlayPosition);
					}
					int pos = (int) getcurrentPlayPosition();
					if (((pos != 0) && (!isSeekAction))) {
						if (!isHandSeek && pos > currentPlayPosition) {
							currentPlayPosition = pos;
						}
						if (!isHandSeek && pos < currentPlayPosition) {
							if (isHLSMode) {
								currentPlayPosition = pos;
							}else{
								Log.e(TAG,"播放器bug  暂时不更新postion  currentPlayPosition:"+currentPlayPosition);
							}
						}
					}
					// The label always shows currentPlayPosition against the current
					// getDuration(), which may be the configured duration.
					controlBarViewControl.updateVideoTimeLabel(currentPlayPosition, (int) getDuration());

					// The tick reposts itself every 500 ms only while isPlay is true and no seek
					// is in progress. seek(), pause() and errors stop the loop by removing message
					// 14.
					if (isPlay && (!isSeekAction)) {
						mediaHandle.sendEmptyMessageDelayed(14, 500);
					}
					break;
				case 200:
					if (ChangeQuality > 0) {
						seek(ChangeQuality);
					}
					break;
				// Image ad countdown. For a 5-second image ad the labels show 0 through 4; after
				// the fifth tick adImageTime equals 5, so message 203 follows a second later,
				// about 5 seconds in total. For video ads it keeps reposting every second.
				case 202: //广告图片播放控制
					Log.w("APPTAG"," player.adTotalTime:"+adTotalTime+
							" adImageTime:"+adImageTime);
					videoAdControl.updateVideoTimeLabel(adImageTime, adTotalTime);
					adImageTime++;
					if(!adItem.getIsVideo() && adItem.getCountDown() == adImageTime) {
						adVideoView.stopUpate();
						mediaHandle.sendEmptyMessageDelayed(203, 1000);
					} else {
						Log.w("APPTAG", "handle sendEmptyMessageDelayed: Ad_SHOW_IMG");
						mediaHandle.sendEmptyMessageDelayed(202, 1000);
					}
					break;
				// End of an image ad: hides it, cancels any remaining ticks and tells the image
				// listener that time is up.
				case 203: //广告图片播放控制
					hideAdvertiseView();
					removeAdImageMsg();
					if(adImageListener != null) {
						adImageListener.onTimeEnd();
					}
					break;
				// arg1 is the position when buffering was reported. Two seconds later, if playback
				// has moved past it, the loading view is hidden even without a 702 info event.
				case 18://缓冲一段时间后 进度已前进则隐藏loadingView
					long cur = msg.arg1;
					if (currentPlayPosition > cur) {
						loadingViewControl.hideLoadingView();
						Log.e(TAG ,"直播 延时隐藏假缓冲区为空的缓冲图");
					}
					break;
				case 20: // touch   volume
					touchSeekTipsViewControl.hideSeekTipsView();
					break;
				case 22:
					//隐藏reply
					controlBarViewControl.hideReplayAction();
					break;
				// Error view visibility is changed through the handler so setErrorViewVisible can
				// be called from any thread.
				case 24:
					int visible = msg.arg1;
					errorView.setVisibility(visible);
					break;
				// Messages 25 and 26 switch keep-screen-on on and off; 25 is sent when play()
				// starts and 26 by stopWithChangeQuality.
				case 25:
					//如果是播放状态，则屏幕常亮
					if (!getKeepScreenOn()) {
						setKeepScreenOn(true);
					}
					break;
				case 26:
					//如果是播放状态，则取消屏幕常亮
					if (getKeepScreenOn()) {
						setKeepScreenOn(false);
					}
					break;
				case 204:
					if (!"1".equals(mContext.getResources().getString(R.string.show_video_codec))) {
						return;
					}
					try {
						if (!(mediaPlayer instanceof IjkMediaPlayer))
							break;
						else {
						}
					}
					catch (Exception ex) {
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Created while the fields are initialised, before the constructor body runs, so setView and
	 * the other setup code can already post to it.
	 */
	public MediaHandle mediaHandle = new MediaHandle();

	public void setBegin(boolean begin) {
		this.begin = begin;
	}

	public boolean isComplete() {
		return isComplete;
	}

	public enum PlayCode {DEFAULT_PLAY, ORDER_PLAY, LOOP_PLAY}


	/**
	 * setting
	 */
	private boolean toggleFullScreenEnable = true;
	protected boolean allowNotice;
	public int noFullScreenFlag;

	public boolean isPrepared() {
		return isPrepared;
	}

	public void playEnd() {
		switch (playCode) {
			case ORDER_PLAY:
				break;
			case LOOP_PLAY:
				break;
			default:
				break;
		}

	}


	public void setPosterClickListener(OnClickListener click) {
		controlBarViewControl.setPosterClickListener(click);
	}

	public Surface getSurface() {
		return mSurface;
	}

	/**
	 * For a start or end image ad, restarts the countdown that pause() cancelled and returns.
	 * Otherwise it resumes the ad video only if it has been prepared.
	 */
	public void adResume() {
		if((isAdstartplay || isAdeendplay)) {
			if(adItem != null){
				if(!adItem.getIsVideo()) {
					Log.w("APPTAG", "adResume sendEmptyMessage: Ad_SHOW_IMG");
					mediaHandle.sendEmptyMessage(202);
					return;
				}
			}
		}

        if (adVideoView.isPrePared()) {
            adVideoView.resume();
        }

	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
		if (mSurfaceTexture == null) {
			mSurfaceTexture = surfaceTexture;
			mSurface = new Surface(mSurfaceTexture);
			if (mediaPlayer == null) {
				mediaPlayer = PlayerTools.createPlayer(mContext, playerType, allowHardDecode);
			}
			if (mediaPlayer != null && mSurface.isValid()) {
				mediaPlayer.setSurface(mSurface);
			}
		} else {
			//复用上一次的 SurfaceTexture，避免重新创建surface
			mVideoSurfaceView.setSurfaceTexture(mSurfaceTexture);
		}
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		return mSurfaceTexture == null;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {

	}

	public int originalVideoWidth;
	public int originalVideoHeight;

	/**
	 * Synchronized; chooses fit or fill from fitSizeEnabled, which each method also records for
	 * the next call.
	 */
	public synchronized void setVideoFit_Full() {
		if (fitSizeEnabled) {
			fitSize();
		} else {
			fullSize();
		}
	}
	/**
	 * Compares the cross products to keep the video's aspect ratio. For example, 1920x1080 in a
	 * 1080x607 player gives 1165440 against 1166400, so the width becomes 1165440 / 1080 = 1079.
	 * Before any video size is known both products are 0 and the surface fills the player.
	 */
	public void fitSize() {
		int playerHeight = getHeight();
		int playerWidth = getWidth();
		this.playerHeight = playerHeight;
		this.playerWidth = playerWidth;

		int viewWidth = originalVideoWidth * playerHeight;
		int viewHeight = originalVideoHeight * playerWidth;
		if (viewWidth < viewHeight) {//视频宽度小
			playerWidth = viewWidth / originalVideoHeight;
		} else if (viewWidth > viewHeight) {
			playerHeight = viewHeight / originalVideoWidth;
		}

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(playerWidth, playerHeight);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		if (mVideoSurfaceView != null) {
			mVideoSurfaceView.setLayoutParams(lp);
		}
		fitSizeEnabled = true;
	}

	/**
	 * Gives the surface the player's full size, so the video may be stretched, and stores that
	 * size for the global layout check.
	 */
	public void fullSize() {
		int playerHeight = getHeight();
		int playerWidth = getWidth();
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(playerWidth, playerHeight);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		if (mVideoSurfaceView != null) {
			mVideoSurfaceView.setLayoutParams(lp);
		}
		fitSizeEnabled = false;
		this.playerHeight = playerHeight;
		this.playerWidth = playerWidth;
	}
	private int viewWidthHalf = 0;
	/**
	 * Holds the per-gesture snapshot taken in onDown. onScroll measures every move from that start
	 * point rather than step by step.
	 */
	protected class MySimpleOnGestureListener extends GestureDetector.SimpleOnGestureListener {
		protected int startX = 0;
		protected int startY = 0;
		protected long maxVideoDuration = 0;
		protected long currentVideoDuration = 0;
		protected int maxVolume = 0;
		protected int startVolume = 0;
		protected int delayMillis = 200;
		protected long seekTime = 0;
		protected int startLight = 0;
		protected int maxLight = 0;
		protected TouchScroll2Seek touchRunnable = new TouchScroll2Seek();
		protected int scrollDirect = 0;


		/**
		 * Toggles playback only when full-screen toggling is enabled, no pre-roll ads are queued
		 * and the controls are not locked.
		 */
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			if (toggleFullScreenEnable) {
				if (adstartList.size() == 0 && (!controlBarViewControl.isLock)) {
					controlBarViewControl.togglePlayHandle();
				}
			}
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {

			if (isAdstartplay) {    // 播放广告
				if (adCliclkListenter != null) {
					adItem = adVideoView.getAdItem();
					if(adItem != null && adCliclkListenter != null) {
						adCliclkListenter.OnAdCliclkListenter(adItem.getLinkUrl(), adItem.getIsVideo(), adItem);
					}
					return true;
				}
			} else if(isAdeendplay) {
				adItem = adVideoView.getAdItem();
				if(adItem != null && adCliclkListenter != null) {
					adCliclkListenter.OnAdCliclkListenter(adItem.getLinkUrl(), adItem.getIsVideo(), adItem);
				}
				return true;
			} else if(isAdpuaseplay) {
				adItem = adVideoView.getAdItem();
			}

			if (controlBarViewControl.isShowControlView()) {
				if (isPlaying()) {
					hideControlerView();
				}
			} else {
				showControlerView();
				if (isPlaying()) {
					hideControlerDelay();
				}
			}
			return true;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			startX = (int) e.getX();
			startY = (int) e.getY();
			maxVolume = controlBarViewControl.getMaxVolume();
			startVolume = controlBarViewControl.getVolume();
			maxLight = controlBarViewControl.getMAXLight();
			startLight = controlBarViewControl.getLight();
			maxVideoDuration = getDuration();
			currentVideoDuration = currentPlayPosition;
			touchUp = false;
			scrollDirect = 0;
			return true;
		}

		/**
		 * Marks the drag as settled; message 6 only seeks once this has run.
		 */
		public class TouchScroll2Seek implements Runnable {

			@Override
			public void run() {
				touchUp = true;
			}
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			if (controlBarViewControl.isLock) {
				return true;
			}
			if (isAdpuaseplay) {    // 播放广告
				return true;
			}
			int startx = startX;
			int starty = startY;
			int mx = (int) e2.getX();
			int my = (int) e2.getY();
			int sx = startx - mx;
			int ax = 0;
			if (sx < 0) {
				ax = 0 - sx;
			} else {
				ax = sx;
			}
			int sy = starty - my;
			int ay = 0;
			if (sy < 0) {
				ay = 0 - sy;
			} else {
				ay = sy;
			}
			touchUp = false;

			// Seeking is skipped while an ad video plays or when no lines are loaded. sx < 0 means
			// the finger moved right, which seeks forward.
			if (ax > ay && scrollDirect <= 0) {

				scrollDirect = -1;
				if(adVideoView.isPlay()) {
					return true;
				}
				if (videoline.size() > 0) {

					if (getDuration() > 0 && sx < 0) {
						long time;
						if (controlBarViewControl.isFullScreen()) {
							DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
							int x = dm.widthPixels;
							if (dm.widthPixels < dm.heightPixels) {
								x = dm.heightPixels;
							}

							// A swipe across the longer screen side spans 60 seconds. For example,
							// on a 1920-pixel side a 480-pixel drag right adds 15 seconds; the
							// result is capped at the duration below.
							time = (long) (currentVideoDuration + ax * 60.f / x);
						} else {
							time = (int) (currentVideoDuration + ax * 60.f / getWidth());
						}
						if (controlBarViewControl.seekbarEnable()) {
							isSeekAction = true;
							seekTime = time;
							if (seekTime > maxVideoDuration) {
								seekTime = maxVideoDuration;
							}
							// Posts the settle marker after 200 ms on the current thread's looper.
							// Message 6 follows at 250 ms, so the seek runs once the drag has
							// paused.
							Handler h = new Handler();
							h.postDelayed(touchRunnable, delayMillis);
							mediaHandle.removeMessages(6);
							Message msg = mediaHandle.obtainMessage();
							msg.what = 6;
							msg.arg1 = (int) seekTime;
							mediaHandle.sendMessageDelayed(msg, delayMillis + 50);

							touchSeekTipsViewControl.showNextTimeTips((int) seekTime, (int) getDuration());
						}
						return true;
					}
					if (getDuration() > 0 && sx > 0) {
						long time;
						if (controlBarViewControl.isFullScreen()) {
							DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
							int x = dm.widthPixels;
							if (dm.widthPixels < dm.heightPixels) {
								x = dm.heightPixels;
							}

							// Backward seek with the same scale, clamped at 0 below.
							time = (long) (currentVideoDuration - ax * 60.f / x);
						} else {
							time = (long) (currentVideoDuration - ax * 60.f / getWidth());
						}
						if (controlBarViewControl.seekbarEnable()) {
							isSeekAction = true;
							seekTime = time;
							if (seekTime < 0) {
								seekTime = 0;
							}
							Handler h = new Handler();
							h.postDelayed(touchRunnable, delayMillis);
							mediaHandle.removeMessages(6);
							Message msg = mediaHandle.obtainMessage();
							msg.what = 6;
							msg.arg1 = (int) seekTime;
							mediaHandle.sendMessageDelayed(msg, delayMillis + 50);

							touchSeekTipsViewControl.showPrevTimeTips((int) seekTime, (int) getDuration());
						}
						return true;
					}
				}
				return true;
			}
			if (scrollDirect >= 0) {
				scrollDirect = 1;
				mediaHandle.removeMessages(20);
				// Right half adjusts volume. sy > 0 means the finger moved up. The change is
				// scaled by the shorter screen side in full screen, or by the view height
				// otherwise.
				if (mx > viewWidthHalf) {
					if (sy > 0) {
						int vx = 0;
						if (controlBarViewControl.isFullScreen()) {
							DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
							int x = dm.widthPixels;
							if (dm.widthPixels > dm.heightPixels) {
								x = dm.heightPixels;
							}
							// For example, with maxVolume 15, a 600-pixel side and a 200-pixel
							// drag up, the volume rises by 5. The check below forces at least one
							// step, and the result is capped at maxVolume.
							vx = (int) (startVolume + ay * 1.f * maxVolume / (x) * 1);
						} else {
							vx = (int) (startVolume + ay * 1.f * maxVolume / getHeight() * 1);
						}
						if (vx <= startVolume) {
							vx++;
						}
						if (vx > maxVolume) {
							vx = maxVolume;
						}
						setVolume(vx);
						mediaHandle.sendEmptyMessageDelayed(20, delayMillis);
						return true;
					}
					// Downward drag lowers the volume by the same scale, by at least one step,
					// never below 0.
					int vx = 0;
					if (controlBarViewControl.isFullScreen()) {
						DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
						int x = dm.widthPixels;
						if (dm.widthPixels > dm.heightPixels) {
							x = dm.heightPixels;
						}
						vx = (int) (startVolume - ay * 1.f * maxVolume / (x) * 1);
					} else {
						vx = (int) (startVolume - ay * 1.f * maxVolume / getHeight() * 1);
					}
					if (vx >= startVolume) {
						vx--;
					}
					if (vx < 0) {
						vx = 0;
					}
					setVolume(vx);
					mediaHandle.sendEmptyMessageDelayed(20, delayMillis);
					return true;
				} else {
					// Left half adjusts screen brightness with the same scaling and one-step
					// minimum, capped at maxLight.
					if (sy > 0) {
						int vx = 0;
						if (controlBarViewControl.isFullScreen()) {
							DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
							int x = dm.widthPixels;
							if (dm.widthPixels > dm.heightPixels) {
								x = dm.heightPixels;
							}
							vx = (int) (startLight + ay * 1.f * maxLight / (x) * 1);
						} else {
							vx = (int) (startLight + ay * 1.f * maxLight / getHeight() * 1);
						}
						if (vx <= startLight) {
							vx++;
						}
						if (vx > maxLight) {
							vx = maxLight;
						}
						setBrightness(vx);
						mediaHandle.sendEmptyMessageDelayed(20, delayMillis);
						return true;
					}
					// Downward drag dims by at least one step, never below 0.
					int vx = 0;
					if (controlBarViewControl.isFullScreen()) {
						DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
						int x = dm.widthPixels;
						if (dm.widthPixels > dm.heightPixels) {
							x = dm.heightPixels;
						}
						vx = (int) (startLight - ay * 1.f * maxLight / (x) * 1);
					} else {
						vx = (int) (startLight - ay * 1.f * maxLight / getHeight() * 1);
					}
					if (vx >= startLight) {
						vx--;
					}
					if (vx < 0) {
						vx = 0;
					}
					setBrightness(vx);
					mediaHandle.sendEmptyMessageDelayed(20, delayMillis);
					return true;
				}
			}
			// Reached when a gesture locked to seeking turns vertical. It is not handled, so
			// volume and brightness cannot change mid-drag.
			return false;
		}
	}

	public boolean isAutoPlay() {
		return isAutoPlay;
	}

	/**
	 * Sets begin so the next checkWifiAndPlay goes through checkPlay. When a login is required, a
	 * request to auto-play becomes the user's login state instead.
	 */
	public void setAutoPlay(boolean isAutoPlay) {
		this.isAutoPlay = isAutoPlay;
		begin = true;
        if(isAutoPlay){
            if(VideoPlayer.playLoginCondition!=null&& VideoPlayer.playLoginCondition.needLogin()){
                this.isAutoPlay = UserInfo.getUserInfo(mContext).isLogin();
            }
        }
		controlBarViewControl.setAutoStaus();
	}

	public void setImgAudioVisbility(int isVisibility){
		controlBarViewControl.setImgAudioVisibility(isVisibility);
	}

	public void setLogoImg(String imgUrl){
		controlBarViewControl.setLogoImg(imgUrl);
	}
	public boolean isAudioLayoutVisibility(){
		return controlBarViewControl.isLayoutAudioVisibility();
	}
	/**
	 * 无 wifi 条件下不自动播放提示
	 */

	public void setNonWifiTipsMainColor(int color) {
	}

	public void setvideoQualityTitleViseble(int isSwitch) {
	}


	public void setvideoQualityTitleViseble(Activity activity) {
	}



	/**
	 * 给TextView设置圆角边框背景及文字颜色
	 *
	 * @param textView 需要设置的文本控件
	 * @param color 边框及文字颜色
	 */
	protected void setGrndentrawable(TextView textView, int color) {
		GradientDrawable drawable = new GradientDrawable();

		drawable.setCornerRadius(40);
		int strokeWidth = 3; // 3px 边框宽度
		drawable.setStroke(strokeWidth, color);
		drawable.setShape(GradientDrawable.RECTANGLE);
		textView.setBackground(drawable);
		textView.setTextColor(color);

	}

	/**
	 * Makes the view visible when the fade starts and GONE when the 2.5-second fade to transparent
	 * ends.
	 */
	protected void noWifiPlayNotice(final View view) {
		ObjectAnimator backSwitchAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
		backSwitchAnimator.setDuration(2500);
		backSwitchAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				view.setVisibility(GONE);

			}

			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
				view.setVisibility(VISIBLE);
			}
		});
		backSwitchAnimator.start();// 执行动画
	}

	private boolean isHideBackBtn = false;
	public void hideButtonBack() {
		isHideBackBtn = true;
		backBtn.setVisibility(View.GONE);
	}

	public void showButtonBack() {
		isHideBackBtn = false;
		backBtn.setVisibility(View.VISIBLE);
	}
	// true 时视频按比例适配，false 时铺满
	private boolean fitSizeEnabled = true;
	private ImageView btnErrorBack; //错误时返回按钮
	/**
	 * Fit mode is off only when the tenantid resource equals the one other tenant string compared
	 * here. For JiNanTenant.isJiNanAll contexts the back button stays hidden and no screen-change
	 * listener is installed.
	 */
	protected void initWithTenantId() {
		fitSizeEnabled = !mContext.getResources().getString(R.string.tenantid).equals(mContext.getResources().getString(R.string.tenant_qingdao_lanjing));
		//部分租户不显示BackBtn
		if (JiNanTenant.isJiNanAll(mContext)){
			backBtn.setVisibility(View.GONE);
		}
		else{
			//其它租户，默认显示
			if(!isHideBackBtn) {
				backBtn.setVisibility(View.VISIBLE);
			}
			MyOnScreenChangeListener onScreenChangeListener = new MyOnScreenChangeListener();
			controlBarViewControl.setOnScreenChangeListener(onScreenChangeListener);
			backBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mContext instanceof Activity){
						((Activity) mContext).finish();
					}
				}
			});
		}
	}

	/**
	 * In full screen it shows the back button unless hideButtonBack was called; inline it always
	 * hides the button.
	 */
	class MyOnScreenChangeListener implements OnScreenChangeListener {

		@Override
		public void onChange() {
			if (isFullScreen()){
				if(!isHideBackBtn) {
					backBtn.setVisibility(View.VISIBLE);
				}
			}
			else{
				backBtn.setVisibility(View.GONE);
			}
		}
	}

	public interface OnScreenChangeListener {
		void onChange();
	}

	/**
	 * 网络状态改变记录器
	 */
	protected void initNetStatusBroad(){
		IntentFilter filter= new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		unRegister=false;
		this.receiver=new VideoPlayNetChangeReceiver();
		mContext.registerReceiver(this.receiver, filter);
	}

	boolean unRegister=false;

	/**
	 * The flag is set before the attempt, so repeated calls never unregister twice; an exception
	 * is only printed.
	 */
	public void onUnregisterReceiver(){
		if(this.receiver!=null){
			if(!unRegister) {
				unRegister=true;
				try {
					mContext.unregisterReceiver(this.receiver);
					this.receiver = null;
				}catch (Exception ex){
					ex.printStackTrace();
				}
			}
		}
	}


	protected class VideoPlayNetChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (allowNotice) {
				checkWifiAndPlay();
			}
		}

	}



	/**
	 * With no network nothing plays. Off Wi-Fi the hint is shown unless showWifiHintView was
	 * turned off for this one call. The first call after begin is set goes through checkPlay (ads,
	 * then playobj); later calls only call start().
	 */
	public void checkWifiAndPlay(){

		allowNotice = true;
		if (checkNetType()) {
			if (mNetType != ConnectivityManager.TYPE_WIFI) {
				if (showWifiHintView) {
					controlBarViewControl.showWifiHintVIew();
				}
			}
			if(begin){
				checkPlay(currentMediaIndex)	;
				begin = false;
			}
			else{
				start();
			}
		}

		// Resetting the flag means that suppressing the hint lasts for a single call.
		showWifiHintView = true;
	}

	protected int mNetType;
	/**
	 * Stores the active network type in mNetType for the callers, and returns false when no
	 * network is available.
	 */
	private boolean checkNetType() {
		ConnectivityManager cm= (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netWrokinfo= cm.getActiveNetworkInfo();
		if(netWrokinfo!= null && netWrokinfo.isAvailable()){
			//判断网络类型
			mNetType = netWrokinfo.getType();
			return true;
		}else{
			return false;
		}

	}
	/**
	 * Turns auto-play on only on Wi-Fi; otherwise it leaves the current setting unchanged.
	 */
	public void setWifiAutoPlay() {
		if(checkNetType()){
			if(mNetType == ConnectivityManager.TYPE_WIFI){
				setAutoPlay(true);
			}
		}
	}

	/**
	 * Plays pathUrl directly, without URLAuth or headers. The recorded position is only applied
	 * when videoDuration is already known, because seek() ignores requests while it is 0.
	 */
	protected void playPassKeyUrl() {
		try {
			if (mediaPlayer == null) {
				mediaPlayer = PlayerTools.createPlayer(mContext, playerType, allowHardDecode);
				setVideoListener();
			}
			mediaPlayer.setDataSource(pathUrl);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);  // 音量控制类型
			mediaPlayer.setSurface(mSurface);
			mediaPlayer.setScreenOnWhilePlaying(true);
			mediaPlayer.prepareAsync();
			mCurrentState = STATE_PREPARING;
			controlBarViewControl.refreshLineList();
			isPlay = true;

			if (mRecordPosition>0&&videoDuration != 0) {
				seek(mRecordPosition);
			}

			mediaHandle.sendEmptyMessage(25);
			mediaHandle.sendEmptyMessage(14);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			mCurrentState = STATE_ERROR;
			mTargetState = STATE_ERROR;
			for (VideoPlayerListener videoPlayerListener : listhandle) {
				videoPlayerListener.onError(currentMediaIndex, 1, 0);
			}
			mediaHandle.removeMessages(14);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			mCurrentState = STATE_ERROR;
			mTargetState = STATE_ERROR;
			for (VideoPlayerListener videoPlayerListener : listhandle) {
				videoPlayerListener.onError(currentMediaIndex, 1, 0);
			}
			mediaHandle.removeMessages(14);
		}
	}
	public void setProgressSeekBarStyle(int Res) {
		SeekBar seekbar = controlBarViewControl.controllerWarp.getSeekBar();
		if (seekbar != null) {
			seekbar.setProgressDrawable(mContext.getResources().getDrawable(Res));
		}
	}
	public void setProgressSeekBarThumb(int Res) {
		SeekBar seekbar = controlBarViewControl.controllerWarp.getSeekBar();
		if (seekbar != null) {
			seekbar.setThumb(mContext.getResources().getDrawable(Res));

		}
	}

	private ISBPlayerListener playEventHandle;

	/**
	 * One EventHandle receives every player callback; play() reattaches it after each player is
	 * created.
	 */
	private void setVideoListener() {
		mediaPlayer.setOnBufferingUpdateListener(playEventHandle);
		mediaPlayer.setOnCompletionListener(playEventHandle);
		mediaPlayer.setOnErrorListener(playEventHandle);
		mediaPlayer.setOnInfoListener(playEventHandle);
		mediaPlayer.setOnPreparedListener(playEventHandle);
		mediaPlayer.setOnSeekCompleteListener(playEventHandle);
		mediaPlayer.setOnVideoSizeChangedListener(playEventHandle);
	}

	/**
	 * Sizes this view's own layout params, not the surface. The sample aspect ratio corrects the
	 * ratio: 720x576 with SAR 16:15 gives 1.25 * 16 / 15 = 1.333. In SCALE mode a 1080x607 view
	 * (1.779) then gets height 607 and width (int)(607 * 1.333) = 809.
	 */
	public void setVideoLayout(int layout) {
		ViewGroup.LayoutParams layoutParams = getLayoutParams();
		int width = getWidth();
		int height = getHeight();
		float viewWidth = width;
		float viewHeight = height;
		float viewRatio = viewWidth / viewHeight;
		if (mVideoHeight > 0 && mVideoWidth > 0) {
			float videoRatio = (float) mVideoWidth / mVideoHeight;
			if (mVideoSarNum > 0 && mVideoSarDen > 0) {
				videoRatio = videoRatio * mVideoSarNum / mVideoSarDen;
			}
			mSurfaceHeight = mVideoHeight;
			mSurfaceWidth = mVideoWidth;
			if (layout == VIDEO_LAYOUT_ORIGIN && mSurfaceWidth < width && mSurfaceHeight < height) {
				layoutParams.width = (int) (mSurfaceHeight * videoRatio);
				layoutParams.height = mSurfaceHeight;
			} else if (layout == VIDEO_LAYOUT_ZOOM) {
				layoutParams.width = viewRatio > videoRatio ? width : (int) (viewHeight * videoRatio);
				layoutParams.height = viewRatio < videoRatio ? height : (int) (viewWidth / videoRatio);
			} else {
				boolean stretch = layout == VIDEO_LAYOUT_STRETCH;
				layoutParams.width = (stretch || viewRatio < videoRatio) ? width : (int) (viewHeight * videoRatio);
				layoutParams.height = (stretch || viewRatio > videoRatio) ? height : (int) (viewWidth / videoRatio);
			}
			setLayoutParams(layoutParams);
		}
		mVideoLayout = layout;
	}

	/**
	 * Returns the current line's address encoded by URLAuth with the media object's CDN key and
	 * IV. Any exception, for example no current item, yields an empty string.
	 */
	private String getPlayUrl() {
		try {
			Map<String, String> heads = new HashMap<>();
			if("1".equals(mContext.getResources().getString(R.string.open_video_refere))){
				heads.put("Referer",mContext.getResources().getString(R.string.video_referer_key));
			}
			String url = mediaVideoItem.getAddress();
			Log.e("encoded video: src ", url);
			MediaVideoObj obj = videobj.get(currentMediaIndex);
			String authUrl = URLAuth.encode(URLAuth.EncrptMode(mediaVideoItem.cdnEncypt(), obj.getCDN_KEY(), obj.getCDN_IV()), url, isLive, isLiveReplay);
			Log.e("encoded video: dst ", authUrl);
			return authUrl;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * An empty URL gives a black background. Otherwise Glide loads a blurred 100x100 version into
	 * bgBr, using the drawable as placeholder and error image. The same poster also goes to the
	 * pay notice, the loading view and the control bar. The URL must not be null.
	 */
	public void setPoster(String url,Drawable drawable,int type){
		if (url.isEmpty()){
			bgBr.setBackgroundColor(0xFF000000);
		}else {
			//模糊背景
            RequestOptions requestOptions = new RequestOptions().transform(new BlurTransformation(this.getContext())).placeholder(drawable).error(drawable).override(100, 100);
            Glide.with(this.getContext()).load(url).apply(requestOptions).into(bgBr);
		}
		payAmountPoster.load(url,drawable,type);
		loadingViewControl.setPoster(url,drawable,type);
		controlBarViewControl.setPoster(url,drawable,type);
	}

	public void setPosterBg(int color){
        bgBr.setImageDrawable(null);
	    bgBr.setBackgroundColor(color);
    }

	public void setPosterBg(String url,Drawable drawable){
		if (url.isEmpty()){
			bgBr.setBackgroundColor(0xFF000000);
		}else {
			//模糊背景
            RequestOptions requestOptions = new RequestOptions().transform(new BlurTransformation(this.getContext())).placeholder(drawable).error(drawable).override(100, 100);
            Glide.with(this.getContext()).load(url).apply(requestOptions).into(bgBr);
		}
	}

	public void setTimeLabelShowHour(boolean timeLableShowHour) {
		if(controlBarViewControl != null) {
			controlBarViewControl.timeLableShowHour = timeLableShowHour;
		}
	}

	public boolean getTimeLabelShowHour() {
		if(controlBarViewControl != null) {
			return controlBarViewControl.timeLableShowHour;
		} else{
			return false;
		}
	}

	public void setTitleMargin(int left, int top, int right, int bottom) {
	    if(controlBarViewControl != null) {
            controlBarViewControl.setTitleMargin(left, top, right, bottom);
        }
	}


	/**
	 * isPlaying is an AtomicBoolean because the DLNA callbacks write it directly, outside the
	 * runnables they post to the view.
	 */
	private class PlayerActionProxyHandler {
		AtomicBoolean isPlaying = new AtomicBoolean(false);

		private boolean isPlaying() {
			return isPlaying.get();
		}

		/**
		 * Casting counts only when the flag is set and a controller exists.
		 */
		private boolean isInTvScreen() {
			return isInTvScreen && mDLNAPlayerController != null;
		}

		/**
		 * When casting, hides a visible full-screen ad, stops the ad video and sends play to the
		 * TV. It returns true so VideoPlayer.start skips the local player.
		 */
		private boolean start() {
			if (isInTvScreen()) {
				controlBarViewControl.showPlayButtonView();
				if (!IshideAdvertiseView()) {
					mAdvertiseView.hideAdvertiseView();
					isAdpuaseplay = false;
				}
				adVideoView.stop();
				mDLNAPlayerController.play();
				isPlaying.set(true);
				return true;
			}
			return false;
		}


		/**
		 * Declines while pagePause is set, and in that case the local pause path runs alone.
		 */
		private boolean pause() {
			if (isInTvScreen() && (!pagePause)) {
				controlBarViewControl.showPauseButtonView();
				controlBarViewControl.pause();
				mDLNAPlayerController.pause();
				isPlaying.set(false);
				return true;
			}
			return false;
		}
	}


	/**
	 * When the player is not yet controllable (for example still preparing), only mTargetState is
	 * recorded. The progress tick is started anyway.
	 */
	public void start() {
		if(mPlayerActionProxyHandler.start()){
			return;
		}
		if (isInPlaybackState()) {
			controlBarViewControl.showPlayButtonView();
			if (!IshideAdvertiseView()) {
				mAdvertiseView.hideAdvertiseView();
				isAdpuaseplay = false;
			}
			mediaPlayer.start();
			adVideoView.stop();
			mCurrentState = STATE_PLAYING;
		}
		mTargetState = STATE_PLAYING;
		mediaHandle.sendEmptyMessage(14);
	}

	protected boolean isInPlaybackState() {
		return (mediaPlayer != null &&
				mCurrentState != STATE_ERROR &&
				mCurrentState != STATE_IDLE &&
				mCurrentState != STATE_PREPARING);
	}



	/**
	 * 切换到指定线路播放
	 */
	@Override
	public void play(int index) {
		if ((videoline.size() > 0) && (index >= 0 && index < videoline.size())) {
			mediaVideoItem = videoline.get(index);
			isSwitchRate = true;
			checkWifiAndPlay();
		}
	}

	@Override
	public void play(String url) {
		if (url == null || TextUtils.isEmpty(url)) {
			return;
		}
		VideoMedia mediaVideoItem = new VideoMedia();
		mediaVideoItem.address = url;
		List<MediaVideoItem> list = new ArrayList<>();
		list.add(mediaVideoItem);
		Videoobj videoobj = new Videoobj();
		videoobj.list = list;
		VideoPlayer.this.videobj.add(videoobj);
		currentMediaIndex = videobj.size() - 1;
		begin = true;
		videoline.clear();
		this.mediaVideoItem = mediaVideoItem;
		videoline.add(this.mediaVideoItem);
		checkWifiAndPlay();

	}

	/**
	 * Indexes past the end are ignored here; negative ones are rejected later by playobj. Queued
	 * pre-roll ads are played first through adVideoView from the first item; otherwise the object
	 * plays directly.
	 */
	public void checkPlay(int index) {
		if (index >= videobj.size())
		{
			return;
		}
		this.currentMediaIndex = index;
		controlBarViewControl.hideControlerDelay();
		if(adstartList.size() > 0) { //播放片头广告
			adVideoView.show();
			adTotalTime = 0;
			setAdStartTotalTime();
			isAdstartplay = true;
			adVideoView.addAdVideoItem(adstartList, true);
			adVideoView.setVideoAdListenter(adVideoPlayListener);
			adVideoView.PlayAdVideo(0);
		} else { // 直接开始播放
			playobj(index);
		}
	}

	@Override
	public void playVideobj(int index) {
		setErrorViewVisible(GONE);

		if (videobj != null && videobj.size() > 0 && index >= 0 && index < videobj.size()) {
			videoline.clear();
			videoline.addAll(videobj.get(index).getMediaItem());
			this.currentMediaIndex = index;
			if (videoline.size() > 0) {
				setErrorViewVisible(GONE);
				mediaVideoItem = videoline.get(0);
				setConfigDuration(videobj.get(currentMediaIndex).getDuration());
			} else {
				setErrorViewVisible(VISIBLE);
			}
			currentPlayPosition = 0;
			ChangeQuality = 0;
			controlBarViewControl.refreshLineList();
		}

		if (isAutoPlay) checkWifiAndPlay();
		else{
			mediaHandle.removeMessages(14);
			loadingViewControl.hideLoadingView();
			controlView.setVisibility(View.VISIBLE);
			controlBarViewControl.setPauseButtonStatus();
		}
	}

	/**
	 *显示暂停状态
	 */
	public void showPauseStatus() {
     	controlBarViewControl.setPauseButtonStatus();
	}

	/**
	 * Resets the position and the quality-change seek for the new object. When flag is set, the
	 * loading view appears and the poster is hidden 200 ms later.
	 */
	public void playobj(int index) {
		if (videobj != null && videobj.size() > 0 && index >= 0 && index < videobj.size()) {
			videoline.clear();
			videoline.addAll(videobj.get(index).getMediaItem());
			this.currentMediaIndex = index;
			currentPlayPosition = 0;
			ChangeQuality = 0;
			if (videoline.size() > 0) {
				setErrorViewVisible(GONE);
				if (!isSwitchRate) {
					mediaVideoItem = videoline.get(0);
				}
				isSwitchRate = false;
				setConfigDuration(videobj.get(currentMediaIndex).getDuration());
				if (flag) {
					showLoadingView();
					//当播放准备发生的时候需要隐藏，海报图。
					postDelayed(new Runnable() {
						@Override
						public void run() {
                            controlBarViewControl.hidePoster();
                        }
					}, 200);
				}
				play();
			} else {
				setErrorViewVisible(VISIBLE);
			}
		}
	}

	@Override
	public void playnext() {
		currentMediaIndex++;
		next();
	}

	private void next() {
		if (videobj.size() > 0) {
			seek(0);
			pause();
			stop(false);
			if (currentMediaIndex > (videobj.size() - 1)) {
				Log.e(TAG,"currentMediaIndex"+currentMediaIndex);
				currentMediaIndex = 0;
			}
			videoline.clear();
			videoline.addAll(videobj.get(currentMediaIndex).getMediaItem());
			play();
		} else {
			stop(false);
		}
	}

	@Override
	public void playpre() {
		if (videobj.size() > 1) {
			seek(0);
			pause();
			stop(false);
			currentMediaIndex--;
			if (currentMediaIndex < 0) {
				currentMediaIndex = videobj.size() - 1;
			}
			videoline.clear();
			videoline.addAll(videobj.get(currentMediaIndex).getMediaItem());
			play();
		}
	}

	public int getMaxVolume() {
		return controlBarViewControl.getMaxVolume();
	}

	public int getMaxLight() {
		return controlBarViewControl.getMAXLight();
	}

	/**
	 * 播放当前线路的视频
	 */
	@Override
	public void play() {
		if (!checkNetType()) {
			return;
		}
		release(false);

		if (videoline.size() > 0) {
			if(mDLNAPlayerController != null) {
				if (isInTvScreen) {
					isInTvScreen = false;
					mPlayerActionProxyHandler.isPlaying.set(false);
					hideTvScreenView();
				}
			}
			setErrorViewVisible(GONE);
			adVideoView.stop();
			if (mediaVideoItem == null) {
				mediaVideoItem = videoline.get(0);
				controlBarViewControl.setSelectedIndex(0);
			}
			// An address containing m3u8 sets HLS mode. Without cdnEncypt the raw address is used;
			// otherwise URLAuth rewrites it. A Referer header is added when the open_video_refere
			// resource is "1".
			if (mediaVideoItem != null && !TextUtils.isEmpty(mediaVideoItem.getAddress())) {

				isHLSMode = mediaVideoItem.getAddress().toLowerCase().contains(M3U8);
				if (mediaPlayer == null) {
					mediaPlayer = PlayerTools.createPlayer(mContext, playerType, allowHardDecode);
				}
				setVideoListener();
				try {
					Map<String, String> heads = new HashMap<>();
					if("1".equals(mContext.getResources().getString(R.string.open_video_refere))){
						heads.put("Referer",mContext.getResources().getString(R.string.video_referer_key));
					}

					String url = mediaVideoItem.getAddress();

					Log.e("encoded video: src ", url);

					MediaVideoObj obj = videobj.get(currentMediaIndex);
					if (mediaVideoItem.cdnEncypt()==null) {
						mediaPlayer.setDataSource(url, heads);
					}
					else{
						String authUrl= URLAuth.encode(URLAuth.EncrptMode(mediaVideoItem.cdnEncypt(), obj.getCDN_KEY(), obj.getCDN_IV()), url, isLive, isLiveReplay);
						Log.e("encoded video: dst ", authUrl);
						mediaPlayer.setDataSource(authUrl, heads);
					}

					mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC); // 音量控制类型

					mediaPlayer.setSurface(mSurface);

					mediaPlayer.setScreenOnWhilePlaying(true);
					mediaPlayer.prepareAsync();

					mCurrentState = STATE_PREPARING;
					controlBarViewControl.refreshLineList();
					isPlay = true;

					//隐藏中间播放按钮
					controlBarViewControl.centerButton.setVisibility(GONE);

					mediaHandle.sendEmptyMessage(25);
					mediaHandle.sendEmptyMessage(14);
					resume_button_playstatus();
				} catch (Exception e) {
					e.printStackTrace();
					mCurrentState = STATE_ERROR;
					mTargetState = STATE_ERROR;
					for (VideoPlayerListener videoPlayerListener : listhandle) {
						videoPlayerListener.onError(currentMediaIndex, 1, 0);
					}
					mediaHandle.removeMessages(14);
				}
			} else {
				setErrorViewVisible(VISIBLE);
			}
		} else {
			setErrorViewVisible(VISIBLE);
		}
	}

	@Override
	public void seek(long position) {
		mediaHandle.removeMessages(14);
		isSeekAction = true;
		// Seeking is ignored until videoDuration has been stored, and it is ignored
		// when the target equals the current position. In both cases isSeekAction is cleared so
		// the progress tick can resume.
		if (videoDuration != 0) {
			if (position != currentPlayPosition) {
				currentPlayPosition = (int) position;
				if (configDuration > 0) {
					controlBarViewControl.updateVideoTimeLabel((int) position, configDuration);
				} else {
					controlBarViewControl.updateVideoTimeLabel((int) position, videoDuration);
				}
				// 如果播放结束
				if (isComplete) {
					controlBarViewControl.showPlayButtonView();
				} else {
					isHandSeek = true;
					mediaPlayer.seekToX(position * 1000);
				}

			} else {
				isSeekAction = false;
			}
		} else {
			isSeekAction = false;
		}
	}

	@Override
	public void setVolume(int lastVolume) {
		controlBarViewControl.setVolume(lastVolume);
		touchSeekTipsViewControl.showSoundVolume(lastVolume);
		isSeekAction = false;
		mediaHandle.removeMessages(14);
		mediaHandle.sendEmptyMessageDelayed(14, 500);
	}

	public void setBrightness(int light) {
		controlBarViewControl.setBrightness(light);
		touchSeekTipsViewControl.showLightTips(light);
		isSeekAction = false;
		mediaHandle.removeMessages(14);
		mediaHandle.sendEmptyMessageDelayed(14, 500);
	}

	@Override
	public void pause() {
		mPlayerActionProxyHandler.pause();
        if (null!= adVideoView) {
            if(adVideoView.isPlay()) {
                adVideoView.pause();
            }
        }
        if(isAdstartplay || isAdeendplay) {
            mediaHandle.removeMessages(202);
        }

		if (isInPlaybackState()) {
			if ((mediaPlayer != null) && mediaPlayer.isPlaying()) {
				controlBarViewControl.showPauseButtonView();
				mediaPlayer.pause();
				controlBarViewControl.pause();
				mCurrentState = STATE_PAUSED;
				mediaHandle.removeMessages(14);

			}
		}
		mTargetState = STATE_PAUSED;
	}

	/**
	 * Pauses whenever a player exists, without checking isInPlaybackState or isPlaying.
	 */
	public void pauseWithNoState() {
		mPlayerActionProxyHandler.pause();
		adVideoView.pause();
		if(isAdstartplay || isAdeendplay) {
			mediaHandle.removeMessages(202);
		}
		if (mediaPlayer != null) {
			controlBarViewControl.showPauseButtonView();
			mediaPlayer.pause();
			controlBarViewControl.pause();
			mCurrentState = STATE_PAUSED;
			mediaHandle.removeMessages(14);

		}
		mTargetState = STATE_PAUSED;
	}

	@Override
	public void stop() {
		clearData();
		begin = true;
		mediaHandle.removeMessages(202);
		videoAdControl.hide();
		hideAdvertiseView();
        if (!isLive) {
            controlView.setVisibility(View.GONE);
        }
		adVideoView.stop();
		if (mediaPlayer != null) {
			mediaHandle.removeMessages(14);
			mediaPlayer.stop();
			for (VideoPlayerListener videoPlayerListener : listhandle) {
				videoPlayerListener.onstop(currentMediaIndex);
			}
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	/**
	 * Keeps the playlist when cleardata is false, as next() and playpre() need, and always hides
	 * the controls.
	 */
	public final void stop(boolean cleardata) {
		if(cleardata)
			clearData();
		begin = true;
		mediaHandle.removeMessages(202);
		videoAdControl.hide();
		hideAdvertiseView();
		controlView.setVisibility(GONE);

		adVideoView.stop();
		if (null != mediaPlayer) {
			mediaHandle.removeMessages(14);
			mediaPlayer.stop();
			for (VideoPlayerListener videoPlayerListener : listhandle) {
				videoPlayerListener.onstop(currentMediaIndex);
			}
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
			if (null != adVideoView) {
				adVideoView.stop();
			}
		}
	}

	/**
	 * Releases the player and lets the screen turn off through message 26.
	 */
	public final void stopWithChangeQuality() {
		stopPlayback();
		mediaHandle.sendEmptyMessage(26);
	}

	@Override
	public void release() {
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
			mCurrentState = STATE_IDLE;
			mTargetState = STATE_IDLE;
		}
	}

	@Override
	public void clearData() {
		currentMediaIndex = 0;
		isPlay = false;
		lastLeftTime = 0;

		if (videoline != null) {
			videoline.clear();
		}
		if (videobj != null) {
			videobj.clear();
		}
		if (mediaVideoItem != null) {
			mediaVideoItem = null;
		}
		videoDuration = 0;
		currentPlayPosition = 0;
		configDuration = -1;
		controlBarViewControl.updateVideoTimeLabel(0, 0);

	}

	@Override
	public boolean isPlaying() {
		if (mPlayerActionProxyHandler.isInTvScreen()) {
			return mPlayerActionProxyHandler.isPlaying();
		}
		if (isInPlaybackState()) {
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public long getDuration() {
		long duration = 0;
		if (isInPlaybackState()) {

			if (configDuration > 0) {
				// 播放器时长与配置时长偏差超过配置时长的60%时，以配置时长为准
				double offset = Math.abs(mediaPlayer.getDurationX().longValue() / 1000.0 - configDuration);
				if (offset > (configDuration * 0.6)) {
					return configDuration;
				}
			}
			if (mediaPlayer != null) {
				return mediaPlayer.getDurationX() / 1000;
			}
		}

		return duration;
	}

	/**
	 * Parses "HH:mm:ss" into milliseconds since the epoch for that time on the first day, in the
	 * default time zone. Unparseable text leaves mServiceTimeDuration unchanged.
	 */
	public void setServiceTime(String time) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
		Date d1 = null;
		try {
			d1 = simpleDateFormat.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (d1 == null) {
			return;
		}

		mServiceTimeDuration = d1.getTime();
		System.out.println(mServiceTimeDuration);
	}

	@Override
	public long getcurrentPlayPosition() {
		if (isInPlaybackState()) {
			currentPlayPosition = (int) (mediaPlayer.getCurrentPositionX() / 1000);
			return currentPlayPosition;
		}
		return 0;
	}

	@Override
	public void toggleFullScreenEnable(boolean isEnalbe) {
		toggleFullScreenEnable = isEnalbe;

	}

	@Override
	public boolean isToggleFullScreenEnable() {
		return toggleFullScreenEnable;
	}

	/**
	 * A suspended player only records RESUME as its target; a paused one restarts and resumes the
	 * control bar. isHandModePause is cleared either way.
	 */
	public void resume() {

		if (isShowInWebView) {
			controlBarViewControl.setFullSysUiV();
		}
        if (this.mCurrentState == STATE_SUSPEND) {
        	mTargetState = STATE_RESUME;
        }
        else if(this.mCurrentState == STATE_PAUSED) {
        	start();
        	controlBarViewControl.resume();
        }

		isHandModePause = false;
	}

	/**
	 * 设置直播进度条的时间限制
	 *
	 * @param durationLimit
	 */
	public void setLiveProgressBarTimeLimit(int durationLimit) {
		controlBarViewControl.setLiveProgressBarTimeLimit(durationLimit);
	}

	/**
	 * Shows loading, and adds the back button only when the loading background has not been made
	 * transparent.
	 */
	public void showLoadingView() {
		loadingViewControl.showLoadingView();
		if (mLoadingViewBgTransparent) {
			return;
		}
		loadingViewControl.showBackBtn(mContext, isFullScreen(), this);
	}

	public void hideLoadingView() {
		loadingViewControl.hideLoadingView();
	}


	public void hideErrorView() {
		errorView.setVisibility(GONE);
	}

	public void canShowLoadingView(boolean canShowLoading) {
		loadingViewControl.canShowLoadingView(false);
	}

	private void hideView4Ad() {
		controlBarViewControl.hideBottomView();
		controlBarViewControl.hideVideoTitle();
	}

	private void showView4Ad() {
		controlBarViewControl.showBottomView();
		controlBarViewControl.showVideoTitle();
	}

	public void showVideoTitle() {
		controlBarViewControl.showVideoTitle();
	}

	public void hideVideoTitle() {
		controlBarViewControl.hideVideoTitle();
	}

	public void setTopControlViewVisible(int visibility) {
		controlBarViewControl.setTopControlViewVisible(visibility);
	}

	public void showAdTime() {
		hideView4Ad();

	}

	public void hideAdTime() {
		showView4Ad();
	}

	/**
	 * currentMediaIndex must point into videobj, otherwise get() throws.
	 */
	public void refreshLineList() {
		videoline.clear();
		videoline.addAll(videobj.get(currentMediaIndex).getMediaItem());
		controlBarViewControl.refreshLineList();
	}

	/**
	 * Ignored while the controls are locked. The ad view is refitted 500 ms later, after the new
	 * layout has settled; errors there are swallowed.
	 */
	public void toggleFullScreen() {
		if (controlBarViewControl.isLock) {
			return;
		}
		controlBarViewControl.toggleFullScreen();
		postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					adVideoView.fitSize();
				} catch (Exception ex) {
				}
			}
		}, 500);
	}

	public void hideControlerDelay() {
		controlBarViewControl.hideControlerDelay();
	}

	public void hideControlerView() {
		controlBarViewControl.hideControlerView();

		controlBarViewControl.hideAllMenu();
	}

	public void showControlerView() {
		controlBarViewControl.showControlerView();
	}

	public void showVideoTitleInfo(String title) {
		//设置视频标题

		controlBarViewControl.showVideoTitleInfo(title);
	}

	public void showBufferTextImage(String noticeStr, String imgUrl) {
		loadingViewControl.showBufferTextImage(noticeStr, imgUrl);
	}

	public void showBufferTextImage(int imgUrl, String noticeStr) {
		loadingViewControl.showBufferTextImage(imgUrl, noticeStr);
	}

	/**
	 * Removes one registration of the listener; if it was added twice, the other registration
	 * remains.
	 */
	public void removeEventHandle(VideoPlayerListener eventHandle) {
		if (listhandle.contains(eventHandle)) {
			listhandle.remove(eventHandle);
		}
	}

	public void showNoProgramView(String msg) {
		noProgramView.showNoProgramView(msg);
	}

	public void hideNoPorgramView() {
		noProgramView.hideNoProgramView();
	}

	/**
	 * The visibility change goes through message 24 and so runs after the messages already queued.
	 * In full screen the error back button is shown here.
	 */
	public void setErrorViewVisible(int visible) {
		Message msg = mediaHandle.obtainMessage();
		msg.arg1 = visible;
		msg.what = 24;
		mediaHandle.sendMessage(msg);

		if (isFullScreen()) {
			btnErrorBack.setVisibility(VISIBLE);
		}
	}

	protected boolean mLoadingViewBgTransparent = false;
	@Override
	public boolean isFullScreen() {
		return controlBarViewControl.isFullScreen();
	}

	public void setFullScreenBtnVisible(int visibility) {
		controlBarViewControl.setFullScreenBtnVisible(visibility);
		videoAdControl.setFullScreenBtnVisible(visibility);

	}

	public void changeView() {
		videoAdControl.changeView();
	}

	/**
	 * Refreshes the ad controls for the new mode, then tells each listener the current index and
	 * whether full screen is on.
	 */
	public void toggleFullScreen(boolean isFullScreen) {

		changeView();

		for (VideoPlayerListener videoPlayerListener : listhandle) {
			videoPlayerListener.ontoggleFullScreen(currentMediaIndex, isFullScreen);
		}
	}

	public interface BeaconListener{
		void DanmuVisiable(boolean isShowing);
	}

	public TextureView mVideoSurfaceView; //视频层 代替原来的surfaceview
	public SurfaceTexture mSurfaceTexture;

	private boolean isInTvScreen; //是否在大屏中播放
	private IDLNAManager mDlnaManager; //DLNA的播放管理
	private IDLNAPlayerController mDLNAPlayerController; //播放器控制器
	/**
	 * The binder is cast to IDLNAManager and the controller is fetched once per connection. A
	 * disconnect only logs and leaves both fields as they were.
	 */
	private ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
			mDlnaManager = (IDLNAManager) iBinder;
			mDLNAPlayerController = mDlnaManager.getDLNAPlayerController();
			Log.d(TAG, "onServiceConnected");
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			Log.d(TAG, "onServiceDisconnected");
		}
	};

	private long timeKeyTemp;
	private long mRecordPosition; //记录的播放进度
	/**
	 * Removes any earlier overlay so only one exists. Its close button stops the TV and ends
	 * casting; the overlay itself swallows clicks.
	 */
	private void showTvScreenView() {
		hideTvScreenView();
		viewTvScreen = LayoutInflater.from(getContext()).inflate(R.layout.video_player_in_tv_screen, this, false);
		viewTvScreen.findViewById(R.id.image_close_tv_screen).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mDLNAPlayerController != null) {
					mDLNAPlayerController.stop();
				}
				isInTvScreen = false;
				hideTvScreenView();
			}
		});

		// 拦截点击，避免穿透到播放器
		viewTvScreen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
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

	private View viewTvScreen; //投屏时显示的浮层
	String pathUrl= "";
	String publicKeyUrl= "http://live03.media.example/ess/gettimekey";

	@Override
	public void setProgramComponentLookBack(String onTimeShiftURL) {
		controlBarViewControl.setProgramComponentLookBack( onTimeShiftURL);
	}

	@Override
	public void onLookBackResult(boolean result) {
		controlBarViewControl.onLookBackResult( result);
	}

	public void setSmallBacBtnActivity(Activity activity) {
		controlBarViewControl.setBackBtnActivity( activity);
	}
	public void setSmallView(int smallView) {
		controlBarViewControl.setSmallView( smallView);
	}
	public void setHot(String hot) {
		controlBarViewControl.setHot( hot);
	}
	/**
	 * Adding 0.5 rounds to the nearest pixel: 15 dp at density 1.5 gives 22.5 + 0.5, so 23.
	 */
	public int dpToPx(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	@Override
	public void setProgramList(List<IProgram> list) {
		controlBarViewControl.setProgramList(list);
	}
	public OnLookBackTimeStampChangedListener iPlayerProgramLookBack;

	/**
	 * Forwards look-back changes from the control bar to the external listener, if one is set.
	 */
	@Override
	public void onLookBackTimeStampChanged(long timeStamp) {
		if (iPlayerProgramLookBack!=null){
			iPlayerProgramLookBack.onLookBackTimeStampChanged( timeStamp);
		}
	}

	public void setPlayControllerType(int type) {
		controlBarViewControl.setPlayControllerType( type);
	}
	public void setPlayControllerType(int controllerType,boolean fresh) {
		controlBarViewControl.setPlayControllerType( controllerType, fresh);
	}
	public boolean isMute(){
		return mute;
	}
	public void showMute() {
		controlBarViewControl.showMute();
	}
	/**
	 * The mute flag is stored even with no player, but the volume and mute icon change only when a
	 * player exists; 0/0 and 1/1 are the left and right gains.
	 */
	public void setPlayerMute(boolean play) {
		mute = play;
		if(mediaPlayer==null) return;
		if (play){
			mediaPlayer.setVolume(0,0);
			controlBarViewControl.setMuteUIChange(true);
		}else {
			mediaPlayer.setVolume(1,1);
			controlBarViewControl.setMuteUIChange(false);
		}
	}

	public BeaconListener beaconListener;
	public void setDanmuView(View danmuView, boolean isFullScreen, BeaconListener beaconListener) {
		controlBarViewControl.setDanmuVIew( danmuView, isFullScreen);
		this.beaconListener=beaconListener;
	}
	public void hideDamuViewSend(){
	}

	public void showDamuViewSend(){
	}


	@Deprecated
	public void showPlayCenterButton(boolean isPlay) {

	}
    public void setPlayedTime(long timeStamp,int serverTimeOffset) {
		controlBarViewControl.setPlayedTime( timeStamp, serverTimeOffset);
	}

	public void setTitleLeftIcon(int resId){
		controlBarViewControl.setTitleIcon(resId);
	}

    /**
     * Hides the shield first, then for VISIBLE loads the image unless the Activity is destroyed;
     * the Activity cast is inside the try, so failure gives a black background. Loading and poster
     * are hidden as well.
     */
    public void setLiveIvPoser(String url,int visible) {
		shiledImage.setVisibility(GONE); //防止再次加载图片耽误时间 每次先隐藏视图
		if(visible == VISIBLE) {
			try{
				if (!((Activity) getContext()).isDestroyed())
					Glide.with(getContext()).load(url).into(shiledImage);
			}catch (Exception e){
				shiledImage.setBackgroundColor(0xFF000000);
			}
			loadingViewControl.hideLoadingView();
			loadingViewControl.hidePoster();
		}
		shiledImage.setVisibility(visible);
	}
	private ImageView shiledImage;

	public void hideControl(){
		controlView.setVisibility(View.VISIBLE);
		controlBarViewControl.hidePoster();
		controlBarViewControl.hideCenter();
	}

	public void hideVideoSurfaceView() {
	}
	public void showVideoSurfaceView() {
	}

	/**
	 * Also makes showLoadingView skip the back button.
	 */
	public void setLoadingViewBgTransparent() {
		mLoadingViewBgTransparent = true;
		loadingView.setBackgroundColor(Color.TRANSPARENT);
	}

	/**
	 * DLNA results. UI work is posted to the view's thread. A successfully set URL is followed by
	 * play, and failures show a short toast.
	 */
	class DLNAPlayerActionEventListener implements IDLNAPlayerActionEventListener {
		@Override
		public void onSetPlayUrlSuccess(ActionCallback callback) {
			post(new Runnable() {
				@Override
				public void run() {
					mDLNAPlayerController.play();
				}
			});
		}

		@Override
		public void onSetPlayUrlFailed(ActionCallback callback) {
			Log.d(TAG, "onSetPlayUrlFailed");
			post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(getContext(), "投屏失败", Toast.LENGTH_SHORT).show();
				}
			});
		}

		/**
		 * The proxy flag is set immediately; the overlay, the casting flag and onResume for each
		 * listener follow on the UI thread.
		 */
		@Override
		public void onPlaySuccess(ActionCallback callback) {
			Log.d(TAG, "onPlaySuccess");
			mPlayerActionProxyHandler.isPlaying.set(true);
			post(new Runnable() {
				@Override
				public void run() {
					showTvScreenView();
					isInTvScreen = true;
					if (listhandle != null && listhandle.size() != 0) {
						for (VideoPlayerListener videoPlayerListener : listhandle) {
							videoPlayerListener.onResume(currentMediaIndex);
						}
					}
				}
			});
		}

		@Override
		public void onPlayFailed(ActionCallback callback) {
			Log.d(TAG, "onPlayFailed");
			post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(getContext(), "投屏失败", Toast.LENGTH_SHORT).show();
				}
			});
		}

		/**
		 * Marks the TV as paused and notifies listeners with onpause on the UI thread.
		 */
		@Override
		public void onPauseSuccess(ActionCallback callback) {
			Log.d(TAG, "onPauseSuccess");
			mPlayerActionProxyHandler.isPlaying.set(false);
			post(new Runnable() {
				@Override
				public void run() {
					if (listhandle != null && listhandle.size() != 0) {
						for (VideoPlayerListener videoPlayerListener : listhandle) {
							videoPlayerListener.onpause(currentMediaIndex);
						}
					}
				}
			});
		}

		@Override
		public void onPauseFailed(ActionCallback callback) {
			Log.d(TAG, "onPauseFailed");
		}

		@Override
		public void onStopSuccess(ActionCallback callback) {
			mPlayerActionProxyHandler.isPlaying.set(false);
			Log.d(TAG, "onStopSuccess");
		}

		@Override
		public void onStopFailed(ActionCallback callback) {
			Log.d(TAG, "onStopFailed");
		}

		@Override
		public void onGetPositionInfoFailed(ActionCallback callback) {
		}

		@Override
		public void onGetPositionInfoReceived(ActionCallback callback) {
		}

		@Override
		public void onGetPositionInfoSuccess(ActionCallback callback) {
		}

		@Override
		public void onGetVolumeFailed(ActionCallback callback) {
		}

		@Override
		public void onGetVolumeReceived(ActionCallback callback) {
		}

		@Override
		public void onGetVolumeSuccess(ActionCallback callback) {
		}

		@Override
		public void onSeekFailed(ActionCallback callback) {
		}

		@Override
		public void onSeekSuccess(ActionCallback callback) {
		}

		@Override
		public void onSetMuteFailed(ActionCallback callback) {
		}

		@Override
		public void onSetMuteSuccess(ActionCallback callback) {
		}

		@Override
		public void onSetVolumeFailed(ActionCallback callback) {
		}

		@Override
		public void onSetVolumeSuccess(ActionCallback callback) {
		}
	}

	public class EventHandle implements ISBIjkPlayerListener {
		private static final long DEAD_LOAD_CHECK_TIME = 30000L;

		@Override
		public void onPrepared(IMediaPlayer player) {
			if (!isLive) {
				controlBarViewControl.showPoster();
			}
			isComplete = false;
			isPrepared = true;
			isPlay = true;
			mCurrentState = STATE_PREPARED;
			videoDuration = (int) getDuration();
			if (seekPosition != 0) {
				seek(seekPosition);
				seekPosition = 0;
			}
			if (netChangePosition != 0) {
				seek((int) (netChangePosition / 1000));
				netChangePosition = 0;
			}
			mCurrentState = STATE_PREPARED;
			mTargetState = STATE_PLAYING;
			mediaHandle.sendEmptyMessage(14);
			for (VideoPlayerListener videoPlayerListener : listhandle) {
				videoPlayerListener.onPrepared(currentMediaIndex);
			}
			// Message 200 restores a quality-change position, if any, once the new stream is
			// ready.
			mediaHandle.sendEmptyMessage(200);
			mediaHandle.sendEmptyMessage(204);
			setVideoFit_Full();
		}

		@Override
		public void onBufferingUpdate(IMediaPlayer player, int percent) {
			mediaHandle.removeMessages(19);
			mediaHandle.removeMessages(18);
			for (VideoPlayerListener videoPlayerListener : listhandle) {
				videoPlayerListener.onPlayingBufferCache(currentMediaIndex, percent);
			}
			if (percent == 100) {
				isHandSeek = false;
				isSeekAction = false;
				loadingViewControl.hideLoadingView();
				mediaHandle.sendEmptyMessage(14);
			} else {
				if (startBuffer) {
					loadingViewControl.showBufferPercent(percent);
				} else {
					loadingViewControl.hideLoadingView();
					loadingViewControl.hidePoster();
					controlBarViewControl.hidePoster();
				}
				Message msg = mediaHandle.obtainMessage();
				msg.arg1 = currentPlayPosition;
				msg.what = 18;
				mediaHandle.sendMessageDelayed(msg, 2000);
				Message deadLoadMsg = mediaHandle.obtainMessage();
				deadLoadMsg.arg1 = currentPlayPosition;
				deadLoadMsg.what = 19;
				mediaHandle.sendMessageDelayed(deadLoadMsg, DEAD_LOAD_CHECK_TIME);
			}
		}

		@Override
		public void onCompletion(IMediaPlayer player) {
			mCurrentState = STATE_PLAYBACK_COMPLETED;
			mTargetState = STATE_PLAYBACK_COMPLETED;
			Log.e(TAG, "onCompletion");
			mediaHandle.removeMessages(14);
			isComplete = true;
			isPlay = false;
			if (isHandeModeComplete) {
				return;
			}
			if (isErrorLine) {
				isErrorLine = false;
				errorLines.add(playLineIndex);
				int nextLineIndex = getNextLineIndex();
				if (nextLineIndex == -1) {
					setErrorViewVisible(VISIBLE);
					Log.e(TAG, "播放线路 全部出错");
					return;
				}
				playLineIndex = nextLineIndex;
				mediaVideoItem = videoline.get(playLineIndex);
				controlBarViewControl.selectedIndex = playLineIndex;
				setErrorViewVisible(GONE);
				controlBarViewControl.refreshLineList();
				Log.e(TAG, "找到新的播放线路:" + playLineIndex);
			}
			if (videoDuration <= 0 && configDuration <= 0) {
				showLoadingView();
				currentPlayPosition = 0;
				Log.e(TAG, "直播的 paly-->");
				play();
			} else {
				Log.e(TAG, "videoDuration=" + videoDuration + "=currentPlayPosition=" + currentPlayPosition
						+ "=configDuration=" + configDuration);
				// Counts as the real end within one second of either duration. For example, with a
				// duration of 120, position 119 ends playback, while position 100 restarts play().
				if ((videoDuration > 0 && currentPlayPosition + 1 >= videoDuration)
						|| (configDuration > 0 && currentPlayPosition + 1 >= configDuration)) {
					currentPlayPosition = 0;
					controlBarViewControl.showPoster();
					controlBarViewControl.showReplayBtn();
					isComplete = true;
					controlBarViewControl.updateVideoTimeLabel(0, (int) getDuration());
					playEnd();
					clearAdStartItem();
					// End ads take over: the main player's surface is detached and the ad queue
					// starts at its first item.
					if (adendList.size() > 0) { //播放片尾广告
						if (mediaPlayer != null) {
							mediaPlayer.setSurface(null);
						}
						controlBarViewControl.hideView();
						adVideoView.clearData();
						adVideoView.show();
						adTotalTime = 0;
						setAdEndTotalTime();
						isAdeendplay = true;
						adVideoView.addAdVideoItem(adendList, false);
						adVideoView.setVideoAdListenter(adVideoPlayListener);
						adVideoView.PlayAdVideo(0);
						hideVideoSurfaceView();
					} else {
						controlBarViewControl.showControlerView();
					}
					for (VideoPlayerListener videoPlayerListener : listhandle) {
						videoPlayerListener.oncomplete(currentMediaIndex);
					}
				} else {
					showLoadingView();
					Log.e(TAG, "点播 的 paly-->");
					play();
				}
			}
		}

		@Override
		public void onSeekComplete(IMediaPlayer player) {
			Log.d(TAG, "onSeekCompletes");
			if (isBeforeChangeQualitPause) {
				pause();
				showControlerView();
			}
			for (VideoPlayerListener videoPlayerListener : listhandle) {
				videoPlayerListener.onSeekComplete(currentMediaIndex);
			}
			isHandSeek = false;
			isSeekAction = false;
			mediaHandle.sendEmptyMessage(14);
			loadingViewControl.hideLoadingView();
		}

		@Override
		public boolean onError(IMediaPlayer player, int what, int extra) {
			mCurrentState = STATE_ERROR;
			mTargetState = STATE_ERROR;
			isErrorLine = true;
			if (what == -1010) {
				isErrorLine = true;
			}
			mediaHandle.removeMessages(14);
			Log.d(TAG, "onError arg0:" + player + " arg1:" + what);
			for (VideoPlayerListener videoPlayerListener : listhandle) {
				videoPlayerListener.onError(currentMediaIndex, what, extra);
			}
			isPlay = false;
			return false;
		}

		@Override
		public boolean onInfo(IMediaPlayer player, int what, int extra) {
			if (what != 701) { // 非缓冲开始
				if (what != 702) { // 非缓冲结束
					if (what == 10001) {
						Log.w("APPTAG", "MEDIA_INFO_VIDEO_ROTATION_CHANGED");
					}
				} else {
					startBuffer = false;
					loadingViewControl.hideLoadingView();
					mediaHandle.sendEmptyMessage(14);
					for (VideoPlayerListener videoPlayerListener : listhandle) {
						videoPlayerListener.onEndBuffer(currentMediaIndex);
					}
				}
			} else {
				startBuffer = true;
				mediaHandle.removeMessages(14);
				mediaHandle.sendEmptyMessageDelayed(14, 200);
				if (flag) {
					showLoadingView();
				}
				for (VideoPlayerListener videoPlayerListener : listhandle) {
					videoPlayerListener.onstartBuffer(currentMediaIndex);
				}
			}
			return false;
		}

		@Override
		public void onVideoSizeChanged(IMediaPlayer player, int width, int height, int sarNum, int sarDen) {
			mVideoWidth = player.getVideoWidth();
			mVideoHeight = player.getVideoHeight();
			mVideoSarNum = sarNum;
			mVideoSarDen = sarDen;
			originalVideoWidth = width;
			originalVideoHeight = height;
			Log.e("", "==setVideoSize==" + width + "  " + height + " " + sarNum + "  " + sarDen);
			if (isFIrst) {
				isFIrst = false;
				setVideoFit_Full();
			}
		}
	}
}
