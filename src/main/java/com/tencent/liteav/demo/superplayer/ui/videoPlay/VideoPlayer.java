/*
 * Wraps the inherited player view into a playlist-driven video component. Callers queue
 * VideoPlayObj entries through addMediaObjs or playVideoWithUrl. playVideobj or befCacheVideo then
 * turns one entry into a SuperPlayerModel, either by file id with the app id from resources or by
 * one or more URLs, and passes it to playWithModel. Player state codes arrive through the callback
 * set in init and go to every registered VideoPlayerListener, tagged with the index of the entry
 * being played. Instances coordinate through EventBus: when one is prepared it posts a
 * ChangePlayStateEvent with its own id, and every other registered instance pauses in changePlay.
 */
package com.tencent.liteav.demo.superplayer.ui.videoPlay;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.tencent.liteav.demo.superplayer.R;
import com.tencent.liteav.demo.superplayer.SuperPlayerDef;
import com.tencent.liteav.demo.superplayer.SuperPlayerModel;
import com.tencent.liteav.demo.superplayer.SuperPlayerVideoId;
import com.tencent.liteav.demo.superplayer.SuperPlayerView;
import com.tencent.liteav.demo.superplayer.model.SuperPlayerImpl;
import com.tencent.liteav.demo.superplayer.model.entity.ProgramBean;
import com.tencent.liteav.demo.superplayer.ui.player.FullScreenPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoPlayer extends SuperPlayerView {
    /**
     * App id parsed from a string resource in init; it is used only when an entry is played by
     * file id.
     */
    private int appid;
    /**
     * Adapter with media-player style calls, created in init; each call forwards to this view or
     * to its vod player.
     */
    public SuperMediaPlayer mediaPlayer;
    public boolean pagePause = false;
    /**
     * Every listener here receives each state callback in registration order; setOnPlayerListener
     * appends, so adding the same listener twice notifies it twice.
     */
    public List<VideoPlayerListener> listhandle = new ArrayList<VideoPlayerListener>();
    /**
     * Queue of playable entries; indexes into it are what listeners receive as their number
     * argument.
     */
    private List<VideoPlayObj> videoPlayObjs = new ArrayList<>();
    protected boolean isPlaying = false;  //视屏是否播放中
    /**
     * Index of the entry last set up by playVideobj or befCacheVideo; it is passed to every
     * listener callback.
     */
    private int nowPlay = 0;
    public boolean isHandModePause = false; //是否手动暂停
    public Object data;
    public int configDuration = -1;
    public boolean showCover = true;
    public boolean showPlayBtn = true;
    public boolean showLoading = true;
    public int currentMediaIndex = 0;
    /**
     * Cleared whenever a new entry is set up, and set by the end-of-playback callback only when no
     * stop was requested.
     */
    public boolean isComplete = false;  //当前视频是否播放完成状态
    /**
     * Non-null only while an entry waits for a tap because auto-play was off; playCache runs it.
     */
    private OnClickListener playCachePlay;//缓存时点击全屏图片执行的方法
    /**
     * Starts true because init calls displayQualityBtn(true); playing an entry through the
     * single-URL branch turns it off for later entries too.
     */
    private boolean enableMoreQuality = false;//清晰度多选是否开启
    public ControllerView controlBarViewControl;
    private ArrayList<HashMap<String, List<? extends MediaProgramItem>>> ProgramListItem = new ArrayList<>();//节目单
    public boolean isLive = false;  //是否直播
    public boolean isLiveReplay = false;  //是否直播回看
    private boolean isShowCoverTitle = true; //封面标题是否显示


    /**
     * The inherited player implementation, cached in init; most playback calls go through its vod
     * player.
     */
    private SuperPlayerImpl superPlayer;
    public TXCloudVideoView txCloudVideoView;
    public boolean begin = true;
    public boolean isAutoPlay = true;

    public long getDuration() {

        return (long) superPlayer.getmVodPlayer().getDuration();
    }

    /**
     * Stores the flag and pushes it to the player implementation; playVideobj reads isAutoPlay to
     * choose between starting now and waiting for a tap on the cover.
     */
    public void setAutoPlay(boolean autoPlay) {
        isAutoPlay = autoPlay;
        begin = true;
        getmSuperPlayer().setAutoPlay(isAutoPlay);
    }

    /**
     * Switching is delegated to the inherited controller callback: true selects FULLSCREEN and
     * false selects WINDOW.
     */
    public void setFullScreen(boolean boo) {
        if (boo) {
            mControllerCallback.onSwitchPlayMode(SuperPlayerDef.PlayerMode.FULLSCREEN);
        } else {
            mControllerCallback.onSwitchPlayMode(SuperPlayerDef.PlayerMode.WINDOW);
        }

    }

    /**
     * Stops and then releases, and release also unregisters this view from EventBus and resets the
     * player.
     */
    public void stopPlayback() {
        mediaPlayer.stop();
        mediaPlayer.release();
    }


    /**
     * Inner class so that it can reach the outer view's window controller.
     */
    public class ControllerView {
        public View getTxController() {
            return getmWindowPlayer();
        }

    }

    /**
     * Non-static inner class so that each call can reach the outer player and its implementation.
     */
    public class SuperMediaPlayer {
        /**
         * 设置音量
         *
         * @param leftVolume
         * @param rightVolume
         */
        public void setVolume(float leftVolume, float rightVolume) {
            // The player takes a single int volume in 0..100, so the two channels are averaged
            // and scaled from 0..1.
            superPlayer.getmVodPlayer().setAudioPlayoutVolume(Math.round((leftVolume + rightVolume) / 2f * 100f));
        }

        /**
         * 判断电影是否正在播放
         */
        public boolean isPlaying() {
            return superPlayer.getmVodPlayer().isPlaying();
        }

        /**
         * 暂停
         */
        public void pause() {
            onPause();
        }

        // 开始
        public void start() {
            onResume();
        }

        /**
         * 停止
         */
        public void stop() {
            // Qualified with VideoPlayer.this because an unqualified stop() here would call this
            // method itself.
            VideoPlayer.this.stop();
        }

        /**
         * 释放资源
         */
        public void release() {
            // Qualified for the same reason as stop: an unqualified release() would recurse into
            // this method.
            VideoPlayer.this.release();
        }
    }

    public VideoPlayer(Context context) {
        super(context);
        init();
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    //私有方法
    private void init() {

        // The player reference and adapter are set before the view toggles below; since isLive is
        // still false, the more and quality buttons start visible.
        superPlayer = getmSuperPlayer();
        mediaPlayer = new SuperMediaPlayer();
        displayDanmakuBtn(false);
        displayPrintScreenBtn(false);
        displayMore(true);
        setEnableMoreButtons(new int[]{1, 1, 1, 0, 0});
        displayQualityBtn(true);
        // The resource must hold a decimal integer, or Integer.valueOf throws and construction
        // fails.
        String str = getContext().getString(R.string.super_play_app_id);
        appid = Integer.valueOf(str);
        // Registered for the life of the view; release is the only place here that unregisters it.
        EventBus.getDefault().register(this);
        //主要监听除缓存外的其他状态
        setPlayCallback(new CodeSnippet() {
            @Override
            public void code(Object obj) {
                // Each case sends one player state to all listeners with the current entry index;
                // codes not listed here are ignored.
                switch ((Integer) obj) {
                    case -1:
                        for (VideoPlayerListener listener : listhandle) {
                            // Code and extra are always passed as 0.
                            listener.onError(nowPlay, 0, 0);
                        }
                        break;
                    case 8:
                        for (VideoPlayerListener listener : listhandle) {
                            // Only this callback is guarded, so an exception from a listener in
                            // any other case propagates out of the callback.
                            try {
                                listener.onFirstFrames(nowPlay);
                            } catch (Throwable t) {

                            }
                        }
                        break;
                    case 0:
                        // Posted with this player's id so every other registered instance pauses
                        // in changePlay (state 1); this instance ignores events carrying its own
                        // id.
                        EventBus.getDefault().post(new ChangePlayStateEvent(1, getPlayId()));
                        for (VideoPlayerListener listener : listhandle) {
                            listener.onPrepared(nowPlay);
                        }
                        break;
                    case 1:
                        for (VideoPlayerListener listener : listhandle) {
                            listener.onpause(nowPlay);
                        }
                        break;
                    case 6:
                        for (VideoPlayerListener listener : listhandle) {
                            listener.ontoggleFullScreen(nowPlay, isFull());
                        }
                        break;
                    case 2:
                        // A true isCallStop is reported as onstop and then cleared, so the next
                        // end of playback counts as completion unless the flag is set again.
                        if (superPlayer.isCallStop) {
                            superPlayer.isCallStop = false;
                            for (VideoPlayerListener listener : listhandle) {
                                listener.onstop(nowPlay);
                            }
                        } else {
                            // Only the completion branch marks isComplete; a requested stop leaves
                            // it unchanged.
                            isComplete = true;
                            for (VideoPlayerListener listener : listhandle) {
                                listener.oncomplete(nowPlay);
                            }
                        }

                        break;

                }
            }
        });
    }

    public void hideButtonBack() {
        // Both lookups share one try, so if the window lookup fails, the cover's back button is
        // left as it was.
        try {
            getmWindowPlayer().findViewById(R.id.superplayer_iv_back).setVisibility(GONE);
            getCoverView().findViewById(R.id.superplayer_iv_back).setVisibility(GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setDamuEnable(boolean b) {
        setEnableDanmu(b);
    }

    /**
     * Does nothing when there is no vod player; the position is narrowed to int before seeking.
     */
    public void seek(long sc) {
        if (superPlayer.getmVodPlayer() != null) {
            superPlayer.getmVodPlayer().seek((int) sc);
        }

    }

    public void showVideoTitleInfo(String videoTile) {
        getmFullScreenPlayer().findViewById(R.id.superplayer_tv_title).setVisibility(VISIBLE);
        getmWindowPlayer().findViewById(R.id.superplayer_tv_title).setVisibility(VISIBLE);
        // The cover title is shown only while isShowCoverTitle holds; once hiddenCoverTitle clears
        // it, no method here sets it back.
        if (isShowCoverTitle)
            getCoverView().findViewById(R.id.cover_top).setVisibility(VISIBLE);
        updateTitle(videoTile);
    }

    /**
     * 判断视屏是否需要重置
     */

    public boolean isNeedReset() {

        // True only when both counters have reached 2. For example, 2 from getChangeQuaCount and 1
        // from getSwitchHorCount give false, while 2 and 2 give true.
        int changeQua = getmSuperPlayer().getChangeQuaCount();
        int winCount = getmSuperPlayer().getSwitchHorCount();

        if (changeQua >= 2 && winCount >= 2) {
            return true;
        } else {
            return false;
        }

    }

    public void displayDanmakuBtn(boolean display) {
        if (display)
            getmFullScreenPlayer().findViewById(R.id.superplayer_iv_danmuku).setVisibility(VISIBLE);
        else
            getmFullScreenPlayer().findViewById(R.id.superplayer_iv_danmuku).setVisibility(GONE);

    }

    public void displayQualityBtn(boolean display) {
        // Also records the flag that playVideobj and getPlayModel check before building a
        // multi-URL model.
        enableMoreQuality = display;
        if (enableMoreQuality)
            getmFullScreenPlayer().findViewById(R.id.superplayer_tv_quality).setVisibility(VISIBLE);
        else
            getmFullScreenPlayer().findViewById(R.id.superplayer_tv_quality).setVisibility(GONE);
    }

    /**
     * 显示 "选集" 按钮
     *
     * @param visible
     */
    public void setChooseVisibility(int visible) {
        getmFullScreenPlayer().findViewById(R.id.superplayer_tv_choose).setVisibility(visible);
    }

    /**
     * 设置选集列表数据
     *
     * @param responseXml 选集列表的 JSON 数据
     * @param auto        是否自动刷新数据
     */
    public void setVideosString(String responseXml, boolean auto) {
        // The string is parsed as a JSON array of ProgramBean and handed to the full-screen view,
        // with the auto flag passed through unchanged.
        List<ProgramBean> datas = JSON.parseArray(responseXml, ProgramBean.class);
        getmFullScreenPlayer().setProgramBeanList(datas, auto);
    }

    /**
     * 选集的点击回调监听
     *
     * @param chooseCallback
     */
    public void setChooseCallback(FullScreenPlayer.ChooseCallback chooseCallback) {
        getmFullScreenPlayer().setChooseCallback(chooseCallback);
    }

    /**
     * 更新选中指定的视频
     *
     * @param position 打开此视频，该参数是指视频列表中的位置编号
     */
    public void noticeChoosePos(int position) {
        getmFullScreenPlayer().noticeChoosePos(position);
    }

    public void displayPrintScreenBtn(boolean display) {
        if (display)
            getmFullScreenPlayer().findViewById(R.id.superplayer_iv_snapshot).setVisibility(VISIBLE);
        else
            getmFullScreenPlayer().findViewById(R.id.superplayer_iv_snapshot).setVisibility(GONE);
    }

    //是否显示更多按钮
    public void displayMore(boolean display) {
        // A live stream keeps the button hidden even when display is true; setLive also toggles
        // this same view.
        if (display && !isLive)
            getmFullScreenPlayer().findViewById(R.id.superplayer_iv_more).setVisibility(VISIBLE);
        else
            getmFullScreenPlayer().findViewById(R.id.superplayer_iv_more).setVisibility(GONE);
    }


    public void hiddenController() {
        // Unlike hiddenControllerTmp, this touches only the window controller and also marks it
        // with setJustHidden(true).
        getmWindowPlayer().hide();
        getmWindowPlayer().setJustHidden(true);
    }

    public void hiddenControllerTmp() {
        // Hides both controllers without setting the just-hidden mark.
        getmWindowPlayer().hide();
        getmFullScreenPlayer().hide();
    }

    /**
     * 设置进度条是否显示
     *
     * @param isShow 是否显示
     */
    public void setControlProgrammeEnable(boolean isShow) {
        if (isShow) {
            getmWindowPlayer().findViewById(R.id.superplayer_seekbar_progress).setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the seek bar keeps its space in the layout.
            getmWindowPlayer().findViewById(R.id.superplayer_seekbar_progress).setVisibility(INVISIBLE);
        }
    }

    public void setonCollectionListener(final Object listener) {

    }

    public void setOnProgramClickListener(final ProgramClickListener l) {

    }


    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        // The colour is recorded in the inherited lastBackgroundColor field as well as applied.
        lastBackgroundColor = color;
    }

    /**
     * 是否显示分享按钮
     *
     * @param def
     */
    public void setShareBtnVisible(boolean def) {

    }

    /**
     * 是否显示收藏按钮
     *
     * @param def
     */
    public void setCollectionBtnVisible(boolean def) {

    }

    /**
     * 设置分享点击事件监听
     *
     * @param listener
     */
    public void setShareOnItemClick(Object listener) {

    }

    public void setNonWifiTipsMainColor(int mainColor) {
    }


    public void setCollectionchecked(boolean checked) {

    }

    public void setControlProgrammeAlarmEnable(boolean ableProgramAlarm) {

    }


    public void addProgramListItem(ArrayList<HashMap<String, List<? extends MediaProgramItem>>> ProgramListItem) {
        // Copies the caller's items into the owned list instead of keeping the caller's list; the
        // parameter shadows the field, hence the explicit this.
        this.ProgramListItem.clear();
        this.ProgramListItem.addAll(ProgramListItem);

    }

    /**
     * 是否显示全屏按钮
     *
     * @param visible
     */
    public void setFullScreenBtnVisible(int visible) {
        getmWindowPlayer().findViewById(R.id.superplayer_iv_fullscreen).setVisibility(visible);
    }

    public void setErrorViewVisible(int visible) {
    }

    public void centerBigPlayClick() {
    }

    public void onUnregisterReceiver() {
    }

    public void resume_button_playstatus() {
    }

    public void setControlanthologyEnable(boolean b) {
    }

    public void setvideoQualityTitleViseble(final int visibility) {

    }

    public void setPoster(final String posterUrl) {

        // Each call forces the cover visible and sets showCover; Glide loads the image into the
        // cover's image view.
        showCover = true;
        ImageView posterImageView = (ImageView) getCoverView().findViewById(R.id.superplayer_cover_image);
        Glide.with(posterImageView).load(posterUrl).into(posterImageView);
        getCoverView().setVisibility(View.VISIBLE);

    }

    public void setPoster(final String posterUrl, boolean showPlayBtn, boolean showLoading) {

        showCover = true;
        this.showLoading = showLoading;
        this.showPlayBtn = showPlayBtn;
        ImageView posterImageView = (ImageView) getCoverView().findViewById(R.id.superplayer_cover_image);
        Glide.with(posterImageView).load(posterUrl).into(posterImageView);
        getCoverView().setVisibility(View.VISIBLE);
        if (showPlayBtn) {
            getCoverView().findViewById(R.id.dynamic_play_icon).setVisibility(VISIBLE);
        } else {
            getCoverView().findViewById(R.id.dynamic_play_icon).setVisibility(GONE);
        }
        // The loading icon shows only when the play button is hidden and showLoading is true. So
        // (false, true) shows loading, (true, true) shows only the play button, and (false, false)
        // shows neither.
        if (!showPlayBtn && showLoading) {
            getCoverView().findViewById(R.id.cover_loading_icon).setVisibility(VISIBLE);
        } else {
            getCoverView().findViewById(R.id.cover_loading_icon).setVisibility(GONE);
        }

    }

    public void setTopControlViewVisible(int visible) {

    }

    public void setShareItemData(List<Object> data) {

    }

    /**
     * 隐藏选集中的节目单试图
     */
    public void hideprogrammeList() {

    }

    public void setJustHiddenControllerClick(CodeSnippet codeSnippet) {
        // Forwards the snippet to the window controller's play-click hook.
        getmWindowPlayer().setPlayClickLins(codeSnippet);
    }

    public void setTimeLabelShowHour(boolean b) {

    }


    public void setOnPlayerListener(VideoPlayerListener mplayerListener) {
        // Appends rather than replaces; no method in this class removes listeners.
        listhandle.add(mplayerListener);
    }

    public void setAdCliclkListenter(Object playCallback) {


    }

    public List<VideoPlayObj> getMediaObjs() {
        // Returns the live queue, so changes the caller makes affect what playVideobj indexes.
        return videoPlayObjs;
    }

    /**
     * 播放缓存
     */
    public void playCache() {
        // Does nothing unless playVideobj stored a deferred start because auto-play was off.
        if (playCachePlay != null)
            playCachePlay.onClick(this);
    }

    public void addMediaObjs(VideoPlayObj playObj) {
        // Only queues the entry; nothing plays until playVideobj or befCacheVideo runs.
        videoPlayObjs.add(playObj);
    }

    public void playVideoWithUrl(String url) {
        // Empty or null URLs are logged and dropped, leaving the queue unchanged.
        if (TextUtils.isEmpty(url)) {
            Log.e("playVideoWithUrl", "url is null!");
            return;
        }
        // A bare URL is wrapped as an entry with one line item under a fixed quality label.
        VideoPlayObj videoPlayObj = new VideoPlayObj();
        ArrayList<VideoPlayObj.VideoLineItem> videoLineItems = new ArrayList<VideoPlayObj.VideoLineItem>();
        VideoPlayObj.VideoLineItem videoLineItem = new VideoPlayObj.VideoLineItem();
        videoLineItem.address = url;
        videoLineItem.quality = "标清";
        videoLineItems.add(videoLineItem);
        videoPlayObj.setMediaItem(videoLineItems);
        // The entry is appended and playback starts at the newly queued entry.
        videoPlayObjs.add(videoPlayObj);
        playVideobj(videoPlayObjs.size() - 1);
    }

    public void playTest() {
        // Goes through playVideoWithUrl, so the test stream is also appended to the queue.
        playVideoWithUrl("http://media.example/live/55418173.m3u8");
    }

    public void playVideobj(int index) {
        // Indexes at or past the end are ignored without a log; a negative index throws inside the
        // try and is only logged.
        if (index < videoPlayObjs.size()) {
            try {
                VideoPlayObj videoVid = videoPlayObjs.get(index);
                final String vid = videoVid.getVId();
                final SuperPlayerModel model = new SuperPlayerModel();
                // A vid of 11 to 31 characters is played as a file id under appid. For example, a
                // 20-character vid goes here, while a 32-character one falls to the URL branch.
                if (!TextUtils.isEmpty(vid) && vid.length() > 10 && vid.length() < 32) {
                    SuperPlayerVideoId videoIdaa = new SuperPlayerVideoId();
                    videoIdaa.fileId = vid;
                    model.appId = appid;
                    model.videoId = videoIdaa;
                } else {
                    // The first line item's address must exist; an empty item list makes get(0)
                    // throw, and the catch below logs it.
                    String url = videoVid.getMediaItem().get(0).address;
                    if (url == null) {
                        Log.e("videoPlay", "not found url");
                        return;
                    }
                    // With quality switching on, every line item becomes a selectable URL and
                    // playback starts at the first one. Otherwise only the first address is played
                    // and the quality button is turned off.
                    if (videoVid.getMediaItem().size() > 0 && enableMoreQuality) {
                        model.multiURLs = new ArrayList<>();
                        for (MediaVideoItem mediaItem : videoVid.getMediaItem()) {
                            model.multiURLs.add(new SuperPlayerModel.SuperPlayerURL(mediaItem.getAddress(), mediaItem.getQuality()));
                        }
                        model.playDefaultIndex = 0;
                    } else {
                        displayQualityBtn(false);
                        model.url = url;
                    }
                }
                model.title = videoVid.title;
                // Index and completion state are updated before playback starts, so callbacks
                // fired after playWithModel report this entry.
                nowPlay = index;
                currentMediaIndex = index;
                isComplete = false;
                // Auto-play starts at once and drops any pending deferred start. Otherwise the
                // model is captured in a listener on the cover's play icon and starts on tap or
                // through playCache.
                if (isAutoPlay) {
                    playCachePlay = null;
                    getCoverView().findViewById(R.id.cover_loading_icon).setVisibility(VISIBLE);
                    getCoverView().findViewById(R.id.dynamic_play_icon).setVisibility(GONE);
                    playWithModel(model);
                } else {
                    playCachePlay = new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getCoverView().findViewById(R.id.cover_loading_icon).setVisibility(VISIBLE);
                            getCoverView().findViewById(R.id.dynamic_play_icon).setVisibility(GONE);
                            // Auto-play is switched on in this view, the player implementation and
                            // the vod player before playing, so later entries also start at once.
                            isAutoPlay = true;
                            getmSuperPlayer().setAutoPlay(isAutoPlay);
                            superPlayer.getmVodPlayer().setAutoPlay(true);
                            playWithModel(model);
                        }
                    };
                    getCoverView().findViewById(R.id.dynamic_play_icon).setOnClickListener(playCachePlay
                    );

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void befCacheVideo() {
        // Prepares the first queued entry with auto-play off; playCacheVideo later resumes it. An
        // empty queue does nothing.
        if (videoPlayObjs.size() > 0) {
            try {
                // getPlayModel returns null when the first entry's address is null.
                SuperPlayerModel model = getPlayModel();
                nowPlay = 0;
                currentMediaIndex = 0;
                isComplete = false;
                // Also leaves auto-play off for later playVideobj calls until setAutoPlay is
                // called again.
                setAutoPlay(false);
                playWithModel(model);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private SuperPlayerModel getPlayModel() {
        // Uses the same file-id rule as playVideobj, but needs at least two line items for
        // multiple URLs and starts at the middle one: 3 items start at index 1, 4 items at index
        // 2.
        VideoPlayObj videoVid = videoPlayObjs.get(0);
        final String vid = videoVid.getVId();
        final SuperPlayerModel model = new SuperPlayerModel();
        if (!TextUtils.isEmpty(vid) && vid.length() > 10 && vid.length() < 32) {
            SuperPlayerVideoId videoIdaa = new SuperPlayerVideoId();
            videoIdaa.fileId = vid;
            model.appId = appid;
            model.videoId = videoIdaa;
        } else {
            String url = videoVid.getMediaItem().get(0).address;
            if (url == null) {
                Log.e("videoPlay", "not found url");
                return null;
            }
            if (videoVid.getMediaItem().size() > 1 && enableMoreQuality) {
                model.multiURLs = new ArrayList<>();
                for (MediaVideoItem mediaItem : videoVid.getMediaItem()) {
                    model.multiURLs.add(new SuperPlayerModel.SuperPlayerURL(mediaItem.getAddress(), mediaItem.getQuality()));
                }
                model.playDefaultIndex = videoVid.getMediaItem().size() / 2;
            } else {
                displayQualityBtn(false);
                model.url = url;
            }
        }
        model.title = videoVid.title;
        return model;
    }

    public void playCacheVideo() {
        // Counterpart of befCacheVideo: it resumes the entry that befCacheVideo prepared.
        onResume();
    }

    public void hiddenControllerBack() {
        // Same effect as hideButtonBack.
        try {
            getmWindowPlayer().findViewById(R.id.superplayer_iv_back).setVisibility(GONE);
            getCoverView().findViewById(R.id.superplayer_iv_back).setVisibility(GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hiddenCoverTitle() {
        try {
            // The flag is cleared first, so showVideoTitleInfo keeps the cover title hidden even
            // if the lookup below fails.
            isShowCoverTitle = false;
            getCoverView().findViewById(R.id.cover_top).setVisibility(GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTitleMargin(int left, int top, int right, int bottom) {

    }

    public long getcurrentPlayPosition() {
        // Returns 0 whenever the player is neither playing nor paused; while paused it is the
        // paused position.
        if (superPlayer.getmVodPlayer().isPlaying() || superPlayer.getPlayerState() == SuperPlayerDef.PlayerState.PAUSE) {
            return (long) superPlayer.getmVodPlayer().getCurrentPlaybackTime();
        } else {
            return 0;
        }

    }


    /**
     * Called on the main thread for events posted by any registered VideoPlayer; events carrying
     * this player's own id are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changePlay(ChangePlayStateEvent event) {
        if (playId.equals(event.getPlayerId())) {
            return;
        }

        switch (event.getState()) {
            case 1:
                // For a player still in SETTING_FINISH or LOADING, the inherited pauseAtStart flag
                // is set in addition to calling pause.
                if (getmSuperPlayer().getPlayerState() == SuperPlayerDef.PlayerState.SETTING_FINISH || getmSuperPlayer().getPlayerState() == SuperPlayerDef.PlayerState.LOADING) {
                    pauseAtStart = true;
                }
                pause();
                break;
            case 0:
                onResume();
                break;
            case 2:
                stop();
                break;
            case 3:
                // Releasing also unregisters this instance, so it receives no further events.
                release();
                break;
        }
    }


    public String getPlayId() {
        return playId;
    }

    public void setPlayId(String playId) {
        // Ids must differ between instances for the pause-others logic; two players with the same
        // id ignore each other's events.
        this.playId = playId;
    }

    /**
     * 暂停视屏播放
     */
    public void pause() {
        onPause();
    }

    /**
     * 开始播放视屏
     */
    public void start() {
        // Calls the superclass onResume directly.
        super.onResume();
    }

    // 停止播放
    public void stop() {
        // Stops through the player implementation, while stop(boolean) stops the vod player
        // directly and chooses whether to clear the last frame.
        superPlayer.stop();
    }

    /**
     * 释放资源
     */
    @Override
    public void release() {
        try {
            // Unregisters first, then resets and releases; the reset has its own catch, so a
            // failing reset still reaches super.release.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            try {
                resetPlayer();
            } catch (Exception e) {
                e.printStackTrace();
            }

            super.release();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * 是否清除当前最后一帧
     *
     * @param clearbuff
     */
    public void stop(boolean clearbuff) {
        superPlayer.getmVodPlayer().stopPlay(clearbuff);
    }

    /**
     * 设置视频播放时长
     *
     * @param data
     */
    public void setConfigDuration(int data) {
        configDuration = data;
    }

    /**
     * 视频播放状态
     */
    public boolean isPlaying() {
        return superPlayer.getmVodPlayer().isPlaying();
    }

    public void toggleFullScreenEnable(boolean enable) {

    }

    public void showTxController(boolean show) {

    }

    public void setFullBackground(String canvasURL) {
        mFullScreenPlayer.setBackground(canvasURL);
    }

    public boolean isAutoPlay() {
        return isAutoPlay;
    }

    public void hideVideoTitle() {
        getmFullScreenPlayer().findViewById(R.id.superplayer_tv_title).setVisibility(GONE);
        getmWindowPlayer().findViewById(R.id.superplayer_tv_title).setVisibility(GONE);

    }

    public void showVideoTitle() {
        getmFullScreenPlayer().findViewById(R.id.superplayer_tv_title).setVisibility(VISIBLE);
        getmWindowPlayer().findViewById(R.id.superplayer_tv_title).setVisibility(VISIBLE);

    }

    public void showPlayCenterButton(boolean show) {
        // Only records the flag; no view is changed here.
        this.showPlayBtn = show;
    }

    public void setPosterClickListener(View.OnClickListener listener) {
        getCoverView().setOnClickListener(listener);
    }

    public void showLoadingView() {
        // Only records the flag, which the two-flag setPoster overwrites.
        showLoading = true;
    }

    public void hideLoadingView() {
        showLoading = false;
    }

    public boolean isComplete() {

        return isComplete;
    }


    public void setIsShowReplay(boolean is) {
        // Does nothing when the inherited full-screen view is null.
        if (mFullScreenPlayer != null) {
            mFullScreenPlayer.setShowReplay(is);
        }
    }

    /**
     * 当前播放的视屏，是否是直播
     */
    public boolean isLive() {
        return isLive;
    }

    /**
     * 设置当前播放是否是直播视屏
     *
     * @param live
     */
    public void setLive(boolean live) {
        isLive = live;
        // Hides the more button for live playback and shows it otherwise, overriding whatever
        // displayMore set; a later displayMore call still respects isLive.
        if (live) {
            getmFullScreenPlayer().findViewById(R.id.superplayer_iv_more).setVisibility(GONE);
        } else {
            getmFullScreenPlayer().findViewById(R.id.superplayer_iv_more).setVisibility(VISIBLE);
        }
    }

    public void setShareAndMoreButtonGone() {
    }
}
