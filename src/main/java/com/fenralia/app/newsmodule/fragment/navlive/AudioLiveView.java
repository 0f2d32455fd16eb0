/*
 * Plays an audio stream inside a FrameLayout that stacks a full-size background image, a centred
 * circular logo, a centred play/pause button and a hidden error text. setData builds a MusicPlayer
 * either from an article's audio JSON or from a ready list of items, replacing and releasing any
 * earlier player. The button and the public control methods drive that player, and the player's
 * callbacks keep the button icon in step or switch the view to its error state. The musicPlayer
 * field is the shared state: before the first setData it is null, so the controls only change the
 * icon.
 */
package com.fenralia.app.newsmodule.fragment.navlive;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fenralia.app.assembly.views.CircularImageViewX;
import com.fenralia.app.cloud.ijkplayers.listener.PlayerListener;
import com.fenralia.app.cloud.ijkplayersdk.music.MusicPlayer;
import com.fenralia.app.cloud.ijkplayersdk.obj.MediaMusicItem;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.service.AudioItem;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AudioLiveView extends FrameLayout {
    private static final String TAG = "AudioLiveView";


    private  ImageView mBackgroudView;
    private  CircularImageViewX logoView;
    private  ImageView mPlayView;
    private  TextView errorView;

    /**
     * Null until setData runs. Each setData stops and releases the current instance and replaces
     * it, so only one player is live per view.
     */
    private MusicPlayer musicPlayer;

    public AudioLiveView(Context context) {
        this(context, null);
    }

    public AudioLiveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Children are added in drawing order: background, then logo, then button, then error text.
     * Sizes are dp scaled by density, so at density 3 the logo is 390 px and the button 192 px
     * square, both centred.
     */
    public AudioLiveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        //背景图片
        mBackgroudView = new ImageView(context);
        mBackgroudView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        FrameLayout.LayoutParams vodplayparamsv = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(mBackgroudView, vodplayparamsv);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;

        mPlayView = new ImageView(context);

        int logosize = (int) (130 * context.getResources().getDisplayMetrics().density);
        logoView = new CircularImageViewX(context);
        FrameLayout.LayoutParams logoParam = new FrameLayout.LayoutParams(logosize, logosize);
        logoParam.gravity = Gravity.CENTER;
        addView(logoView, logoParam);

        int buttoSize = (int) (64 * context.getResources().getDisplayMetrics().density);
        mPlayView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        errorView = new TextView(context);
        errorView.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams playButtonParams = new FrameLayout.LayoutParams(buttoSize, buttoSize);
        playButtonParams.gravity = Gravity.CENTER;
        addView(mPlayView, playButtonParams);
        addView(errorView, params);

        // Starts hidden; only showPlayError makes it visible.
        errorView.setVisibility(View.GONE);

        mPlayView.setImageResource(R.drawable.ic_play_arrow_white_48dp);
        mPlayView.setOnClickListener(playClickListener);
    }

    /**
     * Toggles by asking the player for its current state. The icon shows pause while playing and
     * play otherwise. The tap does nothing before setData has created a player.
     */
    private final OnClickListener playClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (musicPlayer == null) return;

            if (musicPlayer.isPlaying()) {
                musicPlayer.pause();
                mPlayView.setImageResource(R.drawable.ic_play_arrow_white_48dp);
            } else {
                musicPlayer.play();
                mPlayView.setImageResource(R.drawable.ic_pause_white_48dp);
            }
        }
    };

    /**
     * A null or empty URL is ignored and the current background stays.
     */
    public void setBackgroundImageUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            Glide.with(this).load(Uri.parse(url)).into(mBackgroudView);
        }
    }

    /**
     * Only the completion, stop, pause and error callbacks touch the UI. The buffering callbacks
     * only log, and the prepare and seek callbacks do nothing.
     */
    private final PlayerListener playerListener = new PlayerListener() {
        @Override
        public void onPrepared(int i) {
        }

        @Override
        public void oncomplete(int i) {
            updatePlay();
        }

        @Override
        public void onstop(int i) {
            updatePlay();
        }

        @Override
        public void onpause(int i) {
            updatePlay();
        }

        @Override
        public void onSeek(int i, long l, long t) {

        }

        @Override
        public void onSeekComplete(int i) {

        }

        @Override
        public void onError(int i, int i1, int i2) {
            showPlayError();
        }

        @Override
        public void onstartBuffer(int i) {
            Log.v(TAG, "onstartBuffer");
        }

        @Override
        public void onPlayingBufferCache(int index, int bufferCache) {
            Log.v(TAG, "onPlayingBufferCache" + bufferCache);
        }

        @Override
        public void onEndBuffer(int i) {
            Log.v(TAG, "onEndBuffer");
        }
    };


    /**
     * Reads musicPlayer without a null check. Its callers here run only after setData has assigned
     * a player.
     */
    private void updatePlay() {
        if (musicPlayer.isPlaying()) {
            mPlayView.setImageResource(R.drawable.ic_pause_white_48dp);
        } else {
            mPlayView.setImageResource(R.drawable.ic_play_arrow_white_48dp);
        }
    }


    /**
     * Hides both the button and the logo, so the view offers no way to restart. No code in this
     * class makes them visible again.
     */
    public void showPlayError() {
        mPlayView.setVisibility(GONE);
        errorView.setVisibility(View.VISIBLE);
        logoView.setVisibility(GONE);
        errorView.setText("亲 ,播放出错啦 暂时无法播放哦^_^");
    }

    /**
     * The icon is reset even when there is no player yet.
     */
    public void stop() {
        if (musicPlayer != null)
            musicPlayer.stop();
        mPlayView.setImageResource(R.drawable.ic_play_arrow_white_48dp);
    }

    public void pause() {
        if (musicPlayer != null)
            musicPlayer.pause();
        mPlayView.setImageResource(R.drawable.ic_play_arrow_white_48dp);
    }

    /**
     * Sets the pause icon right away, without waiting for a callback from the player.
     */
    public void start() {
        if (musicPlayer != null)
            musicPlayer.start();
        mPlayView.setImageResource(R.drawable.ic_pause_white_48dp);
    }

    public boolean isPlaying() {
        return musicPlayer != null && musicPlayer.isPlaying();
    }

    /**
     * The field keeps its reference after release. Only the next setData replaces it.
     */
    public void release() {
        if (musicPlayer != null)
            musicPlayer.release();
    }

    /**
     * Expects item.getAudio() to be a JSON object holding an "ANDROID" array of objects with a
     * "url" each, plus a "cdnConfigEncrypt" string. Each URL becomes one AudioItem, in array
     * order, sharing that string and the global CDN IV and key. A two-entry array queues two
     * items. All parsing happens before the old player is touched, so malformed JSON or a missing
     * key shows the error view and leaves the previous player in place.
     */
    public void setData(ArticleItem item){
        // item must be non-null; its logo and audio are read without a check.
        Log.v(TAG, "logo:" + item.getLogo());

        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.audio_play_small_btn_bg);
        // A null logo is handed to Glide as a null Uri, so the placeholder is shown instead.
        Glide.with(this).load(item.getLogo() == null ? null : Uri.parse(item.getLogo())).apply(options).into(logoView);

        try {
            JSONObject jsonObject = new JSONObject(item.getAudio());
            JSONArray android_list = jsonObject.getJSONArray("ANDROID");
            String cdnConfigEncrypt = jsonObject.getString("cdnConfigEncrypt");

            List<MediaMusicItem> mediaMusicItems = new ArrayList<>();

            for (int i = 0; i < android_list.length(); i++) {
                JSONObject object = android_list.getJSONObject(i);
                AudioItem audioItem = new AudioItem();
                audioItem.url = object.getString("url");
                audioItem.cdnEncrypt = cdnConfigEncrypt;
                audioItem.cdnIv = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv;
                audioItem.cdnKey = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key;

                mediaMusicItems.add(audioItem);
            }


            //先停止并释放上一个播放器，同时更新播放按钮状态
            if (musicPlayer != null) {
                musicPlayer.stop();
                musicPlayer.release();
                updatePlay();
            }

            // The listener is registered so that callbacks from this new player reach updatePlay
            // and showPlayError.
            musicPlayer = new MusicPlayer(getContext());
            musicPlayer.setOnPlayerListener(playerListener);
            musicPlayer.addMediaObjs(mediaMusicItems);
        } catch (JSONException exception) {
            showPlayError();
        }
    }


    /**
     * Does the same replacement as the article overload, but skips parsing. This path has no error
     * branch and leaves the logo unchanged.
     */
    public void setData(List<MediaMusicItem> mediaMusicItems) {

        if (musicPlayer != null) {
            musicPlayer.stop();
            musicPlayer.release();
            updatePlay();
        }

        musicPlayer = new MusicPlayer(getContext());
        musicPlayer.setOnPlayerListener(playerListener);
        musicPlayer.addMediaObjs(mediaMusicItems);
    }

    /**
     * A null logo is passed to Glide as null, so the placeholder drawable is shown.
     */
    public void setLogo(String logo){
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.audio_play_small_btn_bg);
        Glide.with(this).load(logo == null ? null : Uri.parse(logo)).apply(options).into(logoView);
    }
}
