/*
 * Plays an album's audio items. An AlbumFragment lists them and reports a tap through the
 * AlbumClickCall, which resets the player and, 500 ms later, asks NewsDetailInvoker for the item's
 * details. The invoker is handed this activity, whose success() parses the audio lines and then
 * enables or auto-starts playback. Playback runs in AudioVodPlayService, commanded by startService
 * intents whose "Action" extra names the step, and progress and completion return through
 * AudioVodBroadcast into updateCurrentTime() and audioComplete(). The shared flags isPlaying,
 * isComplete and getDeatils decide what the play button sends and whether finish() stops the audio
 * or leaves it running behind a floating window.
 */
package com.fenralia.app.newsmodule.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvarex.collect.AcquisitionManager;
import com.fenralia.app.appfactory.cache.AppConfig;
import com.fenralia.app.assembly.views.ImageButtonX;
import com.fenralia.app.assembly.views.NetImageViewE;
import com.fenralia.app.cloud.ijkplayersdk.music.MusicPlayer;
import com.norretra.vrplay.ui.Tools;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleItemReciver;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.ReadDataReciver;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.broadcast.AudioVodBroadcast;
import com.fenralia.app.newsmodule.fragment.album.AlbumFragment;
import com.fenralia.app.newsmodule.interfaces.AlbumClickCall;
import com.fenralia.app.newsmodule.service.AudioConst;
import com.fenralia.app.newsmodule.service.AudioVodPlayService;
import com.fenralia.app.newsmodule.service.servicenotification.MediaNotificationManager;
import com.fenralia.app.newsmodule.utils.DomainUtil;
import com.fenralia.app.newsmodule.utils.KillMusicUtils;
import com.fenralia.app.newsmodule.utils.NewsDetailInvoker;
import com.fenralia.app.newsmodule.utils.ReadStatusInvoker;
import com.fenralia.app.newsmodule.utils.VideoAudioActivityRunningTask;
import com.fenralia.app.reslib.analysis.AnalysisUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.shared.AppSharePreference;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.DeviceInfo;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements DataInvokeCallBack for the article-detail request and AudioVodBroad for the service's
 * broadcasts, so one object holds all playback state.
 */
public class AlbumAudioActivity extends BaseBackActivity implements DataInvokeCallBack<ArticleItemReciver>, AudioVodBroadcast.AudioVodBroad {
    //专辑的详情页(音频)
    protected TextView currentPlayPosition, totoalLength;
    protected SeekBar Aseekbar;
    protected ImageButtonX playBtn;
    protected ImageButtonX back;
    protected ArticleItem articleItem;
    protected CatalogItem catalogItem;
    protected CatalogItem navigate;
    protected AlbumFragment fragment;
    /**
     * Preference key under which the play mode is stored; finish() also clears it when playback
     * stops.
     */
    private final String PlayMode = "PlayMode";
    protected NewsDetailInvoker newsDetailInvoker;
    protected Map<String, String> lines = new HashMap<>();
    protected AudioVodBroadcast broadcast;
    protected NetImageViewE albumAudio;
    public AlbumClickCall call;
    /**
     * isPlaying mirrors the button icon; isComplete true means the next press must start a fresh
     * stream rather than resume; getDeatils turns true once details for the current item have
     * loaded.
     */
    protected boolean isPlaying = false, isComplete = true, getDeatils = false;
    /**
     * isFromBackPlay is set when this page reopens the album that is still playing, so the
     * fragment's first tap reattaches instead of restarting; isAutoPlay is replaced in
     * initBaseViews() by the stored AUTO_PLAY setting.
     */
    protected boolean isFromBackPlay = false, isAutoPlay = true;
    /**
     * Encrypted CDN setting from the item's audio JSON, passed to the service in startPlay()
     * together with the configured key and IV.
     */
    String cdnEncrypt;
    ReadStatusInvoker readStatusInvoker;

    /**
     * Defaults to order play; onCreate() may switch it from the stored mode.
     */
    private MusicPlayer.PlayCode VodPlayMode = MusicPlayer.PlayCode.ORDER_PLAY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Empties both running-task registries, then records this page in the audio one before the
        // base setup runs.
        VideoAudioActivityRunningTask.clearAllVideoTask();
        VideoAudioActivityRunningTask.clearAllAudioTask();
        VideoAudioActivityRunningTask.AudioActivity.add(this);
        super.onCreate(savedInstanceState);
        KillMusicUtils.stopAudioLive(this);
        // Reads the saved play mode: 65281 selects single-loop play, any other stored number
        // selects order play, and a missing key keeps the default.
        Map results = AppSharePreference.getSharedData(PlayMode, this);
        if (results != null && results.containsKey(PlayMode)) {
            int mode = Integer.valueOf(results.get(PlayMode) + "");
            if (mode == 65281) {
                VodPlayMode = MusicPlayer.PlayCode.SINGLE_LOOP_PLAY;
            } else {
                VodPlayMode = MusicPlayer.PlayCode.ORDER_PLAY;
            }
        }
        // initBroad() registers the receiver and sends CREATE_ACTIVITY to the service;
        // initBaseViews() then reads the intent extras and attaches the album list.
        initBroad();
        initBaseViews();
        showPageTransition();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_album_audio;
    }

    protected void initBaseViews() {
        // navigate (extra "catalog") supplies the channel id sent with detail requests;
        // catalogItem (extra "data") is the album and must be present, since its catid is read
        // below.
        navigate = getIntent().getParcelableExtra("catalog");
        catalogItem = getIntent().getParcelableExtra("data");
        newsDetailInvoker = new NewsDetailInvoker(this);

        currentPlayPosition = (TextView) findViewById(R.id.currentPlayPosition);
        totoalLength = (TextView) findViewById(R.id.totoalLength);
        albumAudio = findViewById(R.id.albumAudio);
        Aseekbar = (SeekBar) findViewById(R.id.Aseekbar);
        setSeekBarListener();
        ViewGroup.LayoutParams video_params = albumAudio.getLayoutParams();
        //设置封面控件高度
        video_params.height = (int) ((getResources().getDisplayMetrics().widthPixels) / 2.6666667f);
        albumAudio.setLayoutParams(video_params);
        // Auto-play stays off when AUTO_PLAY was never stored.
        isAutoPlay = MMKV.defaultMMKV().decodeBool("AUTO_PLAY", false);
        call = new AlbumClickCall() {
            @Override
            public void clickItem(Parcelable articleitem) {
                articleItem = (ArticleItem) articleitem;
                // On the first tap after reopening the playing album, only the playing state and
                // the icon are restored; nothing is refetched or restarted, and later taps take
                // the other branch.
                if (isFromBackPlay) {
                    isFromBackPlay = false;
                    isPlaying = true;
                    getDeatils = true;
                    isComplete = false;
                    // The pause icon is shown only if the tapped item is the one recorded as
                    // playing.
                    if (articleItem != null && AppConfig.albumItemId == articleItem.getId()) {
                        updateToggleDrawable();
                    }
                } else {
                    // Any other tap resets to a fresh, not-yet-loaded state, records a read, stops
                    // the current stream and disables the button until success() enables it again.
                    isPlaying = false;
                    isComplete = true;
                    getDeatils = false;
                    updateToggleDrawable();
                    if (articleItem != null) {
                        readStatus();
                    }
                    stopPlay();
                    playBtn.setClickable(false);
                    currentPlayPosition.setText(getResources().getString(R.string.albumAudioTime));
                    totoalLength.setText(getResources().getString(R.string.albumAudioTime));
                    Aseekbar.setProgress(0);
                    // The detail request goes out 500 ms after the stop command.
                    mRootView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getAudioDetail();
                        }
                    }, 500);
                }
            }
        };

        playBtn = (ImageButtonX) findViewById(R.id.albumAudioPlayBtn);
        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleAudio();
            }
        });

        // A match with the remembered album id means audio from this album kept playing after the
        // page last closed; otherwise the old stream is stopped, the memory is cleared and the
        // floating window is hidden.
        if (AppConfig.albumCatalogId.equals(catalogItem.getCatid())) {
            isFromBackPlay = true;
        } else {
            stopPlay();
            AppConfig.albumItemId = -1;
            AppConfig.albumCatalogId = "";
            sendHideFloaWinMsg();
        }
        back = findViewById(R.id.albumaduio_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        fragment = new AlbumFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", catalogItem.getCatid());
        bundle.putString("title", catalogItem.getCatname());
        // The fragment receives the remembered item id as lastItemid, which is -1 after the reset
        // above.
        bundle.putLong("lastItemid", AppConfig.albumItemId);
        fragment.setArguments(bundle);


        FragmentManager manager;
        FragmentTransaction transaction;
        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        transaction.replace(R.id.listContentInfo_audio, fragment);
        transaction.show(fragment);
        // Committed synchronously, so the fragment exists once initBaseViews() returns.
        transaction.commitNowAllowingStateLoss();
    }

    protected void getAudioDetail() {
        // Nothing has been tapped yet, so there is nothing to fetch.
        if (articleItem == null) return;
        String navId = "";
        if (navigate != null) {
            navId = navigate.getCatid();
        }
        UserInfo uif = UserInfo.getUserInfo(getBaseContext());

        // Logged-in users go through the uid variant; the two calls take the channel id and the
        // user id in opposite argument positions.
        if (uif.isLogin()) {
            newsDetailInvoker.getArticleByIdWithUid("" + articleItem.getId(), navId, uif.getUserid());
        } else {
            newsDetailInvoker.getArticleById("" + articleItem.getId(), uif.getUserid(), navId);
        }
    }

    @Override
    public void success(ArticleItemReciver reciver) {
        // A response with state false changes nothing, so the button stays disabled and getDeatils
        // stays false.
        if (reciver.state) {
            if (reciver.articleItem != null && fragment != null) {
                fragment.item = articleItem;
            }
            try {
                JSONObject jsonObject = new JSONObject(reciver.articleItem.getAudio());
                // The audio field is a JSON object: cdnConfigEncrypt holds the CDN setting and PC
                // an array of title/url lines.
                cdnEncrypt = jsonObject.optString("cdnConfigEncrypt");
                JSONArray pcLines = jsonObject.optJSONArray("PC");
                // If "PC" is missing, optJSONArray returns null and no lines are added.
                lines.clear();
                for (int i = 0; pcLines != null && i < pcLines.length(); i++) {
                    JSONObject json = pcLines.optJSONObject(i);
                    // Lines are keyed by title, so if two lines share a title only the later url
                    // is kept.
                    lines.put(json.optString("title"), json.optString("url"));
                }
                // The total length first shows the item's prop4 text until the service reports
                // real times.
                totoalLength.setText(reciver.articleItem.getProp4());
                playBtn.setClickable(true);
                // Marks the details as loaded; finish() uses this flag to decide whether to stop
                // playback.
                getDeatils = true;
                // After a tap isComplete is true and isPlaying false, so toggleAudio() starts a
                // fresh stream here.
                if (isAutoPlay) {
                    toggleAudio();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    protected void initBroad() {
        //初始化音频播放广播
        IntentFilter filter = new IntentFilter();
        // The receiver forwards these two actions to this activity through audioLiveBroadHanlder.
        filter.addAction("AudioVod_UpdateTime");
        filter.addAction("AudioVodComplete");
        broadcast = new AudioVodBroadcast();
        registerReceiver(broadcast, filter);
        broadcast.audioLiveBroadHanlder = this;

        Intent intent = new Intent();
        intent.putExtra("Action", AudioConst.CREATE_ACTIVITY);
        intent.setClass(this, AudioVodPlayService.class);
        startService(intent);
    }

    @Override
    public void updateCurrentTime(Intent intent) {
        // Any progress report enables the seek bar again.
        Aseekbar.setEnabled(true);
        long time = intent.getLongExtra("time", 0);
        long total = intent.getLongExtra("total", 0);
        // Times arrive in milliseconds and are truncated to whole seconds, so 125400 ms becomes
        // 125; the bar's max and progress use seconds too.
        int currentTime = (int) (time / 1000);
        int totalTime = (int) (total / 1000);
        String currentStr = Tools.convertTimeFormat(currentTime);
        String totalStr = Tools.convertTimeFormat(totalTime);
        currentPlayPosition.setText(currentStr);
        totoalLength.setText(totalStr);
        Aseekbar.setMax(totalTime);
        Aseekbar.setProgress(currentTime);
        // A progress report shows audio is running, so a false flag is corrected and the icon
        // switched to pause.
        if (!isPlaying) {
            isPlaying = true;
            updateToggleDrawable();
        }
    }

    @Override
    public void fault(Object reciver) {

    }

    @Override
    public void audioComplete(Intent intent) {
        // After completion the next press starts the stream anew instead of resuming it.
        isPlaying = false;
        isComplete = true;
        updateToggleDrawable();
    }

    @Override
    public void seekComplete() {

    }

    @Override
    public void togglePauseAudio(Intent intent) {

    }

    protected void startPlay() {
        Intent intent = new Intent();
        intent.putExtra("Action", AudioConst.PlayVod);
        intent.putExtra("cdnEncrypt", cdnEncrypt);
        // The static key and IV from the server config travel with cdnEncrypt.
        intent.putExtra("cdn_iv", AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
        intent.putExtra("cdn_key", AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key);


        // Uses the first value in the map's iteration order; if the item had no PC lines, no url
        // extra is sent.
        if (lines.values().size() > 0)
            intent.putExtra("url", lines.values().toArray()[0].toString());
        // The item, album, channel and notification type travel with the command.
        intent.putExtra("data", articleItem);
        intent.putExtra("catalog", catalogItem);
        intent.putExtra("audioType", MediaNotificationManager.TYPE_IMAGE_TEXT);
        intent.putExtra("navigate", navigate);
        intent.setClass(this, AudioVodPlayService.class);
        startService(intent);
    }

    /**
     * Sends ChangeLine to the service; this page uses it to stop the current stream before a new
     * item or album.
     */
    protected void stopPlay() {
        Intent intent = new Intent();
        intent.putExtra("Action", AudioConst.ChangeLine);
        intent.setClass(this, AudioVodPlayService.class);
        startService(intent);
    }

    protected void updateToggleDrawable() {
        // The icon reflects isPlaying only: pause while playing, play otherwise.
        Drawable left = null;
        if (isPlaying) {
            left = getResources().getDrawable(R.drawable.audio_pausbtn);
        } else {
            left = getResources().getDrawable(R.drawable.audio_playbtn);
        }

        playBtn.setBackground(left);
    }

    /**
     * When playing it sends Pause; otherwise isComplete true starts a fresh stream and false sends
     * OnResume. The icon is redrawn from the new flags afterwards.
     */
    void toggleAudio() {
        Intent intent = new Intent();
        intent.setClass(this, AudioVodPlayService.class);
        if (isPlaying) {
            isPlaying = false;
            intent.putExtra("Action", AudioConst.Pause);
            startService(intent);
        } else {
            // isComplete is cleared before startPlay(), so a later pause followed by a press
            // resumes the same stream.
            if (isComplete) {
                isComplete = false;
                startPlay();
            } else {
                intent.putExtra("Action", AudioConst.OnResume);
                startService(intent);
            }
        }
        updateToggleDrawable();
    }

    /**
     * Local broadcast asking for the floating player with the current item and album, marked as
     * album playback.
     */
    protected final void sendShowFloaWinMsg() {
        Intent intent = new Intent();
        intent.setAction("ShowAction");
        intent.putExtra("data", articleItem);
        intent.putExtra("catalog", catalogItem);
        intent.putExtra("isAlbum", true);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    protected final void sendHideFloaWinMsg() {
        Intent intent = new Intent();
        intent.setAction("HideAction");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void finish() {
        // Releases the read-count request before leaving.
        if (null != readStatusInvoker) {
            readStatusInvoker.destory();
        }
        readStatusInvoker = null;
        DeviceInfo deviceInfo = DeviceInfo.getDeviceInfo(this);
        boolean isPad = deviceInfo.isPad();
        // Audio_ID is reset first and written again below only when playback continues.
        MMKV.defaultMMKV().encode("Audio_ID", -1l);
        sendHideFloaWinMsg();
        // Playback stops and all memory is cleared when details had loaded and audio is paused, or
        // on tablets in any state; if details never loaded and nothing plays, neither branch runs
        // and AppConfig keeps its values.
        if ((!isPlaying && getDeatils) || isPad) {
            KillMusicUtils.stopAudioVod(this);
            AppSharePreference.clearShareData(TAG, this);
            AppSharePreference.clearShareData(PlayMode, this);
            AppConfig.albumItemId = -1;
            AppConfig.albumCatalogId = "";
        } else if (isPlaying) {
            mRootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendShowFloaWinMsg();
                }
            }, 500);
            //保存当前音频id
            if (articleItem != null) {
                MMKV.defaultMMKV().encode("Audio_ID", articleItem.getId());
                AppConfig.albumItemId = articleItem.getId();
                AppConfig.albumCatalogId = catalogItem.getCatid();
            }
        }

        // Sent on every finish, whichever branch ran above.
        KillMusicUtils.audioVodAction(this, 6);
        super.finish();
        if (newsDetailInvoker != null) {
            newsDetailInvoker.destory();
            newsDetailInvoker = null;
        }
        if (newsDetailInvoker != null) {
            newsDetailInvoker.destory();
            newsDetailInvoker = null;
        }
        // The receiver is unregistered after super.finish(), and the extra service code is sent
        // only when a receiver exists.
        if (broadcast != null) {
            unregisterReceiver(broadcast);
            KillMusicUtils.audioVodAction(this, 65283);
        }
    }

    /**
     * A seek is sent only when the thumb is released, using the bar's value in seconds.
     */
    protected void setSeekBarListener() {
        SeekBar.OnSeekBarChangeListener loadingListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // isSeekAction only gates this log line; it turns true on the first touch.
                if (isSeekAction)
                    Log.v(TAG, "progress: " + progress);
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
        Aseekbar.setOnSeekBarChangeListener(loadingListener);
    }

    boolean isSeekAction = false;

    protected void seek(int progress) {
        // No seek is sent while isComplete is true, for example before the first play or after
        // completion.
        if (!isComplete) {
            Intent intent = new Intent();
            intent.putExtra("Action", AudioConst.DirectSeek);
            intent.setClass(this, AudioVodPlayService.class);
            // Progress is in seconds, so 125 becomes 125000 ms.
            intent.putExtra("time", progress * 1000L);
            startService(intent);
        }
    }

    /**
     * Counts a read for the tapped item and passes the server's virtualIncrement to AnalysisUtils,
     * or 1 if the request fails.
     */
    public void readStatus() {
        readStatusInvoker = new ReadStatusInvoker(new DataInvokeCallBack<ReadDataReciver>() {
            @Override
            public void success(ReadDataReciver readDataReciver) {
                AnalysisUtils.readsAnalysis(getApplicationContext(), articleItem, readDataReciver.virtualIncrement);
            }

            @Override
            public void fault(Object reciver) {
                AnalysisUtils.readsAnalysis(getApplicationContext(), articleItem, 1l);
            }
        });
        // Each call replaces the previous invoker, and finish() destroys only the last one.
        readStatusInvoker.readStatistics(articleItem.getId() + "", 1);
    }

    @Override
    protected void onStart() {
        super.onStart();
        UserInfo userInfo = UserInfo.getUserInfo(this);
        // Enter and exit events are sent only after an item has been tapped, since articleItem
        // starts null.
        if (articleItem != null) {
            AcquisitionManager.getInstance().readEnter(userInfo, articleItem.getId() + "", DomainUtil.getDomain(articleItem.getUrl()), articleItem.getUrl(), articleItem.getTitle(), articleItem.getContent());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        UserInfo userInfo = UserInfo.getUserInfo(this);
        // Paired with readEnter in onStart() and sends the same item fields.
        if (articleItem != null) {
            AcquisitionManager.getInstance().readExit(userInfo, articleItem.getId() + "", DomainUtil.getDomain(articleItem.getUrl()), articleItem.getUrl(), articleItem.getTitle(), articleItem.getContent());
        }
    }
}
