/*
 * Plays one on-demand audio article through AudioVodPlayService: commands go out as startService
 * intents carrying an "Action" extra, and progress, completion and toggle events come back through
 * AudioVodBroadcast. onCreate restores the saved stream line and play mode, builds the pop-ups and
 * registers the receiver, and gotoPlay fetches the article detail and related list 500 ms later.
 * AudioDetailCallBack takes the detail and either resumes a continuing session or goes through the
 * network check. sendPlayCMD parses the article's audio JSON into stream lines and plays the
 * selected one. lineIndex, VodPlayMode, isPlay and isComplete are shared by these callbacks, and
 * finish uses them to keep playback behind a floating window or to stop it and clear saved state.
 */
package com.fenralia.app.newsmodule.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.SharedPreferencesCompat;

import com.torvarex.collect.AcquisitionManager;
import com.quaroTo.ReportManager;
import com.fenralia.app.appfactory.cache.UserRecommend;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.cloud.ijkplayersdk.music.MusicPlayer;
import com.norretra.vrplay.ui.Tools;
import com.fenralia.app.model.adaptor.BaseAdaptor;
import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleItemReciver;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.model.news.PayTipsUtilsKt;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.addnewslike.p.NewsLikePresenter;
import com.fenralia.app.newsmodule.broadcast.AudioVodBroadcast;
import com.fenralia.app.newsmodule.service.AudioConst;
import com.fenralia.app.newsmodule.service.AudioVodPlayService;
import com.fenralia.app.newsmodule.service.servicenotification.MediaNotificationManager;
import com.fenralia.app.newsmodule.utils.Addintegral;
import com.fenralia.app.newsmodule.utils.DomainUtil;
import com.fenralia.app.newsmodule.utils.KillMusicUtils;
import com.fenralia.app.newsmodule.utils.NewsDetailInvoker;
import com.fenralia.app.newsmodule.utils.RelativeNewsInvoker;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.newsmodule.utils.VideoAudioActivityRunningTask;
import com.fenralia.app.newsmodule.view.AudioBottomPopWin;
import com.fenralia.app.newsmodule.view.SpinnerPopWindow;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.shared.AppSharePreference;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The three interfaces carry service broadcast callbacks, taps in the portrait stream-line pop-up,
 * and the related-article list result.
 */
public class AudioVodDetailActivity extends BaseAudioActivity implements AudioVodBroadcast.AudioVodBroad
		, AdapterView.OnItemClickListener
		, DataInvokeCallBack<ArticleListData> {
	AudioDetailCallBack audioDetailCallBack;
	NewsDetailInvoker newsDetailInvoker;
	RelativeNewsInvoker relativeNewsInvoker;
	AudioVodRelativeBottomFragment<ArticleItem> audioRelativePopWin;
	AudioBottomPopWin<String> audioBottomPopWin;
	/**
	 * Line title mapped to URL in JSON order; a duplicate title overwrites the earlier URL.
	 */
	Map<String, String> lineMap = new LinkedHashMap<String, String>();
	/**
	 * Position of the chosen line in streamLabelList; -1 means none is chosen yet, and sendPlayCMD
	 * then picks the last line.
	 */
	int lineIndex = -1;

	/**
	 * Line titles in JSON order, shared by both line pickers, so a tapped row's position is used
	 * directly as lineIndex.
	 */
	List<String> streamLabelList = new ArrayList<String>();
	AudioStreamLineAdaptor streamLabelAdaptor;
	AuidoRealtiveAdaptor audioRelativeAdaptor;

	SpinnerPopWindow<String> mSpinnerPop;
	Animation showAnimation;
	BaseAdapter myAdadpter = null;
	/**
	 * Mirrored in preferences and in the service as code 65281 for single loop and 65282 for order
	 * play.
	 */
	MusicPlayer.PlayCode VodPlayMode = MusicPlayer.PlayCode.ORDER_PLAY;

	/**
	 * Used both as the preference key and as the intent extra name for the play-mode code.
	 */
	final String PlayMode = "PlayMode";
	int playListIndex = -1;
	/**
	 * Seek target in milliseconds held while playback is complete; startPlay sends it once and
	 * resets it to 0.
	 */
	long seekTime;
	AudioVodBroadcast broadcast;
	protected List<ArticleItem> audioList = new ArrayList<ArticleItem>();
	/**
	 * Set when the user starts dragging the seek bar; it only controls the progress log.
	 */
	boolean isSeekAction = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Other running audio and video screens are cleared and this one registered before the
		// base class builds its views.
		VideoAudioActivityRunningTask.clearAllVideoTask();
		VideoAudioActivityRunningTask.clearAllAudioTask();
		VideoAudioActivityRunningTask.AudioActivity.add(this);
		super.onCreate(savedInstanceState);
		programBtn.setVisibility(View.GONE);
		// In full screen the collection button is pinned to the parent start (ConstraintLayout
		// uses 0 for the parent) and its chain spreads inside.
		if (isFullScreen()) {
			ViewGroup.LayoutParams layoutParams = collectionBtn.getLayoutParams();
			if (layoutParams instanceof ConstraintLayout.LayoutParams) {
				((ConstraintLayout.LayoutParams) layoutParams).startToStart = 0;
				((ConstraintLayout.LayoutParams) layoutParams).horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_SPREAD_INSIDE;
				collectionBtn.setLayoutParams(layoutParams);

			}
		}
		// The line index is saved as an Integer and read back through its string form, e.g. 2
		// becomes "2" and then 2.
		Map datas = AppSharePreference.getSharedData(TAG, this);
		if (datas != null && datas.containsKey(TAG)) {
			lineIndex = Integer.valueOf("" + datas.get(TAG));
		}


		Map datas2 = AppSharePreference.getSharedData(PlayMode, this);
		if (datas2 != null && datas2.containsKey(PlayMode)) {
			int code = Integer.valueOf("" + datas2.get(PlayMode));
			// Only 65281, the code togglePlayMode writes for single loop, selects loop play; any
			// other saved code falls back to order play.
			if (code == 65281) {
				VodPlayMode = MusicPlayer.PlayCode.SINGLE_LOOP_PLAY;
			} else {
				VodPlayMode = MusicPlayer.PlayCode.ORDER_PLAY;
			}
		}
		// The full-screen line spinner must exist before showStreamLine can use it.
		iniSpinner();

		audioBottomPopWin = new AudioBottomPopWin<String>(this);
		audioRelativeAdaptor = new AuidoRealtiveAdaptor(this, audioList);
		audioRelativePopWin = new AudioVodRelativeBottomFragment<ArticleItem>(this);
		audioRelativePopWin.setItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Taps are offset by the list's header rows, and positions past the end of
				// audioList are ignored.
				position -= audioRelativePopWin.audio_bottom_list.getHeaderViewsCount();
				if (position > audioList.size() - 1) {
					return;
				}
				ArticleItem item = audioList.get(position);
				if (item == null) {
					return;
				}
				// Picking a related item replaces the current article, refreshes its arguments,
				// puts the controls back into the waiting state and schedules a new detail fetch.
				articleItem = item;
				if (articleItem != null) {
					readStatus();
				}
				setArgs();
				customViewLayout();
				gotoPlay();
				resetSeek();
			}
		});


		audioBottomPopWin.setItemClickListener(this);

		customViewLayout();
		initBroad();

		audioDetailCallBack = new AudioDetailCallBack();
		newsDetailInvoker = new NewsDetailInvoker(audioDetailCallBack);

		relativeNewsInvoker = new RelativeNewsInvoker(this);


		// The "Audio" preferences hold the id of the last audio played; AudioDetailCallBack clears
		// them, so a missing id reads as 0.
		SharedPreferences preferences = getSharedPreferences("Audio", Activity.MODE_PRIVATE);

		long audioID = Long.valueOf(preferences.getLong("Audio_ID", 0));
		// When auto-play is on and the stored id is a different article, the running on-demand
		// playback is stopped first.
		if (audioID != articleItem.getId() && isAutoPlay) {
			KillMusicUtils.stopAudioVod(this);
		}
		gotoPlay();
		updatePlayModeDrawable();

		// Progress starts at 0 until the first time broadcast arrives.
		seekbar.setProgress(0);
		setSeekBarListener();

		onPageStart();
	}


	@Override
	protected void bindAudioService() {
		// BIND_AUTO_CREATE starts the service if it is not running; AudioDetailCallBack later
		// reads its play state through serviceBinder.
		Intent serviceIntent = new Intent(this, AudioVodPlayService.class);
		bindService(serviceIntent, audioServiceConnect, BIND_AUTO_CREATE);
	}

	/**
	 * Only the end of a drag issues a seek, so one drag sends one command; progress is in seconds
	 * because updateCurrentTime sets the maximum in seconds.
	 */
	protected void setSeekBarListener() {
		SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
				if (isSeekAction) {
					Log.v(TAG, "progress: " + i);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				isSeekAction = true;
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				int progress = seekBar.getProgress();
				seek(progress);
				Log.v(TAG, "seek to " + progress);
			}
		};
		seekbar.setOnSeekBarChangeListener(onSeekBarChangeListener);

	}

	/**
	 * Seconds become milliseconds, e.g. 75 becomes 75000. While a stream is loaded the service
	 * seeks directly. After completion the target is kept in seekTime and playback goes through
	 * the network check again.
	 */
	protected void seek(int pos) {
		if (!isComplete) {
			Intent intent = new Intent();
			intent.putExtra("Action", AudioConst.DirectSeek);
			intent.setClass(this, AudioVodPlayService.class);
			intent.putExtra("time", pos * 1000L);
			startService(intent);
		} else {
			seekTime = pos * 1000L;
			checkNetAndsendPlayCMD();
		}
	}

	protected void gotoPlay() {

		// With auto-play on, live audio is stopped so the two players don't overlap.
		if (isAutoPlay) {
			KillMusicUtils.stopAudioLive(this);
		}
		// The detail request runs 500 ms later on the root view; getAudioDetail returns early if
		// the screen has finished by then.
		mRootView.postDelayed(new Runnable() {
			@Override
			public void run() {
				getAudioDetail();
			}
		}, 500);
	}


	@Override
	public void netChangeStopPlay() {
		super.netChangeStopPlay();
		Log.d(TAG, "netChangeStopPlay  togglePauseBtn.setImageResource(R.drawable.audio_playbtn)");
		// On a network loss the play icon is shown and made unclickable while VOD playback is
		// stopped.
		togglePauseBtn.setImageResource(R.drawable.audio_playbtn);
		togglePauseBtn.setClickable(false);
		KillMusicUtils.stopAudioVod(this);

	}

	@Override
	public void netChangePlay() {
		super.netChangePlay();
		// When the network comes back, the stream lines are parsed again and the selected one is
		// played.
		sendPlayCMD();
	}

	@Override
	protected void onPaidAudio(String url) {
		// The returned string replaces the article's audio field, which sendPlayCMD parses as
		// JSON.
		articleItem.setAudio(url);
		checkNetAndsendPlayCMD();

	}

	protected void checkNetAndsendPlayCMD() {
		Log.d(TAG, "checkNetAndsendPlayCMD");
		// The check is skipped in the cases checkNetType filters below.
		checkNetType();
	}

	@Override
	public void success(ArticleListData context) {
		// The list is cleared first, so a response with a false state leaves no related items and
		// openProgramList shows its toast.
		audioList.clear();
		if (context.state) {
			audioList.addAll(context.articleList);
		}

	}

	/**
	 * Rows for the related-article pop-up: payTips sets each title with its pay label, and the row
	 * at playListIndex uses the palette colour.
	 */
	class AuidoRealtiveAdaptor extends BaseAdaptor<ArticleItem> {

		public AuidoRealtiveAdaptor(Context context, List<ArticleItem> list) {
			super(context, list);
		}

		public AuidoRealtiveAdaptor(Context context) {
			super(context);
		}

		@Override
		public View getView(int postion, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.aappfactory_audiorealtive_item, null);
			}
			TextView tView = (TextView) Utility.findViewById(convertView, R.id.audioLineItem);
			PayTipsUtilsKt.payTips(tView, mContext.getResources().getText(R.string.pay_a_pei), getItem(postion)
					, mContext.getResources().getDimensionPixelSize(R.dimen.pay_label_size),
					mContext.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius)

			);
			if (postion == playListIndex) {
				tView.setTextColor(getPaletteColor());
			} else {
				tView.setTextColor(Color.BLACK);
			}
			return convertView;
		}

		@Override
		public int getCount() {
			// Reports 0 rather than failing when the adaptor has no data.
			if (mContentListData != null) {
				return mContentListData.size();
			}
			return 0;
		}
	}

	/**
	 * Puts the controls into a waiting state: prev/next hidden, toggle and seek bar disabled,
	 * times zeroed. The toggle is enabled again by playWithKinds or startPlay, and the seek bar by
	 * the detail callback or the first time update.
	 */
	protected void customViewLayout() {
		next_audioBtn.setVisibility(View.GONE);
		prev_audioBtn.setVisibility(View.GONE);
		next_audioBtn.setClickable(false);
		prev_audioBtn.setClickable(false);
		togglePauseBtn.setClickable(false);

		String currentTime = Tools.convertTimeFormat(0);
		currentPlayPosition.setText(currentTime);
		totoalLength.setText("");
		seekbar.setEnabled(false);
		loopModeBtn.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.loopModeBtn) {
			togglePlayMode();
		}
	}


	/**
	 * Flips between single loop and order play, saves the code, updates the icon and sends
	 * ChangePlayMode so the service switches mode for the current stream.
	 */
	protected void togglePlayMode() {
		int code;
		if (VodPlayMode == MusicPlayer.PlayCode.SINGLE_LOOP_PLAY) {
			VodPlayMode = MusicPlayer.PlayCode.ORDER_PLAY;
			code = 65282;
		} else {
			VodPlayMode = MusicPlayer.PlayCode.SINGLE_LOOP_PLAY;
			code = 65281;
		}
		Map<String, Integer> datas = new HashMap<>();
		datas.put(PlayMode, code);
		AppSharePreference.saveData(PlayMode, datas, this);
		updatePlayModeDrawable();
		Intent intent = new Intent();
		intent.setClass(this, AudioVodPlayService.class);
		intent.putExtra("Action", AudioConst.ChangePlayMode);
		intent.putExtra(PlayMode, code);
		startService(intent);

	}

	@Override
	protected void setArgs() {
		super.setArgs();
		updatePlayModeDrawable();
		resetSeek();
	}

	/**
	 * 重置播放进度UI
	 */
	private void resetSeek() {
		String totalTime = Tools.convertTimeFormat(0);
		String currentTime = Tools.convertTimeFormat(0);
		currentPlayPosition.setText(currentTime);
		totoalLength.setText(totalTime);
		seekbar.setProgress(0);
	}

	protected void updatePlayModeDrawable() {
		Drawable drawable;
		// Four cases: in full screen the same icon is tinted with the palette colour for loop and
		// white for order; otherwise separate selected and normal drawables are used.
		if (VodPlayMode == MusicPlayer.PlayCode.SINGLE_LOOP_PLAY) {
			if (isFullScreen()) {
				drawable = tintDrawable(R.drawable.audio_play_order, getPaletteColor());
			} else {
				drawable = getResources().getDrawable(R.drawable.audio_play_order_select);
			}
		} else {
			if (isFullScreen()) {
				drawable = tintDrawable(R.drawable.audio_play_order, Color.WHITE);
			} else {
				drawable = getResources().getDrawable(R.drawable.audio_play_order);
			}
		}
		// Pressed and normal images are the same drawable, so the button shows no pressed state.
		loopModeBtn.pressImg = drawable;
		loopModeBtn.normalImg = drawable;
		loopModeBtn.updateEffDrawable();
	}

	@Override
	public void checkNetType() {
		// When the screen came from the audio floating window or continues a running session, the
		// base network check is skipped and no new play command comes from it.
		if (!fromAudioWinUtils && !continuePlay) {
			super.checkNetType();
		}
	}


	protected void sendPlayCMD() {
		try {
			// The audio field is a JSON object with a "PC" array of {title, url} and a
			// "cdnConfigEncrypt" string; a missing array or invalid JSON ends in the catch and
			// shows the error toast.
			JSONObject jsonObject = new JSONObject(articleItem.getAudio());
			JSONArray jsonArray = jsonObject.optJSONArray("PC");
			cdnEncrypt = jsonObject.optString("cdnConfigEncrypt");

			streamLabelList.clear();
			lineMap.clear();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject one = jsonArray.optJSONObject(i);
				String title = one.optString("title");
				url = one.optString("url");
				lineMap.put(title, url);
				// Only one entry is played. With no saved index the last entry is used if its URL
				// is non-empty (3 lines give index 2); otherwise the entry at lineIndex is used.
				// If the saved index is out of range or its URL is empty, nothing plays.
				if (lineIndex == -1) {
					if (i == jsonArray.length() - 1 && !TextUtils.isEmpty(url)) {
						lineIndex = i;
						playWithKinds(url, articleItem, cdnEncrypt);
						streamLineBtn.setText(title);
					}
				} else {
					if (i == lineIndex && !TextUtils.isEmpty(url)) {
						lineIndex = i;
						playWithKinds(url, articleItem, cdnEncrypt);
						streamLineBtn.setText(title);
					}

				}
				streamLabelList.add(title);
			}

		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.show(this, R.string.noraml_newserror);
		}
	}


	/**
	 * Rows for the stream-line pickers: a row is checked when its title equals the line button's
	 * text, so rows with the same title are all checked.
	 */
	class AudioStreamLineAdaptor extends BaseAdaptor<String> {


		public AudioStreamLineAdaptor(Context context, List<String> list) {
			super(context, list);
		}

		public AudioStreamLineAdaptor(Context context) {
			super(context);
		}


		@Override
		public View getView(int postion, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.aappfactory_vod_audiosource_change_item, null);
			}
			TextView tView = (TextView) Utility.findViewById(convertView, R.id.audioLineItem);
			tView.setText((CharSequence) getItem(postion));

			ImageView imageChecked = (ImageView) Utility.findViewById(convertView, R.id.image_checked);


			if (streamLineBtn.getText().equals(getItem(postion))) {
				imageChecked.setImageResource(R.drawable.image_check);

			} else {

				imageChecked.setImageResource(R.drawable.image_uncheck);
			}

			return convertView;
		}
	}


	@Override
	void openProgramList() {


		// With no related items a toast is shown and the pop-up is not opened.
		int count = audioRelativeAdaptor.getCount();

		if (count == 0) {
			ToastUtil.showCustomView(this, R.string.no_releative_audio_resource);
			return;
		}
		audioRelativePopWin.show(mRootView, false);
		if (isFullScreen()) {
			audioRelativePopWin.setListviewBackgroundColor(Integer.MAX_VALUE);
		}
		audioRelativePopWin.setListAdaptor(audioRelativeAdaptor);
	}

	/**
	 * Receives time updates, completion and toggle requests; this activity handles them through
	 * the AudioVodBroad callbacks.
	 */
	protected void initBroad() {

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("AudioVod_UpdateTime");
		intentFilter.addAction("AudioVodComplete");
		intentFilter.addAction("toggle_vod_audio");

		broadcast = new AudioVodBroadcast();

		registerReceiver(broadcast, intentFilter);//注册广播

		// finish checks this flag so the receiver is unregistered only once.
		broadcast.isRegits = true;
		// 由当前Activity处理广播回调
		broadcast.audioLiveBroadHanlder = this;

		// CREATE_ACTIVITY is sent to the service right after registering, before any play command.
		Intent intent = new Intent();
		intent.putExtra("Action", AudioConst.CREATE_ACTIVITY);
		intent.setClass(this, AudioVodPlayService.class);
		startService(intent);

	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}


	@Override
	protected void initView() {
		super.initView();

	}

	@Override
	protected List<View> getPaidViews() {
		List<View> viewList = new ArrayList<View>();
		viewList.add(seekbar);
		return viewList;
	}

	@Override
	public void finish() {
		// The floating window is offered only when a line index was saved by startPlay or a line
		// pick and audio is playing.
		Map datas = AppSharePreference.getSharedData(TAG, this);
		boolean haveVideoUrl = false;
		if (datas != null && datas.containsKey(TAG)) {
			if (isPlay) {
				haveVideoUrl = true;
			}

		}
		boolean ipad = DeviceInfo.getDeviceInfo(this).isPad();
		// On a phone that is playing with a saved line, playback continues behind the floating
		// window. On a phone that is playing without one, neither branch runs. Otherwise VOD
		// playback stops, the saved line and mode are cleared and the floating window is hidden.
		if (isPlay && !ipad) {
			if (haveVideoUrl) {
				sendShowFloaWinMsg();
			}
		} else if (!isPlay || ipad) {
			KillMusicUtils.stopAudioVod(this);
			AppSharePreference.clearShareData(TAG, this);
			AppSharePreference.clearShareData(PlayMode, this);
			sendHideFloaWinMsg();


		}
		// This action is sent on every finish, before the network invokers and the receiver are
		// released.
		KillMusicUtils.audioVodAction(this, 6);
		super.finish();

		if (newsDetailInvoker != null) {
			newsDetailInvoker.destory();
		}
		newsDetailInvoker = null;
		if (relativeNewsInvoker != null) {
			relativeNewsInvoker.destory();
		}
		relativeNewsInvoker = null;

		// Detaching the handler before unregistering keeps a late broadcast from calling back into
		// the finished screen.
		if (broadcast != null && broadcast.isRegits) {
			broadcast.isRegits = false;
			broadcast.audioLiveBroadHanlder = null;
			unregisterReceiver(broadcast);
			KillMusicUtils.audioVodAction(this, 65283);


		}


	}



	protected void getAudioDetail() {


		// Guards the 500 ms delayed call from gotoPlay, which may fire after the screen has
		// finished.
		if (isFinish) {
			return;
		}
		{
			// The related list is requested before the detail; its result arrives in
			// success(ArticleListData).
			relativeNewsInvoker.getRelativeVideoList("" + articleItem.getId());
		}
		String catid = "";
		if (catalogItem != null) {
			catid = catalogItem.getCatid();
		}

		UserInfo info = UserInfo.getUserInfo(getBaseContext());
		// Logged-in users get the uid variant of the detail call, and catid stays empty when there
		// is no catalog item.
		if (info.isLogin()) {
			newsDetailInvoker.getArticleByIdWithUid("" + articleItem.getId(), catid, info.getUserid());

		} else {
			newsDetailInvoker.getArticleById("" + articleItem.getId(), info.getUserid(), catid);
		}

	}


	protected void playWithKinds(String url, ArticleItem articleItem, String cdnEncrypt) {
		// Without auto-play the stream is not started; the play icon is shown and made clickable
		// so the user starts it by tapping.
		if (isAutoPlay) {
			startPlay(url, articleItem, cdnEncrypt);
		} else {
			Log.d(TAG, "playWithKinds  togglePauseBtn.setImageResource(R.drawable.audio_playbtn)");
			togglePauseBtn.setImageResource(R.drawable.audio_playbtn);
			togglePauseBtn.setClickable(true);

		}
	}

	@Override
	public void startPlay(final String url, final ArticleItem articleItem, final String cdnEncrypt) {
		// Sets isPlay and clears isComplete before sending PlayVod with the URL, article, catalog
		// and CDN encryption values.
		KillMusicUtils.stopAudioLive(AudioVodDetailActivity.this);
		getDeatils = true;
		isPlay = true;
		isComplete = false;
		Intent intent = new Intent();
		intent.putExtra("Action", AudioConst.PlayVod);
		intent.putExtra("url", url);
		intent.putExtra("data", articleItem);
		intent.putExtra("cdnEncrypt", cdnEncrypt);
		intent.putExtra("cdn_iv", AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
		intent.putExtra("cdn_key", AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key);
		intent.putExtra("catalog", catalogItem);
		intent.putExtra("audioType", MediaNotificationManager.TYPE_VOD);
		// A seek pending from the completed state travels with this one play command and is then
		// cleared.
		if (seekTime > 0) {
			intent.putExtra("seek", seekTime);
			seekTime = 0;
		}
		intent.setClass(this, AudioVodPlayService.class);
		startService(intent);

		updateToggleDrawable();
		togglePauseBtn.setClickable(true);
		// The line index is saved under TAG; finish uses its presence to decide on the floating
		// window.
		Map<String, Integer> datas = new HashMap<String, Integer>();
		datas.put(TAG, lineIndex);
		AppSharePreference.saveData(TAG, datas, this);

	}


	protected void changeLinePlay() {

		// ChangeLine goes to the service first; callers set lineIndex before calling, so the
		// replay picks the new line.
		Intent intent = new Intent();
		intent.putExtra("Action", AudioConst.ChangeLine);
		intent.setClass(this, AudioVodPlayService.class);
		startService(intent);
		checkNetAndsendPlayCMD();

	}


	@Override
	void togglePauseAudio() {
		// Every tap is reported with the catalog name before the play state is flipped.
		ReportManager.getInstance().listen_radio_record(catalogItem.getCatname());
		Intent intent = new Intent();
		intent.setClass(this, AudioVodPlayService.class);

		if (isPlay) {
			isPlay = false;
			intent.putExtra("Action", AudioConst.Pause);
		} else {
			isPlay = true;
			// Resuming after a pause uses OnResume; after completion the stream is rebuilt through
			// sendPlayCMD instead, and the intent then carries no Action.
			if (!isComplete) {
				intent.putExtra("Action", AudioConst.OnResume);
			} else {

				sendPlayCMD();
			}
		}
		// The intent is sent in every branch, including the completed case where it carries no
		// Action.
		startService(intent);
		updateToggleDrawable();

	}


	@Override
	public void updateCurrentTime(Intent i) {


		// The first time broadcast enables seeking.
		seekbar.setEnabled(true);

		long time = i.getLongExtra("time", 0);
		long total = i.getLongExtra("total", 0);
		// Milliseconds are cut to whole seconds, e.g. time 75500 and total 180000 become 75 and
		// 180; the seek bar then runs in seconds, matching the factor of 1000 in seek.
		int second = (int) (time / 1000);
		int totalSecond = (int) (total / 1000);
		String totalTime = Tools.convertTimeFormat(totalSecond);
		String currentTime = Tools.convertTimeFormat(second);


		currentPlayPosition.setText(currentTime);
		totoalLength.setText(totalTime);
		seekbar.setMax(totalSecond);
		seekbar.setProgress(second);

		isPlay = true;


		// A screen reopened from the floating window is no longer treated as a first play once
		// progress arrives.
		if (fromAudioWinUtils) {
			isFirst = false;
		}


	}

	@Override
	public void fault(Object context) {

	}

	@Override
	public void audioComplete(Intent i) {
		// With isComplete set, the next toggle or seek rebuilds the stream through sendPlayCMD or
		// the network check instead of resuming.
		isPlay = false;
		isComplete = true;
		currentPlayPosition.setText(totoalLength.getText());
		updateToggleDrawable();

	}


	@Override
	public void seekComplete() {

	}

	@Override
	protected void showStreamLine() {
		// In portrait a bottom pop-up dims the window until dismissed, and its adaptor is created
		// once and reused. In full screen a drop-down as wide as the line button opens, and
		// iniSpinner restores the button background on dismiss.
		if (!isFullScreen()) {
			if (streamLabelAdaptor == null) {
				streamLabelAdaptor = new AudioStreamLineAdaptor(this, streamLabelList);
			}
			audioBottomPopWin.setListAdaptor(streamLabelAdaptor);
			backgroundAlpha(0.5f);
			audioBottomPopWin.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
			audioBottomPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					backgroundAlpha(1f);

				}
			});
		} else {
			mSpinnerPop.setWidth(streamLineBtn.getWidth());
			mSpinnerPop.setList(streamLabelList);
			streamLineBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_audio_stream_open));
			mSpinnerPop.showAsDropDown(streamLineBtn);
		}
	}

	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// FLAG_DIM_BEHIND lets the alpha value darken the window behind the pop-up, and 1f
		// restores it.
		lp.alpha = bgAlpha; //0.0-1.0
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		getWindow().setAttributes(lp);
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Header rows are subtracted so the position indexes streamLabelList.
		position -= audioBottomPopWin.audio_bottom_list.getHeaderViewsCount();
		// Seeking stays disabled until the new line reports its first time update.
		seekbar.setEnabled(false);
		String title = streamLabelList.get(position);
		streamLineBtn.setText(title);
		// lineIndex must be set before changeLinePlay, because sendPlayCMD reads it to choose the
		// entry.
		lineIndex = position;
		changeLinePlay();
		Map<String, Integer> datas = new HashMap<String, Integer>();
		datas.put(TAG, lineIndex);
		AppSharePreference.saveData(TAG, datas, this);
	}


	@Override
	public void togglePauseAudio(Intent intent1) {
		// The broadcast intent's contents are not used; it only triggers the same toggle as the
		// button.
		togglePauseAudio();
	}

	public void iniSpinner() {
		// Does the same as onItemClick without a header offset, then dismisses the drop-down.
		mSpinnerPop = new SpinnerPopWindow<String>(this, new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				seekbar.setEnabled(false);
				String title = streamLabelList.get(position);
				streamLineBtn.setText(title);
				lineIndex = position;
				changeLinePlay();
				Map<String, Integer> datas = new HashMap<String, Integer>();
				datas.put(TAG, lineIndex);
				AppSharePreference.saveData(TAG, datas, AudioVodDetailActivity.this);
				mSpinnerPop.dismiss();
			}
		});
		mSpinnerPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				streamLineBtn.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.shape_audio_stream));
			}
		});
	}

	/**
	 * Handles the article detail response: it replaces articleItem, sets up like, pay and comment
	 * views, then starts or resumes playback.
	 */
	class AudioDetailCallBack implements DataInvokeCallBack<ArticleItemReciver> {

		@Override
		public void success(ArticleItemReciver context) {

			if (context.state) {
				isGetDeatils = true;
				if (articleItem != null) {
					int fromComponent = articleItem.getFromComponent();
					// The title is set from the previous item before it is replaced, except for
					// items whose fromComponent is 1.
					if (fromComponent != 1) {
						setNewsTitle();
					}
				}
				articleItem = context.articleItem;
				articleItem.setmShowSwitch(showSwitch);
				// The like button needs the article's tagsflag to be 1 and server support above 0.
				openLikeBtn = articleItem != null && articleItem.getTagsflag() == 1
						&& AppFactoryGlobalConfig.getAppServerConfigInfo(AudioVodDetailActivity.this).getOtherFunction() != null
						&& AppFactoryGlobalConfig.getAppServerConfigInfo(AudioVodDetailActivity.this).getOtherFunction().getSupport() > 0;
				if (openLikeBtn) {
					likeBadgeView.setVisibility(View.VISIBLE);
				} else {
					likeBadgeView.showBadgeText(false);
					likeBadgeView.setVisibility(View.GONE);
				}
				UserRecommend.addItemKeyWord(articleItem, AudioVodDetailActivity.this);
				// Items without a goods id go straight to showPaidView; otherwise judgeShowPayView
				// decides from the item.
				if (TextUtils.isEmpty(articleItem.getGoodsID())) {
					normalPayUtil.showPaidView();
				} else {
					normalPayUtil.judgeShowPayView(articleItem);
				}
				// When the server's cancelSupport is 0, the item's support flag is set to 0.
				if (AppFactoryGlobalConfig.getAppServerConfigInfo(getApplicationContext()).cancelSupport == 0)
					articleItem.setIsSupport(0);
				loadedImg = false;
				setArgs();
				commentsBadgeView.setBadgeText("" + articleItem.getCommentCount());
				if (articleItem.getCommentCount() > 0) {
					commentsBadgeView.showBadgeText(true);
				} else {
					commentsBadgeView.showBadgeText(false);
					commentsBadgeView.setBadgeTextViewGone();
				}
				seekbar.setEnabled(true);
				AudioIDs = articleItem.getId();
				SharedPreferences preferences = getSharedPreferences("Audio", Activity.MODE_PRIVATE);
				// isPlay is set to the opposite of the service state so that togglePauseAudio
				// flips it back. For example, a playing service gives false, and the toggle sets
				// true and sends OnResume.
				if (continuePlay) {
					isPlay = !serviceBinder.isPlay();
					isFirst = false;
					togglePauseAudio();
					togglePauseBtn.setClickable(true);
				} else {
					checkNetAndsendPlayCMD();
				}


				// Both flags are cleared so that later detail loads, such as after login or a
				// related pick, take the normal play path.
				continuePlay = false;
				fromAudioWinUtils = false;
				// Clearing the "Audio" preferences removes the stored Audio_ID, so the next
				// onCreate compares against 0.
				SharedPreferences.Editor editor = preferences.edit();
				editor.clear();
				SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);

				// The third argument is "1" only when the item's movie marks it as study content
				// with "1".
				Addintegral.addintegral(AudioVodDetailActivity.this, 2,
						!"1".equals(articleItem.getMovie().getIsStudyContent()) ? "0" : "1");

				if (openLikeBtn) {
					NewsLikePresenter.initLikes(newsLikePresenter.addLikeDataInvoke, likeBadgeView, likeBadgeView.getBadgeTextView(),
							articleItem, AudioVodDetailActivity.this, 1);
				}
				getComponentData();
			} else {
				isGetDeatils = true;
				ToastUtil.show(AudioVodDetailActivity.this, R.string.noraml_newserror);
				fromAudioWinUtils = false;
			}
			// The placeholder layout is hidden and the page view reported whether or not the
			// request succeeded.
			broccoliLayout.setVisibility(View.GONE);
			ReportManager.getInstance().view_radio_page("" + articleItem.getId(),
					articleItem.getTitle(), "radio_record", articleItem.getReferName());


		}

		@Override
		public void fault(Object context) {
			// A failed request shows the error toast and drops the floating-window origin flag;
			// the isGetDeatils flag is left unchanged here.
			ToastUtil.show(AudioVodDetailActivity.this, R.string.noraml_newserror);
			fromAudioWinUtils = false;

		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		UserInfo userInfo = UserInfo.getUserInfo(this);
		// Reading enter and exit are reported in pairs from onStart and onStop when an article is
		// present.
		if (articleItem != null) {
			AcquisitionManager.getInstance().readEnter(userInfo, String.valueOf(articleItem.getId()),
					DomainUtil.getDomain(articleItem.getUrl()), articleItem.getUrl(),
					articleItem.getTitle(), articleItem.getContent());
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		UserInfo userInfo = UserInfo.getUserInfo(this);
		if (articleItem != null) {
			AcquisitionManager.getInstance().readExit(userInfo, String.valueOf(articleItem.getId()),
					DomainUtil.getDomain(articleItem.getUrl()), articleItem.getUrl(),
					articleItem.getTitle(), articleItem.getContent());
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onLoginEvent(LoginEvent event) {
		// After a login the detail is fetched again so the uid variant applies.
		if (UserInfo.getUserInfo(this).isLogin()) {
			getAudioDetail();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Reports leaving playback with the catalog name after the base teardown.
		ReportManager.getInstance().quit_play_radio_record(catalogItem.getCatname());
	}

}
