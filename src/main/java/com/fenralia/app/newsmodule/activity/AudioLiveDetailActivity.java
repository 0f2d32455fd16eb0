/*
 * Runs the live audio page. It fetches the article detail, parses the article's audio JSON into
 * stream lines, and drives AudioLivePlayService by sending it Intents whose "Action" extra is a
 * play, pause, resume or change-line command. The chosen line index is saved under TAG in
 * AppSharePreference, so a reopened page resumes the same line. A program schedule popup is built
 * on first use and attached to the window's decor view: a past item requests a playback URL and
 * replays it, and the live item restarts the live line. When the detail enables a chat room, the
 * page joins or creates an IM group and reshapes the chat input. finish() either stops playback or
 * keeps it in a floating window, then releases invokers and receivers.
 */
package com.fenralia.app.newsmodule.activity;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvarex.collect.AcquisitionManager;
import com.quaroTo.ReportManager;
import com.fenralia.app.appfactory.cache.UserRecommend;
import com.fenralia.app.assembly.util.DateParse;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.cloud.ijkplayersdk.auth.AuthMode;
import com.fenralia.app.cloud.ijkplayersdk.auth.URLAuth;
import com.norretra.vrplay.ui.Tools;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleItemReciver;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.news.LiveProgramListReciver;
import com.fenralia.app.model.news.ProgramListItem;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.addnewslike.p.NewsLikePresenter;
import com.fenralia.app.newsmodule.broadcast.AudioLiveBroadcast;
import com.fenralia.app.newsmodule.broadcast.LiveReplayBroadcast;
import com.fenralia.app.newsmodule.fragment.audio.live.AudioLiveProgramTable;
import com.fenralia.app.newsmodule.service.AudioConst;
import com.fenralia.app.newsmodule.service.AudioLivePlayService;
import com.fenralia.app.newsmodule.utils.Addintegral;
import com.fenralia.app.newsmodule.utils.DomainUtil;
import com.fenralia.app.newsmodule.utils.KillMusicUtils;
import com.fenralia.app.newsmodule.utils.LiveMediaPlayBackInvoker;
import com.fenralia.app.newsmodule.utils.NewsDetailInvoker;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.newsmodule.utils.VideoAudioActivityRunningTask;
import com.fenralia.app.newsmodule.utils.VideoLiveProgramListInvoker;
import com.fenralia.app.newsmodule.view.AudioBottomPopWin;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.shared.AppSharePreference;
import com.fenralia.app.support.SupportManager;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.DeviceInfo;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.InputMoreFragment;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AudioLiveDetailActivity extends BaseAudioActivity implements
		LiveReplayBroadcast.LiveReplayHandle,
		AudioLiveBroadcast.AudioLiveBroad, AdapterView.OnItemClickListener, LiveReplayBroadcast.ToggleHandle {

	/**
	 * Handles the article detail response. It is created in onCreate just before getAudioDetail
	 * sends the first request.
	 */
	AudioDetailCallBack audioDetailCallBack;
	/**
	 * Receives the playback URL for a past schedule item and hands it to reHear.
	 */
	LivePlayBackUrlReciver livePlayBackUrlReciver;
	ProgramListCallBack programListCallBack;
	NewsDetailInvoker newsDetailInvoker;
	LiveMediaPlayBackInvoker liveMediaPlayBackInvoker;
	/**
	 * Created on first use by getProgramList together with programListCallBack; finish destroys it
	 * and sets it to null.
	 */
	VideoLiveProgramListInvoker liveProgramListInvoker;
	AudioLiveBroadcast broadcast;
	/**
	 * Maps each stream line title to its "reviewUrl", in JSON order, so positions match
	 * streamLabelList. handleItem walks these values to request replay URLs.
	 */
	Map<String,String> lineMap = new LinkedHashMap<String, String>();
	/**
	 * Position of the chosen line in the JSON array. -1 means nothing was saved, and sendPlayCMD
	 * then falls back to the last line.
	 */
	int lineIndex = -1;
	List<String> streamLabelList = new ArrayList<>();//码流标签列表
	AudioBottomPopWin<String> audioBottomPopWin;//码流切换
	AuidoStreamLineAdaptor streamLabelAdaptor;//码流切换adapter
	protected LiveReplayBroadcast liveReplayBroadcast;
	private Animation showAnimation;
	/**
	 * Has three states that openProgramList branches on: null means not yet fetched, empty means
	 * fetched with nothing or failed, and non-empty means ready to show.
	 */
	List<LiveProgramListReciver.ProgramWeekItem> programListItems;
	AudioLiveProgramTable audioLiveProgramTable;
	View programView;
	/**
	 * The first positive measured height of the chat layout. It is the baseline for detecting when
	 * the layout shrinks.
	 */
	int lastInputLayoutHeight = 0;
	/**
	 * -1 is MATCH_PARENT in both directions; showOrHide may set bottomMargin before programView is
	 * added to the decor view.
	 */
	RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
	private View programListButton;
	public ChatLayout chatLayout;
	private TextView tvAnchorIcon;
	private String chatId;
	/**
	 * Stays true until showOrHide has run its one-time setup branch.
	 */
	boolean firstOpen = true;
	/**
	 * Set only by a user pause, so that time updates from the service don't switch isPlay back to
	 * true while the user has paused.
	 */
	boolean isPause = false;//点击暂停

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Drops earlier video and audio pages from the running-task lists and registers this page
		// as the tracked audio activity.
		VideoAudioActivityRunningTask.clearAllVideoTask();
		VideoAudioActivityRunningTask.clearAllAudioTask();
		VideoAudioActivityRunningTask.AudioActivity.add(this);
		super.onCreate(savedInstanceState);
		// A live stream has no on-demand related section, and the stream-line button starts out
		// hidden.
		vodRelevant.setVisibility(View.GONE);
		streamLineBtn.setVisibility(View.GONE);
		// In full-screen layout the like badge is pinned to the parent's end edge (0 is
		// ConstraintLayout's parent id).
		if (isFullScreen()) {
			ViewGroup.LayoutParams layoutParams = likeBadgeView.getLayoutParams();
			if (layoutParams instanceof ConstraintLayout.LayoutParams) {
				ConstraintLayout.LayoutParams p = (ConstraintLayout.LayoutParams) layoutParams;
				p.endToEnd = 0;
				likeBadgeView.setLayoutParams(p);
			}
		}
		//码流切换 获取是否播放过，播放过line的位置赋值给lineIndex
		Map map =  AppSharePreference.getSharedData(TAG, this);
		if(map != null) {
			if (map.containsKey(TAG)) {
				// The stored value is whatever startPlay or onItemClick saved. Going through a
				// string accepts either an Integer or a String, so 2 and "2" both become 2.
				lineIndex = Integer.valueOf("" + map.get(TAG));
			}
		}
		// The adapter and the popup share streamLabelList, so each refill in sendPlayCMD is what
		// the line picker shows.
		streamLabelAdaptor = new AuidoStreamLineAdaptor(this, streamLabelList);
		audioBottomPopWin = new AudioBottomPopWin<>(this);
		audioBottomPopWin.setItemClickListener(this);
		customViewLayout();
		// Receivers are registered and the service is told the page exists before the detail
		// request, so updates from a stream that is already running reach this page.
		initBroad();
		audioDetailCallBack = new AudioDetailCallBack();
		newsDetailInvoker = new NewsDetailInvoker(audioDetailCallBack);
		// Only pages that auto-play stop on-demand audio when they open.
		if (isAutoPlay) {// 进入播放页停止点播音频播放
			KillMusicUtils.stopAudioVod(this);
		}
		//如果记录的音频id不同于现在的音频id,需要停止直播音频播放；
		SharedPreferences sharedPreferences = getSharedPreferences("Audio",MODE_PRIVATE);
		// "Audio_ID" holds the id of the last live article played (0 when absent). A different id
		// means the running live stream belongs to another article, so it is stopped when this
		// page will auto-play.
		if(sharedPreferences.getLong("Audio_ID",0) != articleItem.getId()){
			if (isAutoPlay){
				KillMusicUtils.stopAudioLive(this);
			}
		}
		// The detail callback carries on from here: it sets up the chat and badges, then calls
		// sendPlayCMD or the payment check.
		getAudioDetail();
		livePlayBackUrlReciver = new LivePlayBackUrlReciver();
		liveMediaPlayBackInvoker = new LiveMediaPlayBackInvoker(livePlayBackUrlReciver);
		onPageStart();

		tvAnchorIcon = mRootView.findViewById(R.id.tv_author_icon);
		// These anchor views exist only in some layouts. An author name longer than two characters
		// shows its last two, e.g. "ABCDE" shows "DE"; a shorter or empty name is shown as it is.
		if (tvAnchorIcon != null){
			Drawable drawable = ContextCompat.getDrawable(this, R.drawable.live_author_name_shape);
			drawable = Utility.tintDrawable(DefaultBgUtil.getTintColor(this),drawable);

			tvAnchorIcon.setBackground(drawable);
			programListButton = mRootView.findViewById(R.id.programListButton);
			drawable = ContextCompat.getDrawable(this, R.drawable.live_chat_list_shape);
			drawable = Utility.tintDrawable(DefaultBgUtil.getTintColor(this), drawable);
			programListButton.setBackground(drawable);
			if(!TextUtils.isEmpty(articleItem.Author) && articleItem.Author.length()>2){
				tvAnchorIcon.setText(articleItem.Author.substring(articleItem.Author.length() - 2));
			}else {
				tvAnchorIcon.setText(articleItem.Author);
			}
		}
		TextView tv_anchor_name = mRootView.findViewById(R.id.tv_anchor_name);
		tv_anchor_name.setText(articleItem.Author);

		TextView tv_live_statue = (TextView) Utility.findViewById(mRootView,
				R.id.tv_live_statue);
		// The replay flag is kept per article under "REPLAY_MARK_FLAG" plus the id. handleItem
		// sets it when a past program is chosen, and it is cleared when the live item is chosen or
		// in finish on a stop.
		boolean isReplayMark = getSharedPreferences("REPLAY_MARK_FLAG",
				Context.MODE_PRIVATE).getBoolean("REPLAY_MARK_FLAG"
				+ articleItem.getId(), false);
		if (tv_live_statue != null) {
			if (isReplayMark) {
				tv_live_statue.setVisibility(View.VISIBLE);
				if (chatRoomOpen) {
					// mutate() gives this drawable its own state, so recoloring it doesn't change
					// other users of the same resource.
					Drawable drawable = ContextCompat.getDrawable(this, R.drawable.live_author_name_shape).mutate();
					if (drawable instanceof GradientDrawable){
						((GradientDrawable) drawable).setColor(DefaultBgUtil.getTintColor(this));
					}
					tv_live_statue.setBackground(drawable);
					tv_live_statue.setText("回放");
				} else {
					tv_live_statue.setBackgroundColor(DefaultBgUtil.getTintColor(this));
					tv_live_statue.setText("回放");
				}
			} else {
				tv_live_statue.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Binds to the live playback service rather than the base class's service; BIND_AUTO_CREATE
	 * creates the service if it is not running.
	 */
	@Override
	protected void bindAudioService() {
		Intent intent = new Intent(AudioLiveDetailActivity.this, AudioLivePlayService.class);
		bindService(intent, audioServiceConnect, Service.BIND_AUTO_CREATE);
	}

	/**
	 * A live stream has no length and cannot seek. The seekbar is fixed with a full secondary bar,
	 * has no thumb and is disabled, and the position starts at zero. The toggle button stays
	 * unclickable until playWithKinds or startPlay enables it.
	 */
	protected void  customViewLayout() {
		loopModeBtn.setVisibility(View.GONE);
		next_audioBtn.setVisibility(View.GONE);
		prev_audioBtn.setVisibility(View.GONE);
		togglePauseBtn.setClickable(false);
		totoalLength.setVisibility(View.GONE);
		currentPlayPosition.setGravity(Gravity.CENTER);
		currentPlayPosition.setText(Tools.convertTimeFormat(0));
		seekbar.setProgress(0);
		seekbar.setSecondaryProgress(100);
		seekbar.setThumb(null);
		seekbar.setEnabled(false);
	}

	@Override
	public void toggle() {

		// The first tap on a page that does not auto-play marks it as auto-play, so later
		// sendPlayCMD calls play directly. It then starts the url that sendPlayCMD chose; every
		// other tap toggles pause.
		if (isFirst && !isAutoPlay) {// 不自动播放 初次播放
			isAutoPlay = true;
			isFirst = false;
			isComplete = true;
			startPlay(url,articleItem,cdnEncrypt);
		} else {
			togglePauseAudio();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Reports leaving the live radio page with the catalog name.
		ReportManager.getInstance().quit_radio_live(catalogItem.getCatname());
	}

	/**
	 * Builds the group conversation for chatId. It runs after the join succeeds, after the join
	 * fails with code 10013, or after the group is created.
	 */
	private void initChatInfo(){
		ChatInfo chatInfo = new ChatInfo();
		chatInfo.setId(chatId);//聊天对象的id，单聊为用户id，群聊为群组id
		chatInfo.setType(TIMConversationType.Group);//单聊或者群聊
		getImUserInfo(chatInfo);
		chatLayout.setChatInfo(chatInfo);
		// Light gray background and round avatars (radius 90).
		chatLayout.setBackgroundColor(0xfff4f1f4);
		chatLayout.getTitleBar().setVisibility(View.GONE);
		chatLayout.getMessageLayout().setAvatarRadius(90);
	}

	/**
	 * Requests the profiles of the group id and the current user's chat id. The result is only
	 * logged; chatInfo is not changed.
	 */
	private void getImUserInfo(final ChatInfo chatInfo) {

		List<String> friendAccounts=new ArrayList<>();
		friendAccounts.add(chatInfo.getId());
		friendAccounts.add(UserInfo.getUserInfo(this).getUser_chat_id());
		//获取好友资料
		TIMFriendshipManager.getInstance().getUsersProfile(friendAccounts, true, new TIMValueCallBack<List<com.tencent.imsdk.TIMUserProfile>>() {

			@Override
			public void onError(int code, String desc) {

				Log.d(TAG, "TIMFriendshipManager onError  "+code+" "+desc );
			}

			@Override
			public void onSuccess(List<TIMUserProfile> result) {
				Log.d(TAG, "TIMFriendshipManager onSuccess ");
			}
		});

	}

	@Override
	protected void onPaidAudio(String audioUrl) {
		articleItem.setAudio(audioUrl);
		sendPlayCMD();
	}

	/**
	 * Reads "cdnConfigEncrypt" and the line array from the article's audio JSON, preferring
	 * "ANDROID" over "PC". Every line adds its title to lineMap and streamLabelList, but at most
	 * one line is played. If neither array is present, the exception path below shows the error
	 * toast.
	 */
	protected void sendPlayCMD() {
		try {
			JSONObject audio = new JSONObject(articleItem.getAudio());
			cdnEncrypt = audio.optString("cdnConfigEncrypt");
			JSONArray jsonArray = null;
			if (audio.has("ANDROID")) {
				jsonArray = audio.optJSONArray("ANDROID");

			} else if (audio.has("PC")) {
				jsonArray = audio.optJSONArray("PC");
			}
			// Cleared first, because this runs again on a line change, on resume after completion
			// and after payment.
			streamLabelList.clear();
			lineMap.clear();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.optJSONObject(i);
				String title = jsonObject.optString("title");
				// url is set only for the line that is chosen, so toggle() later starts that line.
				String lineUrl = jsonObject.optString("url");
				lineMap.put(title,jsonObject.optString("reviewUrl"));
				// With no saved index, only the last line is taken, and only if its url is
				// non-empty. With three lines where the third has a url, lineIndex becomes 2. A
				// saved index beyond the array length plays nothing.
				if(lineIndex == -1){
					if((i == jsonArray.length()-1) && !TextUtils.isEmpty(lineUrl)){
						lineIndex = i;
						url = lineUrl;
						playWithKinds(url,articleItem,cdnEncrypt);
					}
				}else {
					if(i == lineIndex && !TextUtils.isEmpty(lineUrl)){
						lineIndex = i;
						url = lineUrl;
						playWithKinds(url,articleItem,cdnEncrypt);
					}
				}
				streamLabelList.add(title);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG,e.getMessage()+"");
			ToastUtil.show(this, R.string.noraml_newserror);
		}
	}
	@Override
	void openProgramList(){
		initAnimation();
				if (programListItems == null) {
					ToastUtil.showCustomView(this, R.string.isinvoke_audioprogramlist);
					initProgramList();
					showOrHide();
				} else if (programListItems.size() == 0) {
					ToastUtil.showCustomView(this, R.string.no_audioprogramlist);

				} else {
					showOrHide();
				}
	}

	void initAnimation() {
		// The animation is loaded once and reused on every show.
		if (showAnimation != null) {
			return;
		}
		showAnimation = AnimationUtils.loadAnimation(this,
				R.anim.show_audio_program_animation);
	}
	void showOrHide(){
		// In audioStyle 1 the popup's bottom margin equals the letmeSay layout's measured height,
		// so that layout stays uncovered.
		if (audioStyle == 1) {
			layoutParams.bottomMargin = letmeSayLayout.getMeasuredHeight();
		}
		// The first run attaches programView hidden, hands the article to the table fragment, sets
		// the close handlers and fetches the list. Later runs re-attach the view visibly and play
		// the show animation.
		if(firstOpen){
			ViewGroup content = (ViewGroup) getWindow().getDecorView();

			if (programView.getParent() == null) {
				programView.setVisibility(View.GONE);
				content.addView(programView, layoutParams);
			}
			firstOpen = false;
			Bundle bundle = new Bundle();
			bundle.putParcelable("data", articleItem);
			audioLiveProgramTable.setArguments(bundle);

			audioLiveProgramTable
					.setOnCloseBtnClickListenser(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							showAnimation.cancel();
							ViewGroup p = (ViewGroup) programView.getParent();
							p.removeView(programView);
						}
					});
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

			// commitNowAllowingStateLoss installs the fragment at once, before list data can
			// arrive, and does not throw if the state was already saved.
			fragmentTransaction.replace(R.id.audioLiveProgram, audioLiveProgramTable);
			fragmentTransaction.show(audioLiveProgramTable);
			fragmentTransaction.commitNowAllowingStateLoss();
			// Tapping the dim area outside the table closes it the same way the close button does.
			programView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showAnimation.cancel();
					ViewGroup p = (ViewGroup) programView.getParent();
					p.removeView(programView);
				}
			});

			getProgramList();

		}else{
			// Detaching first means the addView below never gets a view that already has a parent,
			// which Android rejects with an exception.
			ViewGroup p = (ViewGroup) programView.getParent();
			if(p!= null){
				p.removeView(programView);
			}
			programView.setVisibility(View.VISIBLE);

			ViewGroup content = (ViewGroup) getWindow().getDecorView();

			if(programView.getParent() == null) {
				content.addView(programView, layoutParams);
			}
			// The animation is reset so that it replays from the start each time.
			showAnimation.reset();
			programView.startAnimation(showAnimation);

		}
	}
	protected void initProgramList() {
		// Runs only once per activity, because programView is non-null afterwards. It sets
		// programListItems back to null and tells the table whether the page is full screen.
		if (programView == null) {
			programListItems = null;
			audioLiveProgramTable = new AudioLiveProgramTable();
			Bundle bundle = new Bundle();
			bundle.putBoolean("fullScreen",isFullScreen());
			audioLiveProgramTable.setArguments(bundle);
			programView = LayoutInflater.from(this).inflate(R.layout.aappfactory_audioliveprogram_popwin, null);

		}

	}
	protected void initBroad(){
		// Sets up two receivers whose handler is this activity: a local-broadcast one for
		// "PlayAction" and "ToggleAction", and a global one for the service's time, complete and
		// toggle actions. Their registed flags let finish unregister each receiver only once.
		liveReplayBroadcast = new LiveReplayBroadcast();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("PlayAction");
		intentFilter.addAction("ToggleAction");
		liveReplayBroadcast.registed = true;
		LocalBroadcastManager.getInstance(this).registerReceiver(liveReplayBroadcast, intentFilter);
		liveReplayBroadcast.liveReplayHandle = this;
		liveReplayBroadcast.setToggleHandle(this);

		intentFilter = new IntentFilter();
		intentFilter.addAction("AudioLive_UpdateTime");
		intentFilter.addAction("AudioLiveComplete");
		intentFilter.addAction("toggle_live_audio");

		broadcast = new AudioLiveBroadcast();
		broadcast.registed = true;
		registerReceiver(broadcast, intentFilter);
		broadcast.audioLiveBroadHanlder = this;

		// Tells the service that a detail page has been created.
		Intent intent = new Intent();
		intent.putExtra("Action", AudioConst.CREATE_ACTIVITY);
		intent.setClass(this, AudioLivePlayService.class);
		startService(intent);
	}
	@Override
	public void onBackPressed() {
			// Back first closes the schedule popup if it is attached, and only leaves the page
			// when no popup is shown.
			if(programView != null && programView.getParent() != null){

				showAnimation.cancel();
				ViewGroup p = (ViewGroup) programView.getParent();
				p.removeView(programView);
			}else {
				super.onBackPressed();
			}
	}
	@Override
	protected void initView() {
		super.initView();
	}

	@Override
	protected void initHalfScreenView() {
		// Full-screen pages skip the half-screen setup entirely. Half-screen pages also hide the
		// status badge and both time labels.
		if (isFullScreen()){
			return;
		}
		super.initHalfScreenView();
		TextView tv_live_statue = (TextView) Utility.findViewById(mRootView,
				R.id.tv_live_statue);
		tv_live_statue.setVisibility(View.GONE);
		currentPlayPosition.setVisibility(View.GONE);

		totoalLength.setVisibility(View.GONE);
	}

	@Override
	protected List<View> getPaidViews() {
		if (isFullScreen()) {
			return super.getPaidViews();
		}
		// Without a chat room, and outside full screen, only the program button counts as a paid
		// view; otherwise the base class's list applies.
		if (chatRoomOpen) {
			return super.getPaidViews();
		} else {
			List<View> others = new ArrayList<>();
			others.add(programBtn);
			return others;
		}
	}

	@Override
	public void finish() {
		// A saved line entry exists only after startPlay or a line pick has stored one, so its
		// presence shows this page started playback.
		Map map =  AppSharePreference.getSharedData(TAG, this);
		boolean needKeppAlive = false;
		if(map != null) {
			if (map.containsKey(TAG)) {
				needKeppAlive = true;
			}
		}
		// Playing on a phone keeps the stream and shows the floating window only if a line was
		// saved. A paused stream, or any pad, stops live audio and clears the saved line, the
		// replay flag and the floating window.
		needKeppAlive = needKeppAlive && isPlay;
		boolean isPad = DeviceInfo.getDeviceInfo(this).isPad();
		if(!isPlay || isPad){

			KillMusicUtils.stopAudioLive(this);
			AppSharePreference.clearShareData(TAG,this);
			// 退出时清空回看标示
			if (articleItem != null) {
				getSharedPreferences("REPLAY_MARK_FLAG",
						Context.MODE_PRIVATE)
						.edit()
						.putBoolean("REPLAY_MARK_FLAG" + articleItem.getId(),
								false).commit();
			}
			sendHideFloaWinMsg();
		}else {
			//点进来的时候是浮窗形态返回也是；
			if (needKeppAlive){
				sendShowFloaWinMsg();
			}
		}
		// Sends action code 6 to the live audio layer on every exit.
		KillMusicUtils.audioLiveAction(this, 6);
		super.finish();
		// The invokers are destroyed after super.finish and set to null.
		if (liveProgramListInvoker != null) {
			liveProgramListInvoker.destory();
		}
		liveProgramListInvoker = null;
		if (newsDetailInvoker != null) {
			newsDetailInvoker.destory();
		}
		newsDetailInvoker = null;

		// Each flag is checked and reset, so a second finish does not unregister again;
		// unregisterReceiver throws for a receiver that is not registered.
		if (liveReplayBroadcast != null && liveReplayBroadcast.registed) {
			liveReplayBroadcast.registed = false;
			LocalBroadcastManager.getInstance(this).unregisterReceiver(liveReplayBroadcast);
		}
		if (broadcast != null && broadcast.registed) {
			unregisterReceiver(broadcast);
			broadcast.registed = false;
			// Action code 65283 is sent only when the global receiver was still registered.
			KillMusicUtils.audioLiveAction(this, 65283);
		}
	}

	class AudioDetailCallBack implements
			DataInvokeCallBack<ArticleItemReciver> {

		@Override
		public void success(final ArticleItemReciver data) {
			if (data.state) {
				//数据请求结果正确
				if (data.chatRoom != null && data.chatRoom.isOpen && chatRoomOpen){
					UserInfo userInfo = UserInfo.getUserInfo(AudioLiveDetailActivity.this);
					if (!userInfo.isLogin()){
						ToastUtil.show(AudioLiveDetailActivity.this,"请先进行登录");
						finish();
						return;
					}
					chatId = data.chatRoom.groupId;
					TextView audioName = (TextView) mRootView.findViewById(R.id.audioName);
					audioName.setText(data.articleItem.getTitle());
					chatLayout = findViewById(R.id.chat_layout);
					chatLayout.initDefault();
					TIMGroupManager.getInstance().applyJoinGroup(chatId, "some reason", new TIMCallBack() {//发起加群请求
						@Override
						public void onError(int code, String desc) {//接口返回了错误码code和错误描述desc，可用于定位请求失败原因
							//错误码code含义请参见错误码表
							Log.e(TAG, "applyJoinGroup err code = " + code + ", desc = " + desc);
							// Error 10013 goes straight to initChatInfo. Any other join error
							// tries to create an "ALChatRoom" group with chatId as its id and the
							// article title as its name, and initializes the chat only if that
							// succeeds.
							if (code == 10013){
								initChatInfo();
							}else {
								TIMGroupManager.CreateGroupParam param = new TIMGroupManager.CreateGroupParam("ALChatRoom", data.articleItem.getTitle());
								param.setGroupId(chatId);
								TIMGroupManager.getInstance().createGroup(param, new TIMValueCallBack<String>() {
									@Override
									public void onError(int code, String desc) {
										Log.e(TAG, "创群 onError" +desc);
									}

									@Override
									public void onSuccess(String s) {
										Log.e(TAG, "创群 onSuccess");
										initChatInfo();
									}
								});
							}
						}

						@Override
						public void onSuccess() {
							Log.i(TAG, "applyJoinGroup success");
							initChatInfo();
						}
					});

					final  InputLayout inputLayout = chatLayout.getInputLayout();
					// The first positive height is the baseline. When the chat layout shrinks to
					// half of it or less, the top author bar is hidden; e.g. with a baseline of
					// 1200, a height of 500 hides the bar and 700 shows it. This listener is added
					// on every successful reply and is never removed.
					chatLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							// 布局完成后可获取聊天布局的高度
							if (lastInputLayoutHeight <= 0){
								lastInputLayoutHeight = chatLayout.getMeasuredHeight();
							}
							View view = findViewById(R.id.topAuthorLayout);
							if (chatLayout.getMeasuredHeight() > (lastInputLayoutHeight / 2)){
								view.setVisibility(View.VISIBLE);
							}else {
								view.setVisibility(View.GONE);
							}
						}
					});

					inputLayout.setBackgroundColor(0xffffffff);
					final ImageView imageView = inputLayout.findViewById(R.id.voice_input_switch);
					imageView.setImageResource(R.drawable.send_image);
					// The library's send button is taken out of the layout, but the reference is
					// kept so the keyboard's send action can still click it.
					final View sendButtonView = inputLayout.findViewById(R.id.send_btn);
					((ViewGroup)sendButtonView.getParent()).removeView(sendButtonView);
					EditText editText = inputLayout.findViewById(R.id.chat_message_input);
					if (editText != null)
					{
						editText.setInputType(InputType.TYPE_CLASS_TEXT);
						editText.setImeActionLabel("发送",EditorInfo.IME_ACTION_SEND);
						editText.setImeOptions(EditorInfo.IME_ACTION_SEND);
					}
					editText.setHint("说点什么吧...");
					editText.setGravity(Gravity.CENTER_HORIZONTAL);
					editText.setBackgroundResource(R.drawable.audio_chat_input_bg);
					editText.setOnEditorActionListener(new  TextView.OnEditorActionListener() {
						@Override
						public boolean onEditorAction(final TextView v, int actionId, KeyEvent event) {
							if (event == null && actionId == EditorInfo.IME_ACTION_SEND) {
								sendButtonView.performClick();
								hideKeyBroad();
								return true;
							} else if (event != null && event.KEYCODE_ENTER == event.getKeyCode()) {
								if (event.getAction() == KeyEvent.ACTION_UP) {
									sendButtonView.performClick();
									hideKeyBroad();
									return true;
								} else
									return true;
							} else {
								return false;
							}
						}
					});
					// Reaches InputLayout's private "mInputMoreFragment" field and
					// "startSendPhoto" method by name. It creates and stores the fragment when it
					// is missing so the photo picker has a host. Any reflection failure is only
					// printed, so the button then does nothing.
					imageView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// 通过反射使用InputLayout的私有成员发送图片
							try {
								Class<InputLayout> inputLayoutClass = (Class<InputLayout>) inputLayout.getClass();
								Field inputMoreFragmentField = inputLayoutClass.getDeclaredField("mInputMoreFragment");
								inputMoreFragmentField.setAccessible(true);
								InputMoreFragment mInputMoreFragment = (InputMoreFragment) inputMoreFragmentField.get(inputLayout);
								if (mInputMoreFragment == null) {
									mInputMoreFragment = new InputMoreFragment();
									getSupportFragmentManager().beginTransaction().add(mInputMoreFragment, "inputMoreFragment")
											.commit();
									inputMoreFragmentField.set(inputLayout,mInputMoreFragment);
								}
								Method startSendPhoto = inputLayoutClass.getDeclaredMethod("startSendPhoto");
								startSendPhoto.setAccessible(true);
								startSendPhoto.invoke(inputLayout);
							} catch (NoSuchMethodException e) {
								e.printStackTrace();
							} catch (IllegalAccessException e) {
								e.printStackTrace();
							} catch (InvocationTargetException e) {
								e.printStackTrace();
							} catch (NoSuchFieldException e) {
								e.printStackTrace();
							}

						}
					});
					final ImageView faceImage = inputLayout.findViewById(R.id.face_btn);
					faceImage.setImageResource(R.drawable.chat_live_share_ico);
					// The face button is reused as a share button that opens the more menu.
					faceImage.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							moreClicked();
						}
					});
					// Tapping the input restores both custom icons after the library has changed
					// them.
					inputLayout.findViewById(R.id.chat_message_input).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							imageView.setImageResource(R.drawable.send_image);
							faceImage.setImageResource(R.drawable.chat_live_share_ico);
						}
					});

					mTitlebar_More.normalImg = ContextCompat.getDrawable(AudioLiveDetailActivity.this,R.drawable.appfactory_top_more_img);
					mTitlebar_More.pressImg = ContextCompat.getDrawable(AudioLiveDetailActivity.this, R.drawable.appfactory_top_more_img);
					mTitlebar_More.updateEffDrawable();
					// The top "more" button is tinted with the page's configured content-top
					// color.
					int content_show_topColor = Color.parseColor(getContent_show_top_color());
					mTitlebar_More.setTint(content_show_topColor, content_show_topColor);
				}
				// setNewsTitle runs on the item the page was opened with, before it is replaced
				// below, and is skipped when that item's from-component value is 1.
				isGetDeatils = true;
				if (articleItem != null) {
					if (articleItem.getFromComponent() != 1) {
						setNewsTitle();
					}
				}
				articleItem = data.articleItem;
				articleItem.setmShowSwitch(showSwitch);
				articleItem.chatRoomOpen = chatRoomOpen ? 1 : 0;
				// The like button shows only when the article's tags flag is 1 and the server
				// config has support enabled (greater than 0).
				openLikeBtn = articleItem != null && articleItem.getTagsflag() == 1
						&& AppFactoryGlobalConfig.getAppServerConfigInfo(AudioLiveDetailActivity.this).getOtherFunction() != null
						&& AppFactoryGlobalConfig.getAppServerConfigInfo(AudioLiveDetailActivity.this).getOtherFunction().getSupport() > 0;
				if (openLikeBtn) {
					likeBadgeView.setVisibility(View.VISIBLE);
				} else {
					likeBadgeView.showBadgeText(false);
					likeBadgeView.setVisibility(View.GONE);
				}
				UserRecommend.addItemKeyWord(articleItem,AudioLiveDetailActivity.this);
				// A server cancelSupport of 0 forces the article's support state off.
				if (AppFactoryGlobalConfig.getAppServerConfigInfo(getApplicationContext()).cancelSupport == 0) {//cancelSupport=0不显示
					articleItem.setIsSupport(0);
				}
				commentsBadgeView.setBadgeText(articleItem.getCommentCount() + "");
				// A comment count of zero or less hides the badge text entirely.
				if(articleItem.getCommentCount() <= 0) {
					commentsBadgeView.showBadgeText(false);
					commentsBadgeView.setBadgeTextViewGone();
				}else {
					commentsBadgeView.showBadgeText(true);
				}

				setArgs();
				// With no goods id the audio is free, so lines are parsed at once. Otherwise the
				// payment utility decides, and a completed payment comes back through onPaidAudio.
				if (TextUtils.isEmpty(articleItem.getGoodsID())) {
					normalPayUtil.showPaidView();
					sendPlayCMD();
				} else {
					normalPayUtil.judgeShowPayView(articleItem);
				}

				if (continuePlay) {
					// isPlay is set to the opposite of the service's state so that the toggle
					// below flips it back. A playing service gets a resume, and a stopped one gets
					// a pause, which keeps the page in step with the service.
					isPlay = !serviceBinder.isPlay();
					isFirst = false;
					togglePauseAudio();
					togglePauseBtn.setClickable(true);
				}
				AudioIDs = articleItem.getId();
				// 添加积分
				Addintegral.addintegral(AudioLiveDetailActivity.this, 2, "1".equals(articleItem.getMovie().getIsStudyContent()) ? "1" : "0");
				if (openLikeBtn){
					NewsLikePresenter.initLikes(newsLikePresenter.addLikeDataInvoke, likeBadgeView, likeBadgeView.getBadgeTextView(), articleItem, AudioLiveDetailActivity.this,1);
				}
				// Component data loads only when there is no chat room.
				if (!chatRoomOpen){
					getComponentData();
				}
			} else {
				isGetDeatils = true;
				ToastUtil.show(AudioLiveDetailActivity.this, R.string.noraml_newserror);
			}
			//添加上报bigData
			ReportManager.getInstance().view_radio_page(articleItem.getId() + "",articleItem.getTitle(),"radio_channel",articleItem.getReferName());
		}

		@Override
		public void fault(Object err) {
			ToastUtil.show(AudioLiveDetailActivity.this, R.string.noraml_newserror);

		}

	}
	protected void getAudioDetail() {
		// Does nothing once the page is finishing. The two invoker calls take their arguments in
		// different orders: uid last for logged-in users, and user id second otherwise.
		if(isFinish)
			return;
		String catid = "";
		if (catalogItem != null) {
			catid = catalogItem.getCatid();
		}

		UserInfo userInfo = UserInfo.getUserInfo(getBaseContext());
		if (userInfo.isLogin()) {
			String uid = userInfo.getUserid();
			newsDetailInvoker.getArticleByIdWithUid(
					String.valueOf(articleItem.getId() + ""), catid, uid);
		} else {
			newsDetailInvoker.getArticleById(String.valueOf(""
					+ articleItem.getId()), userInfo.getUserid(), catid);
		}

	}
	class LivePlayBackUrlReciver implements DataInvokeCallBack<BaseMessageReciver> {

		@Override
		public void success(BaseMessageReciver data) {
			Log.d(TAG, "LivePlayBackUrlReciver success");
			if (data.state) {
				JSONObject jsonObject = data.orginData.optJSONObject("data");
				if (jsonObject != null &&  !TextUtils.isEmpty(jsonObject.optString("url"))){
					String playBackUrl = jsonObject.optString("url");
					reHear(playBackUrl);
				}else {
					ToastUtil.show(AudioLiveDetailActivity.this, R.string.getplaybackurlerror);
				}
			}
		}

		@Override
		public void fault(Object err) {
			Log.d(TAG, "LivePlayBackUrlReciver fault");
			ToastUtil.show(AudioLiveDetailActivity.this, R.string.getplaybackurlerror);
		}

	}
	class ProgramListCallBack implements
			DataInvokeCallBack<LiveProgramListReciver> {
		@Override
		public void success(LiveProgramListReciver data) {
			programListItems = data.programListItems;
			if (programListItems == null) {
				programListItems = new ArrayList<>();
			}
			if (programListItems != null) {
				if (programListItems.size() == 0) {
					ToastUtil.showCustomView(AudioLiveDetailActivity.this, R.string.no_audioprogramlist);
				} else {
					if (audioLiveProgramTable != null) {
						audioLiveProgramTable.success(data);

					}
					try{
						LiveProgramListReciver.ProgramWeekItem programWeekItem = programListItems.get(audioLiveProgramTable.middle);
						if (programWeekItem != null){
							List<ProgramListItem> dayProgramList = programWeekItem.programList;
							if (dayProgramList != null){
								for (int j = 0;j < dayProgramList.size();j++){
									ProgramListItem programListItem = dayProgramList.get(j);
									ProgramListItem.GuideItemState guideItemState = ProgramListItem.getItemState(programListItem);
									if(guideItemState.equals(ProgramListItem.GuideItemState.LIVE)){
										String starttime = DateParse.getDate(0,0,0,0,programListItem.getStarttime(),null,"HH:mm");
										String endtime = DateParse.getDate(0,0,0,0,programListItem.getEndtime(),null,"HH:mm");
									}
								}
							}
						}
					}catch (Exception e){
						e.printStackTrace();
					}
					// The list is now non-null, so this call shows the popup.
					openProgramList();
				}
			}
		}

		@Override
		public void fault(Object err) {
			// A failure leaves an empty list, so the reopened popup path shows the "no list"
			// toast.
			if (programListItems == null) {
				programListItems = new ArrayList<>();
			}
			Log.d(TAG,"get audio live programlist failed:" + err);
			openProgramList();

		}

	}
	protected void getProgramList() {

		// The callback and invoker are created on the first fetch and reused for later requests
		// for the same article.
		if (programListCallBack == null) {
			programListCallBack = new ProgramListCallBack();
			liveProgramListInvoker = new VideoLiveProgramListInvoker(programListCallBack);
		}
		liveProgramListInvoker.getLiveVideoProgramList(articleItem);
	}

	@Override
	public void handleItem(ProgramListItem programListItem) {
		try {
			Iterator<Map.Entry<String, String>> iterator = lineMap.entrySet().iterator();
			TextView tv_live_statue = (TextView) Utility.findViewById(mRootView,
					R.id.tv_live_statue);
			ProgramListItem.GuideItemState guideItemState = ProgramListItem.getItemState(programListItem);
			if (ProgramListItem.GuideItemState.REPLAY == guideItemState) {
				// 记录回看标示
				getSharedPreferences("REPLAY_MARK_FLAG",
						Context.MODE_PRIVATE)
						.edit()
						.putBoolean("REPLAY_MARK_FLAG" + articleItem.getId(),
								true).commit();
				if (tv_live_statue != null) {
					if (chatRoomOpen) {
						Drawable drawable = ContextCompat.getDrawable(this, R.drawable.live_author_name_shape).mutate();
						if (drawable instanceof GradientDrawable){
							((GradientDrawable) drawable).setColor(Color.parseColor("#FFEA413C"));
						}
						tv_live_statue.setBackground(drawable);
						tv_live_statue.setText("回放");
						tv_live_statue.setVisibility(View.VISIBLE);
					} else {
						tv_live_statue.setBackgroundColor(Color.parseColor("#FFEA413C"));
						tv_live_statue.setText("回放");
						tv_live_statue.setVisibility(View.VISIBLE);
					}
				}
				while (iterator.hasNext()) {
					Map.Entry<String, String> next = iterator.next();
					String url = next.getValue();
					String starttime = programListItem.getStarttime();
					String endtime = programListItem.getEndtime();

					// Start and end times are parsed once per line. Their millisecond values bound
					// the replay window and are also kept in startLong and endLong.
					Date date = DateParse.parseDate(starttime, null);
					Date date2 = DateParse.parseDate(endtime, null);
					double seconds = Math.floor((date2.getTime() - date.getTime()) / 1000);
					long sec = date.getTime();
					long seconds2 = date2.getTime();

					// The auth code comes from the CDN encryption setting and the configured key
					// and iv; it is sent as an empty string when URLAuth returns null.
					AuthMode authMode = URLAuth.EncrptMode(cdnEncrypt,
							AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key,
							AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
					startLong = date.getTime();
					endLong = date2.getTime();
					liveMediaPlayBackInvoker.getLiveUrlPlayBackUrl(url,authMode != null? authMode.getCode():"",date.getTime(), date2.getTime());
				}

			} else if (ProgramListItem.GuideItemState.LIVE == guideItemState) {
				getSharedPreferences("REPLAY_MARK_FLAG",
						Context.MODE_PRIVATE)
						.edit()
						.putBoolean("REPLAY_MARK_FLAG" + articleItem.getId(),
								false).commit();
				startLong = 0;
				endLong = 0;
				if (tv_live_statue != null) {
					if (chatRoomOpen){
						tv_live_statue.setBackgroundColor(Color.parseColor("#FFEA413C"));
						tv_live_statue.setText("正在直播");
						// The "正在直播" text is set, but the badge stays hidden while live.
						tv_live_statue.setVisibility(View.GONE);
					}else {
						tv_live_statue.setBackgroundColor(Color.parseColor("#FFEA413C"));
						tv_live_statue.setText("正在直播");
						tv_live_statue.setVisibility(View.GONE);
					}
				}
				isAutoPlay = true;
				changeLinePlay();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	protected void playWithKinds(String url, ArticleItem articleItem, String cdnEncrypt) {
		// Auto-play pages start at once. Otherwise the play icon shows and the button becomes
		// clickable, so toggle starts the chosen url.
		if (isAutoPlay){
			startPlay(url,articleItem,cdnEncrypt);
		}else {
			togglePauseBtn.setImageResource(R.drawable.audio_play_btn);
			togglePauseBtn.setClickable(true);
		}
	}
	@Override
	public void startPlay(String url,ArticleItem articleItem,String cdn) {
		// On-demand audio always stops. Live audio stops only when a different article id was last
		// played, and then playback starts without the replay flag.
		SharedPreferences sharedPreferences = getSharedPreferences("Audio",MODE_PRIVATE);
		long aLong = sharedPreferences.getLong("Audio_ID", 0);
		KillMusicUtils.stopAudioVod(this);
		if (aLong != articleItem.getId()){
			KillMusicUtils.stopAudioLive(this);
		}
		startPlay(url,articleItem,cdn,false);
	}
	public void startPlay(String url,ArticleItem articleItem, String cdn,boolean attachByPlayBack) {
		// Sends PlayLive with the url, the article, the CDN settings and the catalog. The
		// ACTION_ATTACH_DATA extra marks a replay. lineIndex is then saved under TAG for onCreate
		// and finish to read.
		getDeatils = true;
		isPlay = true;
		isComplete = false;
		Intent intent = new Intent();
		intent.putExtra(Intent.ACTION_ATTACH_DATA,attachByPlayBack);
		intent.putExtra("Action", AudioConst.PlayLive);
		intent.putExtra("url", url);
		intent.putExtra("data", articleItem);
		intent.putExtra("cdnEncrypt", cdn);
		intent.putExtra("cdn_iv", AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
		intent.putExtra("cdn_key", AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key);
		intent.putExtra("catalog",catalogItem);
		intent.setClass(this, AudioLivePlayService.class);
		startService(intent);
		updateToggleDrawable();
		togglePauseBtn.setClickable(true);
		//保存线路，播放的时候更新pref
		Map data  = new HashMap<>();
		data.put(TAG, lineIndex);
		AppSharePreference.saveData(TAG, data, this);
	}
	protected void changeLinePlay() {

		Intent intent = new Intent();
		intent.putExtra("Action", AudioConst.ChangeLine);
		intent.setClass(this, AudioLivePlayService.class);
		startService(intent);
		sendPlayCMD();
	}
	protected void reHear(String url) {
		//停止正在播放.
		Intent intent = new Intent();
		intent.putExtra("Action", AudioConst.ChangeLine);
		intent.setClass(this, AudioLivePlayService.class);
		startService(intent);
		startPlay(url,articleItem,cdnEncrypt,true);
	}
	@Override
	void togglePauseAudio(){
		ReportManager.getInstance().listen_radio_live(catalogItem.getId()+"",catalogItem.getTitle().toString(),catalogItem.getTitle().toString());
		Intent intent = new Intent();
		intent.setClass(this, AudioLivePlayService.class);
		if (isPlay) {
			isPause = true;
			if (serviceBinder != null) {
				serviceBinder.stopUpdateTimeLabel();
			}
			//点击暂停播放
			isPlay = false;
			intent.putExtra("Action", AudioConst.Pause);
		} else {
			isPause = false;
			//点击开始播放
			isPlay = true;
			// 如果不是完成状态(播放完成，异常完成),就发送播放命名，如果为完成状态，就重新请求播放地址
			if (!isComplete) {
				intent.putExtra("Action", AudioConst.OnResume);
			} else {
				sendPlayCMD();
			}
		}
		startService(intent);
		updateToggleDrawable();
	}
	@Override
	public void updateCurrentTime(Intent intent) {

		//更新当前播放时间
		if(!isPause) {
			isPlay = true;
		}
		String format = Tools.convertTimeFormat((int) (intent.getLongExtra(
				"time", 0) / 1000));
		currentPlayPosition.setText(format);
		// When the page was opened from the floating window, isFirst is cleared so that toggle
		// pauses or resumes instead of starting again.
		if(fromAudioWinUtils){//首次打开,防止重新加载播放状态还不对
			isFirst = false;
		}

	}

	@Override
	public void audioComplete(Intent intent) {
		// isComplete makes the next toggle re-parse and restart the line instead of sending a
		// resume.
		isPlay = false;
		isComplete = true;
		updateToggleDrawable();
	}

	@Override
	public void togglePauseAudio(Intent intent) {
		togglePauseAudio();
	}

	/**
	 * 显示码流选择界面
	 */
	@Override
	protected void showStreamLine() {
		// The popup lists streamLabelList through the shared adapter.
		audioBottomPopWin.setListAdaptor(streamLabelAdaptor);
		audioBottomPopWin.show(mRootView);
	}

	@Override
	public void onClick(View arg0) {
		super.onClick(arg0);
	}
	/** 码流切换点击选项*/
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		int position1 = position - audioBottomPopWin.audio_bottom_list.getHeaderViewsCount();
		String s = streamLabelList.get(position1);
		lineIndex = position1;
		Map data  = new HashMap<>();
		data.put(TAG, lineIndex);
		AppSharePreference.saveData(TAG, data, this);
		changeLinePlay();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the like badge for this article each time the page resumes.
		SupportManager.INSTANCE.initSupportViewState(this, 1, articleItem.getId() + "", null, likeBadgeView);
	}

	@Override
	protected void onStart() {
		super.onStart();
		UserInfo user = UserInfo.getUserInfo(this);
		if (articleItem != null) {
			// Records a reading-enter event with the article's id, domain, url, title and content.
			AcquisitionManager.getInstance().readEnter(user, articleItem.getId() + "",
					DomainUtil.getDomain(articleItem.getUrl()),articleItem.getUrl(),articleItem.getTitle(),articleItem.getContent());
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		UserInfo user = UserInfo.getUserInfo(this);
		if(articleItem != null) {
			// Records the matching reading-exit event when the page stops.
			AcquisitionManager.getInstance().readExit(user, articleItem.getId() + "",
					DomainUtil.getDomain(articleItem.getUrl()),articleItem.getUrl(),articleItem.getTitle(),articleItem.getContent());
		}
	}
}
