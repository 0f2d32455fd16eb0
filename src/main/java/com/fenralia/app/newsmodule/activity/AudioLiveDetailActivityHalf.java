/*
 * Runs the half-screen audio live detail page, which fetches the article, picks a stream from its
 * audio JSON and drives AudioLivePlayService through start-service intents that carry an "Action"
 * extra. Playback state lives in the isPlay, isPause, isComplete and isFirst flags, and the
 * service's broadcasts (time ticks, completion, toggles) update those flags. Program schedules are
 * loaded on demand into a full-window overlay that hosts AudioLiveProgramTable. Picking a program
 * either requests a replay URL and plays it through reHear, or switches back to the live stream.
 * On finish the page unregisters its receivers and either stops the audio or leaves it running
 * behind a floating window.
 */
package com.fenralia.app.newsmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvarex.collect.AcquisitionManager;
import com.quaroTo.ReportManager;
import com.fenralia.app.appfactory.cache.UserRecommend;
import com.fenralia.app.assembly.util.DateParse;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.cloud.ijkplayersdk.auth.AuthMode;
import com.fenralia.app.cloud.ijkplayersdk.auth.URLAuth;
import com.norretra.vrplay.ui.Tools;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleItemReciver;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.news.LiveProgramListReciver;
import com.fenralia.app.model.news.ProgramListItem;
import com.fenralia.app.newsmodule.R;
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
import com.fenralia.app.newsmodule.view.BaseSpiderView;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.DeviceInfo;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 音频直播
 *
 */
public class AudioLiveDetailActivityHalf extends BaseAudioActivityHalf implements LiveReplayBroadcast.LiveReplayHandle, AudioLiveBroadcast.AudioLiveBroad, LiveReplayBroadcast.ToggleHandle {


    /**
     * Schedule state for the overlay: null means it has not been fetched yet, and empty means the
     * fetch returned nothing or failed. Opening the overlay checks this value to choose between
     * loading, a "no programs" toast, or showing it.
     */
    List<LiveProgramListReciver.ProgramWeekItem> programListItems;
    private Animation showAnimation;
    NewsDetailInvoker newsDetailInvoker;
    VideoLiveProgramListInvoker liveProgramListInvoker;
    LiveMediaPlayBackInvoker liveMediaPlayBackInvoker;
    protected LiveReplayBroadcast liveReplayBroadcast;
    /**
     * Stays true until the overlay is attached for the first time. The first showOrHide call does
     * the one-time fragment setup and fetch, and later calls only re-show the view.
     */
    private boolean firstOpen=true;
    ProgramListCallBack programListCallBack;
    AudioDetailCallBack audioDetailCallBack;
    LivePlayBackUrlReciver livePlayBackUrlReciver;
    /**
     * Bounds in milliseconds of the replay window currently playing. Both are 0 while the live
     * stream plays.
     */
    long startLong=0, endLong=0;
    AudioLiveProgramTable audioLiveProgramTable;
    View programView;
    AudioLiveBroadcast broadcast;
    /**
     * Full-window parameters used each time the program overlay is added to the decor view.
     */
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT);
    /**
     * Set only by a user pause. It stops the service's time ticks from marking the page as playing
     * again.
     */
    boolean isPause = false;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        // Clears the running video and audio page lists before adding this page. That leaves this
        // activity as the only tracked audio page.
        VideoAudioActivityRunningTask.clearAllVideoTask();
        VideoAudioActivityRunningTask.clearAllAudioTask();
        VideoAudioActivityRunningTask.AudioActivity.add(this);
        super.onCreate(savedInstanceState);

        // hasChatRoom returns false here, so this block runs unless a subclass overrides it. The
        // stream-line button becomes the program-list icon, loop mode is hidden, and the seek bar
        // stays full and cannot be dragged. Its text later shows elapsed time from
        // updateCurrentTime.
        if(hasChatRoom()==false){
            ViewGroup.LayoutParams layoutParams=streamLineBtn.getLayoutParams();
            // dp2px rounds to nearest. For example, 27 dp at density 2.0 gives 54.5, and intValue
            // turns that into 54 px.
            layoutParams.width=dp2px(this,27).intValue();
            layoutParams.height= dp2px(this,31).intValue();
            streamLineBtn.setLayoutParams(layoutParams);
            streamLineBtn.setText("");
            streamLineBtn.setBackgroundResource(R.drawable.icon_program);
            loopModeBtn.setVisibility(View.GONE);
            seekbar.setProgress(100);
            seekbar.updateText("00:00");
            seekbar.setEnableDrag(false);
        }



        initBroad();
        audioDetailCallBack = new AudioDetailCallBack();
        newsDetailInvoker = new NewsDetailInvoker(audioDetailCallBack);
        // The stored "Audio_ID" differs from this article when other audio was last active. In
        // that case both the VOD and the live player are sent action 6, and VOD is stopped when
        // this page will autoplay.
        if (MMKV.defaultMMKV().decodeLong("Audio_ID", -1) != articleItem.getId()) {
            KillMusicUtils.audioVodAction(this, 6);
            KillMusicUtils.audioLiveAction(this, 6);
            if (isAutoPlay) {
                KillMusicUtils.stopAudioVod(this);
            }
        }
        // Fetches the article. AudioDetailCallBack then parses the stream and may start playback.
        getAudioDetail();
        livePlayBackUrlReciver = new LivePlayBackUrlReciver();
        liveMediaPlayBackInvoker = new LiveMediaPlayBackInvoker(livePlayBackUrlReciver);
        onPageStart();
    }

    @Override
    protected void bindAudioService() {
        bindService(new Intent(this, AudioLivePlayService.class), audioServiceConnect, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void toggle() {
        // The first tap on a page that did not autoplay starts the stored stream from scratch.
        // Every later tap pauses or resumes through togglePauseAudio.
        if (isFirst && !isAutoPlay) {
            isAutoPlay=true;
            isFirst =false;
            isComplete = true;
            startPlay(url, articleItem, cdnEncrypt);

        } else {
            togglePauseAudio();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // When nothing is playing, or the device is a tablet, the live audio is stopped, the
        // replay marker is cleared and the floating window is hidden. Otherwise playback continues
        // and the floating window is shown.
        if (!isPlay || DeviceInfo.getDeviceInfo(this).isPad()) {
            KillMusicUtils.stopAudioLive(this);
            if (articleItem != null) {
                MMKV.defaultMMKV().putString("REPLAY_ID", "");
            }
            sendHideFloaWinMsg();
        } else {
            sendShowFloaWinMsg();
        }
        KillMusicUtils.audioLiveAction(this, 0x0006);
        if (liveProgramListInvoker != null) {
            liveProgramListInvoker.destory();
        }
        liveProgramListInvoker = null;
        if (newsDetailInvoker != null) {
            newsDetailInvoker.destory();
        }

        newsDetailInvoker = null;
        // The registed flags ensure each receiver is unregistered only once, and only if initBroad
        // registered it. The local receiver goes through LocalBroadcastManager, and the other goes
        // through the context.
        if (liveReplayBroadcast != null && liveReplayBroadcast.registed) {
            liveReplayBroadcast.registed = false;
            LocalBroadcastManager.getInstance(this).unregisterReceiver(liveReplayBroadcast);
        }
        if (broadcast != null && broadcast.registed) {
            unregisterReceiver(broadcast);
            broadcast.registed = false;
            KillMusicUtils.audioLiveAction(this, 0xff03);
        }
    }

    @Override
    protected void onPaidAudio(String cdnEncrypt) {
        // The paid content string replaces the article's audio JSON, so sendPlayCMD parses it
        // exactly as it parses free audio.
        articleItem.setAudio(cdnEncrypt);
        sendPlayCMD();
    }

    /**
     * Reads the article's audio JSON and stores cdnConfigEncrypt for later auth. It takes the
     * "ANDROID" array, falling back to "PC" when that key is absent, and uses the url of the first
     * entry. Any parse or access exception is logged and shown as a news-error toast, and nothing
     * plays.
     */
    protected void sendPlayCMD() {
        try {
            JSONObject json = new JSONObject(articleItem.getAudio());
            this.cdnEncrypt = json.optString("cdnConfigEncrypt");
            JSONArray jsonArray = null;
            if (json.has("ANDROID"))
                jsonArray = json.optJSONArray("ANDROID");
            else if (json.has("PC"))
                jsonArray = json.optJSONArray("PC");
            if (jsonArray.length() > 0) {

                JSONObject jsonObject = jsonArray.optJSONObject(0);
                url = jsonObject.optString("url");
                playWithKinds(url, articleItem, cdnEncrypt);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage() + "");
            ToastUtil.show(this, R.string.noraml_newserror);
        }
    }

    @Override
    void openProgramList() {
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

    /**
     * The animation is loaded once and reused. showOrHide resets it before each run, and the close
     * paths cancel it.
     */
    void initAnimation(){
        if(showAnimation!=null){
            return;
        }

        showAnimation = AnimationUtils.loadAnimation(this, R.anim.show_audio_program_animation);

    }

    void showOrHide(){
        if(firstOpen){
            // On the first open the overlay is attached hidden (GONE), the fragment is placed into
            // it, and the schedule fetch starts. The overlay becomes visible only when
            // ProgramListCallBack calls showStreamLine again with a non-empty list.
            ViewGroup activityRoot = (ViewGroup) getWindow().getDecorView();
            if(programView.getParent()==null){
                programView.setVisibility(View.GONE);
                activityRoot.addView(programView,layoutParams);
            }
            firstOpen=false;
            Bundle bundle = new Bundle();
            bundle.putParcelable("data",articleItem);
            // Passes the current article to the program table, which the fragment then uses for
            // its own listing.
            audioLiveProgramTable.setArguments(bundle);
            audioLiveProgramTable.setOnCloseBtnClickListenser(v -> {
                showAnimation.cancel();
                ((ViewGroup)programView.getParent()).removeView(programView);
            });
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.audioLiveProgram,audioLiveProgramTable);
            transaction.show(audioLiveProgramTable);
            // Commits immediately and allows state loss, so the fragment exists before the
            // schedule response is delivered to it.
            transaction.commitNowAllowingStateLoss();
            // Tapping the overlay background or the table's close button cancels the animation and
            // detaches the overlay. onBackPressed follows the same path.
            programView.setOnClickListener(v -> {
                showAnimation.cancel();
                ((ViewGroup)programView.getParent()).removeView(programView);
            });
            getProgramList();
        }else{

            // Detaches and re-adds the overlay so it sits on top of the decor view's other
            // children before the show animation starts.
            ViewGroup parent = (ViewGroup) programView.getParent();
            if(parent!=null){
                parent.removeView(programView);
            }
            programView.setVisibility(View.VISIBLE);
            ViewGroup activityRoot = (ViewGroup) getWindow().getDecorView();
            if(programView.getParent()==null){
                activityRoot.addView(programView,layoutParams);
            }
            showAnimation.reset();
            programView.startAnimation(showAnimation);

        }
    }

    /**
     * Builds the fragment and inflates the overlay only once, while programView is still null.
     * programListItems is reset to null only in that same case.
     */
    protected void initProgramList() {
        if (programView == null) {
            programListItems = null;
            audioLiveProgramTable = new AudioLiveProgramTable();
            Bundle bundle = new Bundle();
            bundle.putBoolean("fullScreen",false);
            audioLiveProgramTable.setArguments(bundle);
            programView = LayoutInflater.from(this).inflate(com.fenralia.app.newsmodule.R.layout.aappfactory_audioliveprogram_popwin_half, null);

        }
    }

    /**
     * 注册广播
     */
    protected void initBroad() {
        // The local receiver handles "PlayAction" (program picks, routed to handleItem) and
        // "ToggleAction". The context-registered receiver carries the service's time ticks,
        // completion and toggle events. Each registed flag is set so that finish knows to
        // unregister.
        liveReplayBroadcast = new LiveReplayBroadcast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("PlayAction");
        intentFilter.addAction("ToggleAction");
        liveReplayBroadcast.registed = true;
        LocalBroadcastManager.getInstance(this).registerReceiver(liveReplayBroadcast, intentFilter);
        liveReplayBroadcast.liveReplayHandle = this;
        liveReplayBroadcast.setToggleHandle(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("AudioLive_UpdateTime");
        filter.addAction("AudioLiveComplete");
        filter.addAction("toggle_live_audio");
        broadcast = new AudioLiveBroadcast();
        broadcast.registed = true;
        registerReceiver(broadcast, filter);
        broadcast.audioLiveBroadHanlder = this;
        // Tells the live play service that a detail page was created, before any play command is
        // sent.
        Intent intent = new Intent();
        intent.putExtra("Action", AudioConst.CREATE_ACTIVITY);
        intent.setClass(this, AudioLivePlayService.class);
        startService(intent);
    }

    @Override
    public void onBackPressed() {
        // While the program overlay is attached, Back only closes the overlay and leaves the page
        // open.
        if (programView != null && programView.getParent() != null) {
            showAnimation.cancel();
            ((ViewGroup)programView.getParent()).removeView(programView);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected List<View> getPaidViews() {
        List<View> viewList = new ArrayList<>();
        viewList.add(seekbar);
        return viewList;
    }

    protected void getAudioDetail() {
        // Once the page is finishing the request is skipped, so no callback arrives on a closing
        // page.
        if (isFinish) {
            return;
        }
        String catId = "";
        if (catalogItem != null) {
            catId = catalogItem.getCatid();
        }

        UserInfo info = UserInfo.getUserInfo(getBaseContext());
        // Logged-in users use the uid variant of the article request. Both variants pass the
        // article id as a string, the category id (empty when there is no catalog) and the user
        // id.
        if (info.isLogin()) {
            newsDetailInvoker.getArticleByIdWithUid(articleItem.getId() + "", catId, info.getUserid());
        } else {
            newsDetailInvoker.getArticleById(articleItem.getId() + "", info.getUserid(), catId);
        }
    }


    protected void getProgramList() {
        // The callback and invoker are created together on the first fetch and reused afterwards.
        // finish destroys the invoker.
        if (programListCallBack == null) {
            programListCallBack = new ProgramListCallBack();
            liveProgramListInvoker = new VideoLiveProgramListInvoker(programListCallBack);
        }

        liveProgramListInvoker.getLiveVideoProgramList(articleItem);
    }

    @Override
    public void handleItem(ProgramListItem item) {
        try{
            // REPLAY programs persist the article id as "REPLAY_ID", parse the program times, and
            // request a playback URL for that window. The request uses the current stream url and
            // an auth-mode code derived from cdnEncrypt with the configured key and iv, or an
            // empty code when no mode results. LIVE programs clear the window and the replay
            // marker, force autoplay and restart the live stream. Any parse or request exception
            // is only printed.
            ProgramListItem.GuideItemState itemState = ProgramListItem.getItemState(item);
            if(ProgramListItem.GuideItemState.REPLAY == itemState ){
                MMKV.defaultMMKV().putString("REPLAY_ID", articleItem.getId()+"");
                Date startD = DateParse.parseDate(item.getStarttime(), null);
                Date endD = DateParse.parseDate(item.getEndtime(), null);
                AuthMode authMode=URLAuth.EncrptMode(cdnEncrypt,AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key,AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
                String mode="";
                if(authMode!=null){
                    mode=authMode.getCode();
                }
                liveMediaPlayBackInvoker.getLiveUrlPlayBackUrl(url, mode, startD.getTime(),endD.getTime());
                startLong=startD.getTime();
                endLong=endD.getTime();
            }else if(ProgramListItem.GuideItemState.LIVE == ProgramListItem.getItemState(item)){
                startLong=0;
                endLong=0;
                MMKV.defaultMMKV().putString("REPLAY_ID", "");
                isAutoPlay=true;
                changeLinePlay();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Without autoplay the stream is not started. The toggle button is only made clickable, so the
     * user's first tap reaches toggle, which starts playback.
     */
    protected void playWithKinds(String url, ArticleItem articleItem, String cdnEncrypt) {
        if (isAutoPlay)
            startPlay(url, articleItem, cdnEncrypt);
        else
        {
            togglePauseBtn.setClickable(true);
        }

    }

    @Override
    public void startPlay(String url, ArticleItem data, String cdnEncrypt) {
        startPlay(url,data,cdnEncrypt,false);
    }

    /**
     * Marks the page as playing before the service reports back, so the toggle drawable updates at
     * once. The flag goes into the "android.intent.action.ATTACH_DATA" extra: startPlay with three
     * arguments sends false for live, and reHear sends true for replay URLs.
     */
    public void startPlay(String url, ArticleItem data, String cdnEncrypt,boolean flag) {
        getDeatils=true;
        isPlay=true;
        isComplete=false;

        Intent startIntent = new Intent();
        startIntent.putExtra("android.intent.action.ATTACH_DATA",flag);
        startIntent.putExtra("Action", AudioConst.PlayLive);
        startIntent.putExtra("url", url);
        startIntent.putExtra("data", (Parcelable) data);
        startIntent.putExtra("cdnEncrypt", cdnEncrypt);
        startIntent.putExtra("cdn_iv", AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
        startIntent.putExtra("cdn_key", AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key);
        startIntent.putExtra("catalog",catalogItem);
        startIntent.setClass(this, AudioLivePlayService.class);
        startService(startIntent);
        updateToggleDrawable();
    }

    /**
     * 切换线路后播放视频
     */
    protected void changeLinePlay() {
        Intent startIntent = new Intent();
        startIntent.putExtra("Action", AudioConst.ChangeLine);
        startIntent.setClass(this, AudioLivePlayService.class);
        startService(startIntent);
        sendPlayCMD();
    }

    /**
     * 播放回看地址
     */
    protected void reHear(String url) {
        Intent startIntent = new Intent();
        startIntent.putExtra("Action", AudioConst.ChangeLine);
        startIntent.setClass(this, AudioLivePlayService.class);
        startService(startIntent);
        startPlay(url,articleItem,cdnEncrypt,true);
    }

    @Override
    void togglePauseAudio() {
        // Reports a radio-listen event using the catalog id and title whenever a catalog with a
        // title is present.
        if(catalogItem != null && catalogItem.getTitle() != null){
            ReportManager.getInstance().listen_radio_live(catalogItem.getId()+"",catalogItem.getTitle().toString(),catalogItem.getTitle().toString());
        }
        Intent togglePauseIntent = new Intent();
        togglePauseIntent.setClass(this, AudioLivePlayService.class);
        // Flips isPlay. Pausing sends Pause. Resuming sends OnResume while a stream is loaded, and
        // after completion it re-runs sendPlayCMD, which restarts the stream through startPlay.
        // The intent below is started in every branch.
        if (isPlay) {
            isPause = true;
            isPlay = false;
            //暂停动作
            togglePauseIntent.putExtra("Action", AudioConst.Pause);
        }else {
            isPause = false;
            isPlay = true;
            if(!isComplete){
                //播放动作
                togglePauseIntent.putExtra("Action", AudioConst.OnResume);
            }else{
                sendPlayCMD();
            }

        }
        startService(togglePauseIntent);
        updateToggleDrawable();
    }

    @Override
    public void updateCurrentTime(Intent intent) {
       // Each service time tick marks the page as playing unless the user paused it. The displayed
       // time is the tick in whole seconds, so 65432 ms becomes 65.
       if(!isPause)
        isPlay=true;
        if(hasChatRoom()==false){
            long currentMilseconds = intent.getLongExtra("time", 0);
            int seconds = (int) (currentMilseconds / 1000);
            String currentTimeStr = Tools.convertTimeFormat(seconds);
            seekbar.updateText(currentTimeStr);
        }

        // A page opened from the floating window is already playing, so the first-tap start path
        // in toggle is switched off.
        if(fromAudioWinUtils){
            isFirst=false;
        }
    }

    @Override
    public void audioComplete(Intent intent) {
        // Completion makes the next toggle re-run sendPlayCMD instead of sending OnResume.
        isPlay=false;
        isComplete=true;
        updateToggleDrawable();
    }

    @Override
    public void togglePauseAudio(Intent intent) {
        togglePauseAudio();
    }

    @Override
    protected void showStreamLine() {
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

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void onStart() {
        super.onStart();
        //阅读埋点
        UserInfo userInfo = UserInfo.getUserInfo(this);
        if (articleItem != null) {
            AcquisitionManager.getInstance().readEnter(userInfo, articleItem.getId() + "",
                    DomainUtil.getDomain(articleItem.getUrl()), articleItem.getUrl(), articleItem.getTitle(), articleItem.getContent());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        //阅读埋点
        UserInfo userInfo = UserInfo.getUserInfo(this);
        if (articleItem != null) {
            AcquisitionManager.getInstance().readExit(userInfo, articleItem.getId() + "",
                    DomainUtil.getDomain(articleItem.getUrl()), articleItem.getUrl(), articleItem.getTitle(), articleItem.getContent());
        }
    }


    /**
     * Converts dp to px with +0.5, so intValue rounds to nearest. For example, at density 3.0, 27
     * dp becomes 81.5 and then 81.
     */
    private Float dp2px(Context context, int i) {
        final float density = context.getResources().getDisplayMetrics().density;
        return (i * density + 0.5f);
    }

    @Override
    public void noNetwork() {
        mErrorView.setVisibility(View.VISIBLE);
        emptyTipsText.setText("网络请求失败，请点击重试");
        // Retry re-fetches the article when the network is available. Otherwise it shows the
        // network dialog.
        mErrorView.setOnClickListener(v -> {
            if (hasNetWork) {
                getAudioDetail();
            } else {
                showNetWorDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (catalogItem != null) {
            // Reports leaving the live radio page using the catalog name, when a catalog is
            // present.
            ReportManager.getInstance().quit_radio_live(catalogItem.getCatname());
        }
    }

    /**
     * Handles the schedule response. A null list is stored as empty, so later opens show the "no
     * programs" toast instead of loading again. A non-empty list is passed to the table, and the
     * overlay is shown by calling showStreamLine again.
     */
    class ProgramListCallBack implements DataInvokeCallBack<LiveProgramListReciver> {

        @Override
        public void success(LiveProgramListReciver ret) {
            programListItems = ret.programListItems;
            if (programListItems == null) {
                programListItems = new ArrayList<>();
            }
            if(programListItems.size() == 0){
                ToastUtil.showCustomView(AudioLiveDetailActivityHalf.this,R.string.no_audioprogramlist);
                return;
            }
            if(audioLiveProgramTable!=null){
                audioLiveProgramTable.success(ret);
            }
            showStreamLine();
        }

        @Override
        public void fault(Object errormsg) {
            // Marks the failed fetch as an empty list, so the showStreamLine call below takes its
            // "no programs" branch.
            if (programListItems == null) {
                programListItems = new ArrayList<>();
            }
            Log.d(TAG, "get audio live programlist failed:" + errormsg);
            showStreamLine();
        }
    }

    /**
     * Applies the article response. The summary, play count, author and publish date are filled
     * before articleItem is replaced with ret.articleItem, and everything after that works on the
     * fetched item. Free articles (empty goods id) start the stream at once, and paid ones go
     * through the pay check, which later reaches onPaidAudio.
     */
    class AudioDetailCallBack implements DataInvokeCallBack<ArticleItemReciver> {

        @Override
        public void success(ArticleItemReciver ret) {

            if (ret.state) {
                onAudioDetailCallBack(ret);
                if(TextUtils.isEmpty(articleItem.getSummary())){
                    setCl_lyaoutVisiable(View.GONE);
                }else{
                    setCl_lyaoutVisiable(View.VISIBLE);
                    audioDes.setText(articleItem.getSummary());
                }
                tvPlayCount.setText(articleItem.getHitCount_format()+"播放");

                if(TextUtils.isEmpty(articleItem.getAuthor())){
                    tvAuthor.setVisibility(View.GONE);
                }else{
                    tvAuthor.setVisibility(View.VISIBLE);
                    tvAuthor.setText(articleItem.getAuthor());
                }


                tvPublishData.setText(articleItem.getPublishdate_format());
                isGetDeatils = true;
                articleItem = ret.articleItem;
                if(articleItem.getSpider()!=null){
                    BaseSpiderView spiderView=findViewById(R.id.spiderView);
                    spiderView.setDate(articleItem);
                }
                FunKt.load(logoView, articleItem.getLogo(), 10, AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), null);
                refreshBottomStyle(ret.articleItem, 1);
                UserRecommend.addItemKeyWord(articleItem, AudioLiveDetailActivityHalf.this);
                // When the server config's cancelSupport is 0, support is turned off on the
                // article.
                if (AppFactoryGlobalConfig.getAppServerConfigInfo(getApplicationContext()).cancelSupport == 0) {
                    articleItem.setIsSupport(0);
                }
                if (TextUtils.isEmpty(articleItem.getGoodsID())) {
                    normalPayUtil.showPaidView();
                    sendPlayCMD();
                }else {
                    normalPayUtil.judgeShowPayView(articleItem);
                }

                // Resumes a session already running in the service. isPlay is set to the inverse
                // of the service state and then flipped by togglePauseAudio. If the service is
                // playing, isPlay becomes false and the toggle sends OnResume. If it is stopped,
                // isPlay becomes true and the toggle sends Pause.
                if (continuePlay) {
                    isPlay = !serviceBinder.isPlay();
                    isFirst = false;
                    togglePauseBtn.setClickable(true);
                    togglePauseAudio();
                }
                AudioIDs = articleItem.getId();
                // Awards points with type 2, flagged "1" only when the movie is marked as study
                // content.
                Addintegral.addintegral(AudioLiveDetailActivityHalf.this, 2, "1".equals(articleItem.getMovie().getIsStudyContent()) ? "1" : "0");

                getComponentData();
            } else {
                isGetDeatils = true;
                ToastUtil.show(AudioLiveDetailActivityHalf.this, R.string.noraml_newserror);
            }
            // Runs for both outcomes, so the skeleton and error views are hidden even after a
            // failed state.
            broccoliLayout.setVisibility(View.GONE);
            mErrorView.setVisibility(View.GONE);
            ReportManager.getInstance().view_radio_page(articleItem.getId() + "", articleItem.getTitle(), "radio_channel", articleItem.getReferName());

        }

        @Override
        public void fault(Object errormsg) {
            ToastUtil.show(AudioLiveDetailActivityHalf.this, R.string.noraml_newserror);
        }
    }

    /**
     * Plays the replay URL from the response's "data" object through reHear. A successful response
     * without a URL, and a fault, both show the playback-URL error toast. A false state does
     * nothing.
     */
    class LivePlayBackUrlReciver implements DataInvokeCallBack<BaseMessageReciver> {

        @Override
        public void success(BaseMessageReciver t) {
            Log.d(TAG, "LivePlayBackUrlReciver success");
            if (t.state) {
                JSONObject jsonObject = t.orginData.optJSONObject("data");
                if (jsonObject != null && !TextUtils.isEmpty(jsonObject.optString("url"))) {
                    String url = jsonObject.optString("url");
                    reHear(url);
                } else {
                    ToastUtil.show(AudioLiveDetailActivityHalf.this, R.string.getplaybackurlerror);
                }
            }
        }

        @Override
        public void fault(Object errormsg) {
            Log.d(TAG, "LivePlayBackUrlReciver fault");
            ToastUtil.show(AudioLiveDetailActivityHalf.this, R.string.getplaybackurlerror);

        }
    }

    /**
     * Hook called with each successful article response before the page reads from it. It does
     * nothing here.
     */
    protected void onAudioDetailCallBack(ArticleItemReciver ret) {

    }

    /**
     * Returns false, so the seek-bar time display and the no-chat layout in onCreate are used
     * unless a subclass overrides it.
     */
    public boolean hasChatRoom(){


        return false;
    }
}
