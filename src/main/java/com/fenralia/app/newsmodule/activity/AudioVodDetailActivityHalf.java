/*
 * Half-screen audio-on-demand detail page. It drives AudioVodPlayService through startService
 * intents that carry an "Action" extra, and listens for the service's time, completion and toggle
 * broadcasts. onCreate restores the saved line and play mode, wires the seek bar and line picker,
 * registers the receiver and requests the article. The detail callback fills the page and, for
 * free items, calls sendPlayCMD, which parses the audio JSON into line titles and hands the chosen
 * URL to startPlay. lineIndex, isPlay, isComplete and seekTime are shared across these paths.
 * finish unregisters the receiver and then either stops playback or shows the floating window.
 */
package com.fenralia.app.newsmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;

import com.quaroTo.ReportManager;
import com.fenralia.app.appfactory.cache.UserRecommend;
import com.fenralia.app.assembly.util.FunKt;
import com.norretra.vrplay.ui.Tools;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleItemReciver;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.broadcast.AudioVodBroadcast;
import com.fenralia.app.newsmodule.service.AudioConst;
import com.fenralia.app.newsmodule.service.AudioVodPlayService;
import com.fenralia.app.newsmodule.service.servicenotification.MediaNotificationManager;
import com.fenralia.app.newsmodule.utils.Addintegral;
import com.fenralia.app.newsmodule.utils.KillMusicUtils;
import com.fenralia.app.newsmodule.utils.NewsDetailInvoker;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.newsmodule.utils.VideoAudioActivityRunningTask;
import com.fenralia.app.newsmodule.view.AudioBottomPopWin;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.shared.AppSharePreference;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.DeviceInfo;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 音频点播（半屏样式）: the half-screen sibling of AudioVodDetailActivity, laid out like
 * AudioLiveDetailActivityHalf. It plays the article's "PC" audio lines through
 * AudioVodPlayService, with a line picker, a seek bar and the single-loop/order play mode.
 */
public class AudioVodDetailActivityHalf extends BaseAudioActivityHalf implements AudioVodBroadcast.AudioVodBroad {

    /**
     * Serves as the preference key, the key inside the saved map, and the extra name the service
     * reads the mode from.
     */
    private final String PlayMode = "PlayMode";
    NewsDetailInvoker newsDetailInvoker;
    AudioVodBroadcast broadcast;
    AudioBottomPopWin<String> audioBottomPopWin;
    AuidoStreamLineAdaptor streamLineAdaptor;
    List<String> streamLabelList = new ArrayList<>();
    /**
     * Index into the "PC" lines; -1 means no line is chosen yet, and sendPlayCMD turns it into the
     * last line.
     */
    int lineIndex = -1;
    int playMode = AudioConst.Normal;
    /**
     * Pending start position in milliseconds, set by a seek after completion and used once by the
     * next startPlay.
     */
    long seekTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clears the task lists of running video and audio pages and registers this one before the
        // base setup runs.
        VideoAudioActivityRunningTask.clearAllVideoTask();
        VideoAudioActivityRunningTask.clearAllAudioTask();
        VideoAudioActivityRunningTask.AudioActivity.add(this);
        super.onCreate(savedInstanceState);
        Map datas = AppSharePreference.getSharedData(TAG, this);
        if (datas != null && datas.containsKey(TAG)) {
            // The stored value is turned into text and then parsed, so this works whether the map
            // holds an Integer or a String.
            lineIndex = Integer.valueOf("" + datas.get(TAG));
        }
        Map modes = AppSharePreference.getSharedData(PlayMode, this);
        if (modes != null && modes.containsKey(PlayMode)) {
            playMode = Integer.valueOf("" + modes.get(PlayMode));
        }
        updatePlayModeDrawable();
        loopModeBtn.setOnClickListener(this);
        // Stays disabled until updateCurrentTime enables it and sets the real maximum.
        seekbar.setEnabled(false);
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only when the thumb is released, so a drag sends one command rather than
                // one per progress step.
                seek(seekBar.getProgress());
            }
        });
        audioBottomPopWin = new AudioBottomPopWin<>(this);
        audioBottomPopWin.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions include header rows. Subtracting the header count maps a tap to a
                // streamLabelList index; taps on the header or past the end are ignored.
                position -= audioBottomPopWin.audio_bottom_list.getHeaderViewsCount();
                if (position < 0 || position >= streamLabelList.size()) {
                    return;
                }
                streamLineBtn.setText(streamLabelList.get(position));
                // The index is stored before changeLinePlay because sendPlayCMD reads lineIndex to
                // pick the URL.
                lineIndex = position;
                audioBottomPopWin.dismiss();
                changeLinePlay();
            }
        });
        initBroad();
        newsDetailInvoker = new NewsDetailInvoker(new AudioDetailCallBack());
        // Another item's audio keeps playing until this one starts; with auto play it stops now.
        if (MMKV.defaultMMKV().decodeLong(AudioID, -1) != articleItem.getId()) {
            KillMusicUtils.audioVodAction(this, AudioConst.StopUpdateTime);
            KillMusicUtils.audioLiveAction(this, AudioConst.StopUpdateTime);
            if (isAutoPlay) {
                KillMusicUtils.stopAudioVod(this);
                KillMusicUtils.stopAudioLive(this);
            }
        }
        getAudioDetail();
        onPageStart();
    }

    @Override
    protected void bindAudioService() {
        // BIND_AUTO_CREATE creates the service for this binding if it is not already running;
        // audioServiceConnect is inherited.
        bindService(new Intent(this, AudioVodPlayService.class), audioServiceConnect, Context.BIND_AUTO_CREATE);
    }

    protected void initBroad() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(AudioVodBroadcast.Audio_UpdateTime);
        filter.addAction(AudioVodBroadcast.AudioComplete);
        filter.addAction(AudioVodBroadcast.TOGGLE_AUDIO);
        broadcast = new AudioVodBroadcast();
        registerReceiver(broadcast, filter);
        // isRegits records the registration so that finish unregisters at most once.
        broadcast.isRegits = true;
        // Broadcast callbacks reach this page through this handler reference, which finish sets
        // back to null.
        broadcast.audioLiveBroadHanlder = this;
        KillMusicUtils.audioVodAction(this, AudioConst.CREATE_ACTIVITY);
    }

    protected void getAudioDetail() {
        if (isFinish) {
            return;
        }
        String catId = catalogItem != null ? catalogItem.getCatid() : "";
        UserInfo info = UserInfo.getUserInfo(getBaseContext());
        // The two request variants take the catalog id and the user id in different argument
        // orders.
        if (info.isLogin()) {
            newsDetailInvoker.getArticleByIdWithUid(articleItem.getId() + "", catId, info.getUserid());
        } else {
            newsDetailInvoker.getArticleById(articleItem.getId() + "", info.getUserid(), catId);
        }
    }

    /**
     * Lists the titles of the article's "PC" audio lines and plays the saved line, or the last one
     * when none was saved.
     */
    protected void sendPlayCMD() {
        try {
            // The audio field holds a JSON string. cdnConfigEncrypt goes into the inherited
            // cdnEncrypt before the lines are read.
            JSONObject json = new JSONObject(articleItem.getAudio());
            cdnEncrypt = json.optString("cdnConfigEncrypt");
            JSONArray lines = json.optJSONArray("PC");
            // The list is cleared and refilled, not replaced, so it stays the same object that
            // showStreamLine passes to the adaptor.
            streamLabelList.clear();
            // A saved index out of range falls back to the last line: with three lines, a saved 5
            // or -1 becomes 2. With no lines it becomes -1 and nothing plays.
            if (lineIndex < 0 || lineIndex >= lines.length()) {
                lineIndex = lines.length() - 1;
            }
            for (int i = 0; i < lines.length(); i++) {
                streamLabelList.add(lines.optJSONObject(i).optString("title"));
            }
            if (lineIndex >= 0) {
                url = lines.optJSONObject(lineIndex).optString("url");
                streamLineBtn.setText(streamLabelList.get(lineIndex));
                // An empty url leaves playback as it is, even though the button already shows the
                // line title.
                if (!TextUtils.isEmpty(url)) {
                    playWithKinds(url, articleItem, cdnEncrypt);
                }
            }
        } catch (Exception e) {
            // Any parse failure lands here and shows the news error toast, including a malformed
            // audio string or a missing "PC" array.
            e.printStackTrace();
            ToastUtil.show(this, R.string.noraml_newserror);
        }
    }

    protected void playWithKinds(String url, ArticleItem articleItem, String cdnEncrypt) {
        // Otherwise nothing plays, and only the toggle button becomes clickable.
        if (isAutoPlay || isPlay) {
            startPlay(url, articleItem, cdnEncrypt);
        } else {
            togglePauseBtn.setClickable(true);
        }
    }

    @Override
    public void startPlay(String url, ArticleItem data, String cdnEncrypt) {
        // Any running live stream is stopped first so that the two players never play at once.
        KillMusicUtils.stopAudioLive(this);
        getDeatils = true;
        isPlay = true;
        isComplete = false;
        Intent intent = new Intent();
        intent.putExtra("Action", AudioConst.PlayVod);
        intent.putExtra("url", url);
        intent.putExtra("data", data);
        intent.putExtra("cdnEncrypt", cdnEncrypt);
        // The CDN iv and key come from the static server config, not from the article.
        intent.putExtra("cdn_iv", AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
        intent.putExtra("cdn_key", AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key);
        intent.putExtra("catalog", catalogItem);
        intent.putExtra("audioType", MediaNotificationManager.TYPE_VOD);
        // A held seekTime is sent once and then reset to 0, so later starts carry no seek extra.
        if (seekTime > 0) {
            intent.putExtra("seek", seekTime);
            seekTime = 0;
        }
        intent.setClass(this, AudioVodPlayService.class);
        startService(intent);
        updateToggleDrawable();
        togglePauseBtn.setClickable(true);
        // Saves the line actually started under TAG; onCreate reads it back the next time the page
        // opens.
        Map<String, Integer> datas = new HashMap<>();
        datas.put(TAG, lineIndex);
        AppSharePreference.saveData(TAG, datas, this);
    }

    protected void changeLinePlay() {
        // The service hears of the line change first, and the seek bar stays disabled until the
        // new line reports its time.
        KillMusicUtils.audioVodAction(this, AudioConst.ChangeLine);
        seekbar.setEnabled(false);
        sendPlayCMD();
    }

    /**
     * progress is in seconds; after completion the position waits for the next start.
     */
    protected void seek(int progress) {
        if (!isComplete) {
            Intent intent = new Intent();
            intent.putExtra("Action", AudioConst.DirectSeek);
            // Progress is in seconds, to match the maximum set in updateCurrentTime: 95 becomes
            // 95000 ms.
            intent.putExtra("time", progress * 1000L);
            intent.setClass(this, AudioVodPlayService.class);
            startService(intent);
        } else {
            // Each seek after completion overwrites the held value, so only the latest position is
            // kept.
            seekTime = progress * 1000L;
        }
    }

    @Override
    void togglePauseAudio() {
        Intent intent = new Intent();
        intent.setClass(this, AudioVodPlayService.class);
        // isPlay flips before the command is sent, so updateToggleDrawable shows the new state.
        if (isPlay) {
            isPlay = false;
            intent.putExtra("Action", AudioConst.Pause);
        } else {
            isPlay = true;
            if (!isComplete) {
                intent.putExtra("Action", AudioConst.OnResume);
            } else {
                // After completion, resuming restarts the current line through sendPlayCMD, and
                // startPlay applies any held seekTime. In this case the intent still sent below
                // has no Action extra.
                sendPlayCMD();
            }
        }
        startService(intent);
        updateToggleDrawable();
    }

    @Override
    void showStreamLine() {
        // There is nothing to pick until sendPlayCMD has filled in the titles.
        if (streamLabelList.isEmpty()) {
            return;
        }
        if (streamLineAdaptor == null) {
            // The adaptor is created on first use and reused each later time the picker opens.
            streamLineAdaptor = new AuidoStreamLineAdaptor(this, streamLabelList);
        }
        audioBottomPopWin.setListAdaptor(streamLineAdaptor);
        audioBottomPopWin.show(mRootView);
    }

    @Override
    void openProgramList() {
        // On this page the program-list button opens the line picker.
        showStreamLine();
    }

    @Override
    protected void onPaidAudio(String path) {
        // The path handed over for paid audio replaces the article's audio JSON, and sendPlayCMD
        // then parses it the same way as a free item's.
        articleItem.setAudio(path);
        sendPlayCMD();
    }

    @Override
    protected List<View> getPaidViews() {
        List<View> viewList = new ArrayList<>();
        viewList.add(seekbar);
        return viewList;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.loopModeBtn) {
            // Toggles only between SingleLoop and Normal; any other stored value becomes
            // SingleLoop on the first tap.
            playMode = playMode == AudioConst.SingleLoop ? AudioConst.Normal : AudioConst.SingleLoop;
            Map<String, Integer> datas = new HashMap<>();
            datas.put(PlayMode, playMode);
            // Saved before the service is told, so a reopened page restores the same mode.
            AppSharePreference.saveData(PlayMode, datas, this);
            updatePlayModeDrawable();
            Intent intent = new Intent();
            intent.setClass(this, AudioVodPlayService.class);
            intent.putExtra("Action", AudioConst.ChangePlayMode);
            intent.putExtra(PlayMode, playMode);
            startService(intent);
        }
    }

    protected void updatePlayModeDrawable() {
        int res = playMode == AudioConst.SingleLoop ? R.drawable.audio_play_order_select : R.drawable.audio_play_order;
        loopModeBtn.pressImg = getResources().getDrawable(res);
        // The pressed and normal images are the same, so the button shows the current mode and has
        // no press effect.
        loopModeBtn.normalImg = loopModeBtn.pressImg;
        loopModeBtn.updateEffDrawable();
    }

    @Override
    public void updateCurrentTime(Intent intent) {
        // Times arrive in milliseconds and are truncated to whole seconds: 125900 ms becomes
        // second 125.
        int second = (int) (intent.getLongExtra("time", 0) / 1000);
        int total = (int) (intent.getLongExtra("total", 0) / 1000);
        seekbar.setEnabled(true);
        // The max is set before the progress, so the progress is not clamped to an older, shorter
        // max.
        seekbar.setMax(total);
        seekbar.setProgress(second);
        seekbar.updateText(Tools.convertTimeFormat(second) + "/" + Tools.convertTimeFormat(total));
        // Any time update means the service is playing, so isPlay follows it.
        isPlay = true;
        if (fromAudioWinUtils) {
            isFirst = false;
        }
    }

    @Override
    public void audioComplete(Intent intent) {
        isPlay = false;
        // isComplete makes the next toggle restart through sendPlayCMD and makes seek hold its
        // position instead of sending it.
        isComplete = true;
        updateToggleDrawable();
    }

    @Override
    public void seekComplete() {

    }

    @Override
    public void togglePauseAudio(Intent intent) {
        // A toggle broadcast takes the same path as the on-screen button.
        togglePauseAudio();
    }

    /**
     * Playing on a phone goes on behind the floating player; otherwise playback stops and the
     * saved line and play mode are forgotten.
     */
    @Override
    public void finish() {
        // Time updates stop before the page closes, whichever branch runs below.
        KillMusicUtils.audioVodAction(this, AudioConst.StopUpdateTime);
        super.finish();
        // A tablet always takes the stop branch, even while audio is playing.
        if (!isPlay || DeviceInfo.getDeviceInfo(this).isPad()) {
            KillMusicUtils.stopAudioVod(this);
            AppSharePreference.clearShareData(TAG, this);
            AppSharePreference.clearShareData(PlayMode, this);
            sendHideFloaWinMsg();
        } else {
            sendShowFloaWinMsg();
        }
        if (newsDetailInvoker != null) {
            newsDetailInvoker.destory();
        }
        newsDetailInvoker = null;
        // Unregisters only when initBroad registered the receiver, and drops the handler
        // reference.
        if (broadcast != null && broadcast.isRegits) {
            broadcast.isRegits = false;
            broadcast.audioLiveBroadHanlder = null;
            unregisterReceiver(broadcast);
            KillMusicUtils.audioVodAction(this, AudioConst.DESTROY_ACTIVITY);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (catalogItem != null) {
            // The quit report needs a catalog name, so a page opened without a catalog sends no
            // report.
            ReportManager.getInstance().quit_play_radio_record(catalogItem.getCatname());
        }
    }

    class AudioDetailCallBack implements DataInvokeCallBack<ArticleItemReciver> {

        @Override
        public void success(ArticleItemReciver ret) {
            if (ret.state) {
                // isGetDeatils is set whether or not the response state succeeds.
                isGetDeatils = true;
                articleItem = ret.articleItem;
                if (TextUtils.isEmpty(articleItem.getSummary())) {
                    setCl_lyaoutVisiable(View.GONE);
                } else {
                    setCl_lyaoutVisiable(View.VISIBLE);
                    audioDes.setText(articleItem.getSummary());
                }
                tvPlayCount.setText(articleItem.getHitCount_format() + "播放");
                if (TextUtils.isEmpty(articleItem.getAuthor())) {
                    tvAuthor.setVisibility(View.GONE);
                } else {
                    tvAuthor.setVisibility(View.VISIBLE);
                    tvAuthor.setText(articleItem.getAuthor());
                }
                tvPublishData.setText(articleItem.getPublishdate_format());
                FunKt.load(logoView, articleItem.getLogo(), 10, AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), null);
                refreshBottomStyle(articleItem, 1);
                UserRecommend.addItemKeyWord(articleItem, AudioVodDetailActivityHalf.this);
                // A cancelSupport of 0 in the server config zeroes the item's support flag.
                if (AppFactoryGlobalConfig.getAppServerConfigInfo(getApplicationContext()).cancelSupport == 0) {
                    articleItem.setIsSupport(0);
                }
                // Paid audio plays only from onPaidAudio, once the pay service has handed it over.
                boolean free = TextUtils.isEmpty(articleItem.getGoodsID());
                if (free) {
                    normalPayUtil.showPaidView();
                } else {
                    normalPayUtil.judgeShowPayView(articleItem);
                }
                if (continuePlay && serviceBinder != null) {
                    // Opened on the item already playing: the button follows the service.
                    isPlay = !serviceBinder.isPlay();
                    isFirst = false;
                    togglePauseBtn.setClickable(true);
                    togglePauseAudio();
                } else if (free) {
                    sendPlayCMD();
                }
                AudioIDs = articleItem.getId();
                // The third argument is "1" only when the movie is marked as study content.
                Addintegral.addintegral(AudioVodDetailActivityHalf.this, 2, "1".equals(articleItem.getMovie().getIsStudyContent()) ? "1" : "0");
                getComponentData();
            } else {
                isGetDeatils = true;
                ToastUtil.show(AudioVodDetailActivityHalf.this, R.string.noraml_newserror);
            }
            // These one-shot flags are cleared whatever the state, so they affect only the first
            // detail load.
            continuePlay = false;
            fromAudioWinUtils = false;
            broccoliLayout.setVisibility(View.GONE);
            mErrorView.setVisibility(View.GONE);
            // Also runs on a failed state, and then reports the articleItem the page already held.
            ReportManager.getInstance().view_radio_page(articleItem.getId() + "", articleItem.getTitle(), "radio_record", articleItem.getReferName());
        }

        @Override
        public void fault(Object errormsg) {
            // On a fault the loading and error views stay as they are; only fromAudioWinUtils is
            // cleared.
            fromAudioWinUtils = false;
            ToastUtil.show(AudioVodDetailActivityHalf.this, R.string.noraml_newserror);
        }
    }
}
