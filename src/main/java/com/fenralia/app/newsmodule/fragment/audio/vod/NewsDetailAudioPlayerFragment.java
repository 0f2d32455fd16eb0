/*
 * Plays the audio attached to a news article inside its detail page. It sends commands to
 * AudioVodPlayService and listens for the service's progress and completion broadcasts. initView
 * stops other on-demand and live audio, registers the receiver, announces the page to the service,
 * and runs sendPlayCMD to pick a stream from the article's audio JSON. Because isAutoPlay is
 * cleared first, that first pick only enables the play button. The first tap starts playback,
 * later taps pause and resume, and a completion broadcast resets the button.
 */
package com.fenralia.app.newsmodule.fragment.audio.vod;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenralia.app.appfactory.cache.AppConfig;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.ImageButtonX;
import com.fenralia.app.assembly.views.NetImageViewX;
import com.norretra.vrplay.ui.Tools;
import com.fenralia.app.model.fragment.BaseFragment;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.broadcast.AudioVodBroadcast;
import com.fenralia.app.newsmodule.service.AudioConst;
import com.fenralia.app.newsmodule.service.AudioVodPlayService;
import com.fenralia.app.newsmodule.utils.KillMusicUtils;
import com.fenralia.app.newsmodule.utils.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsDetailAudioPlayerFragment extends BaseFragment implements View.OnClickListener, AudioVodBroadcast.AudioVodBroad {
    protected ArticleItem articleItem;
    protected TextView audio_title;
    protected TextView play_progress;
    protected NetImageViewX audio_logo;
    protected ImageButtonX audio_play;
    protected boolean isFirst = true;
    /**
     * Cleared in initView and set by the first tap. While it is true, sendPlayCMD starts playback
     * instead of only readying the button.
     */
    protected boolean isAutoPlay = true;
    protected boolean isPlay = false;
    /**
     * Set on completion, so the next resume tap re-runs sendPlayCMD instead of sending OnResume.
     */
    protected boolean isComplete = false;
    protected boolean getDeatils = false;
    /**
     * Maps stream title to URL in JSON order. A repeated title keeps only its last URL, while
     * streamLabelList keeps every title.
     */
    protected Map<String, String> lineMap = new LinkedHashMap<>();
    /**
     * Stays -1 until sendPlayCMD chooses a stream; after that it pins later calls to the same
     * position.
     */
    protected int lineIndex = -1;
    protected List<String> streamLabelList = new ArrayList<>();
    /**
     * Overwritten for every entry in sendPlayCMD, so after the loop it holds the last entry's URL;
     * the first tap plays this URL.
     */
    protected String url;
    protected AudioVodBroadcast broadcast;

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_imgtxt_news_audioplayer;
    }

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        articleItem = bundle.getParcelable("data");
        AppConfig appConfig = new AppConfig(getContext());
        // Forced off so the sendPlayCMD call below only readies the button and does not play on
        // open.
        isAutoPlay = false;
        audio_logo = Utility.findViewById(mRootView, R.id.audio_logo);
        audio_play = Utility.findViewById(mRootView, R.id.audio_p);
        play_progress = Utility.findViewById(mRootView, R.id.play_progress);
        audio_title = Utility.findViewById(mRootView, R.id.audio_title);
        audio_logo.load(articleItem.getAudio_logo());
        audio_title.setText(articleItem.getAudio_title());
        audio_title.setSelected(true);
        KillMusicUtils.stopAudioVod(requireContext());
        KillMusicUtils.stopAudioLive(requireContext());
        // Unclickable until playWithKinds runs, so no tap can arrive before a URL is known. If
        // parsing fails, the button stays disabled.
        audio_play.setClickable(false);
        audio_play.setOnClickListener(this);
        initBroad();
        sendPlayCMD();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    protected void initBroad() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("AudioVod_UpdateTime");
        filter.addAction("AudioVodComplete");
        broadcast = new AudioVodBroadcast();
        getActivity().registerReceiver(broadcast, filter);
        broadcast.audioLiveBroadHanlder = this;
        Intent intent = new Intent();
        // CREATE_ACTIVITY tells the service a player page is open; onDetach sends the matching
        // DESTROY_ACTIVITY.
        intent.putExtra("Action", AudioConst.CREATE_ACTIVITY);
        intent.setClass(getContext(), AudioVodPlayService.class);
        startService(intent);
    }

    @Override
    public void onDetach() {
        KillMusicUtils.stopAudioVod(requireContext());
        // The receiver exists only if initBroad ran. Otherwise unregistering and the destroy
        // command are skipped.
        if (broadcast != null) {
            getContext().unregisterReceiver(broadcast);
            Intent intent = new Intent();
            intent.putExtra("Action", AudioConst.DESTROY_ACTIVITY);
            intent.setClass(getContext(), AudioVodPlayService.class);
            startService(intent);
        }
        super.onDetach();
    }

    /**
     * Plays the chosen stream when auto-play is on, or only shows the play icon otherwise. In both
     * cases it enables the button and syncs its icon.
     */
    protected void playWithKinds(String filePath, ArticleItem articleItem) {
        if (isAutoPlay) {
            startPlay(filePath, articleItem);
        } else {
            audio_play.setImageResource(R.drawable.audio_playbtn);
        }
        audio_play.setClickable(true);
        updateToggleDrawable();


    }

    protected void startPlay(String filePath, ArticleItem ai) {
        getDeatils = true;
        isPlay = true;
        isComplete = false;
        Intent intent = new Intent();
        intent.putExtra("Action", AudioConst.PlayVod);
        intent.putExtra("url", filePath);
        intent.putExtra("data", ai);
        intent.setClass(getContext(), AudioVodPlayService.class);
        startService(intent);
    }


    protected void togglePauseAudio() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), AudioVodPlayService.class);
        // Playing sends Pause and a paused player sends OnResume. A finished player re-runs
        // sendPlayCMD, which restarts the pinned stream because isAutoPlay is true by then.
        if (isPlay) {
            intent.putExtra("Action", AudioConst.Pause);
            isPlay = false;
        } else {
            isPlay = true;

            if (!isComplete) {
                intent.putExtra("Action", AudioConst.OnResume);
            } else {
                sendPlayCMD();
            }
        }
        startService(intent);
        updateToggleDrawable();

    }

    protected void sendPlayCMD() {
        try {
            // Expects an object whose PC array holds entries with title and url. A missing PC
            // array or malformed JSON ends in the catch, which shows the error toast.
            JSONObject audio = new JSONObject(articleItem.getAudio());
            JSONArray PC = audio.optJSONArray("PC");
            streamLabelList.clear();
            lineMap.clear();
            for (int i = 0; i < PC.length(); i++) {
                JSONObject o = PC.optJSONObject(i);
                String title = o.optString("title");
                url = o.optString("url");
                lineMap.put(title, url);
                // On the first call, only the last entry is played and its position is kept. For
                // example, with three entries lineIndex becomes 2 and the third URL goes to
                // playWithKinds; later calls match i == 2 and play the same entry.
                if (lineIndex == -1) {
                    if (i == PC.length() - 1) {
                        lineIndex = i;
                        playWithKinds(url, articleItem);
                    }
                } else {
                    if (i == lineIndex) {
                        lineIndex = i;
                        playWithKinds(url, articleItem);
                    }
                }
                streamLabelList.add(title);
            }

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(getContext(), R.string.noraml_newserror);
        }
    }

    protected void updateToggleDrawable() {
        Drawable drawable = null;
        if (isPlay) {
            drawable = getResources().getDrawable(R.drawable.audio_pausbtn);
        } else {
            drawable = getResources().getDrawable(R.drawable.audio_playbtn);
        }
        // Pressed and normal get the same drawable, so the button shows no press effect.
        audio_play.pressImg = drawable;
        audio_play.normalImg = drawable;
        audio_play.updateEffDrawable();
    }

    public ComponentName startService(Intent service) {
        return getContext().startService(service);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.audio_p) {
            // On the first tap, auto-play is switched on so later sendPlayCMD calls play directly,
            // and the remembered url starts. startPlay clears isComplete again.
            if (isFirst && !isAutoPlay) {
                isAutoPlay = true;
                isFirst = false;
                isComplete = true;
                startPlay(url, articleItem);
            } else {
                togglePauseAudio();
            }
        }
    }


    @Override
    public void seekComplete() {

    }

    @Override
    public void updateCurrentTime(Intent intent) {
        long audio_play_time = intent.getLongExtra("time", 0);
        long audio_play_total = intent.getLongExtra("total", 0);
        // Service times arrive in milliseconds and are truncated to whole seconds, so 65400
        // becomes 65; only the current position is displayed.
        int audioDuration = (int) (audio_play_time / 1000);
        int audioTotalTime = (int) (audio_play_total / 1000);
        String timeFormat = Tools.convertTimeFormat(audioDuration);
        String totalTimeFormat = Tools.convertTimeFormat(audioTotalTime);
        play_progress.setText(timeFormat);
    }

    @Override
    public void togglePauseAudio(Intent intent) {

    }

    @Override
    public void audioComplete(Intent intent) {
        // Restores the play icon and marks completion, so the next tap restarts the stream.
        isPlay = false;
        isComplete = true;
        updateToggleDrawable();
    }


    @Override
    public void onPause() {
        // Leaving the page pauses a playing player; a paused or finished one is left as it is.
        if (isPlay) {
            togglePauseAudio();
        }
        super.onPause();
    }
}
