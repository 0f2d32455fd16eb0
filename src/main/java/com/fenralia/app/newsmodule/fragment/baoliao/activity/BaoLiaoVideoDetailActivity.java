package com.fenralia.app.newsmodule.fragment.baoliao.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fenralia.app.cloud.ijkplayers.listener.VideoPlayerListener;
import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.news.BaoLiaoMeta;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.model.VideoPlayObj;
import com.fenralia.app.newsmodule.service.AudioConst;
import com.fenralia.app.newsmodule.service.AudioVodPlayService;
import com.fenralia.app.newsmodule.utils.KillMusicUtils;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.newsmodule.utils.VideoAddressGet;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaoLiaoVideoDetailActivity extends BaseBackActivity {

    VideoPlayer player;
    /**
     * Stays true until onPrepared sees a video whose height is not smaller than its width.
     */
    boolean horizontalScreenVideo = true;
    ImageView imageBack;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_baoliao_video_detail;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The flags are set before initView, so the player is laid out in a window without a
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        initView();

        // Must run before playback starts, so audio from elsewhere does not overlap the video.
        stopAudio();

        getParams_2();
    }

    protected void stopAudio() {
        // Sends ChangeLine to AudioVodPlayService, stops live audio, then broadcasts "HideAction"
        // locally.
        stopPlay();
        KillMusicUtils.stopAudioLive(BaoLiaoVideoDetailActivity.this);
        Intent _Intent = new Intent();
        _Intent.setAction("HideAction");
        LocalBroadcastManager.getInstance(this).sendBroadcast(_Intent);
    }

    protected void stopPlay() {
        Intent _Intent = new Intent();
        _Intent.putExtra("Action", AudioConst.ChangeLine);
        _Intent.setClass(BaoLiaoVideoDetailActivity.this, AudioVodPlayService.class);
        startService(_Intent);
    }

    BaoLiaoMeta meta;
    private int catalog_id;


    private void getParams_2() {
        // A true boolean under the EXTRA_REFERRER key string selects the bare-URL path. The URL
        // itself is read under the ATTACH_DATA key string.
        if (this.getIntent().getBooleanExtra("android.intent.extra.REFERRER", false)) {
            String url = this.getIntent().getStringExtra("android.intent.action.ATTACH_DATA");
            try {
                final JSONObject videoAddressItem = new JSONObject();
                JSONArray arrayLines = new JSONArray();
                JSONObject arrayObj1 = new JSONObject();
                // Builds {"ANDROID":[{"url":url}]} for setVideoData. putOpt skips a null url,
                // which leaves a line with an empty address.
                arrayObj1.putOpt("url", url);
                arrayLines.put(0, arrayObj1);
                videoAddressItem.putOpt("ANDROID", arrayLines);
                setVideoData(videoAddressItem);
            } catch (Exception E) {
                E.printStackTrace();
                ToastUtil.show(this, "视频播放地址错误");
            }
        } else {

            // Only the first entry of meta.getVideo() is parsed. A JSONException is printed, and
            // nothing is shown to the user.
            Bundle bundle = this.getIntent().getExtras();
            if (bundle != null) {
                meta = bundle.getParcelable("meta");
                catalog_id = bundle.getInt("catalog_id");
            }

            if (meta != null) {

                try {

                    JSONObject obj = new JSONObject(meta.getVideo().get(0));
                    setVideoData(obj);

                } catch (JSONException e) {

                    e.printStackTrace();
                }

            }

        }

    }

    @Override
    protected void setRootViewBackground() {
        mRootView.setBackgroundColor(Color.BLACK);
    }

    private void initView() {

        // The title bar is hidden; imageBack takes over the back action.
        mTitileBar.setVisibility(View.GONE);

        imageBack = findViewById(R.id.image_back);
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same rule as onBackPressed: a landscape video in full screen first
                // leaves full screen, and anything else finishes.
                if ((player != null) && player.isFullScreen() && (horizontalScreenVideo == true)) {
                    player.toggleFullScreen();
                } else {
                    finish();
                }
            }
        });


        player = findViewById(R.id.video_player);

        // Configured before any media is added: autoplay on, hours in the time label, full-screen
        // toggle enabled, top controls hidden. The stop() call clears earlier playback.
        player.isAutoPlay = true;
        player.statusShowFlag = false;
        player.setTimeLabelShowHour(true);
        player.toggleFullScreenEnable(true);
        player.setTopControlViewVisible(View.GONE);
        player.setSmallView(0);

        player.setSmallBacBtnActivity(this);
        player.stop();

        player.setOnPlayerListener(new VideoPlayerListener() {
            @Override
            public void onResume(int playerKind) {

            }

            @Override
            public void onPrepared(int playerKind) {
                Log.d(TAG, "onPrepared");
                // For example, 1920x1080 is landscape and keeps the flag true. 720x1280 takes the
                // portrait branch, which hides back, clears the flag, forces full screen and shows
                // the quality title.
                if (player.mVideoHeight < player.mVideoWidth) {
                    if (player.isFullScreen()) {
                        imageBack.setVisibility(View.GONE);
                    }
                    horizontalScreenVideo = true;
                } else {
                    imageBack.setVisibility(View.GONE);
                    horizontalScreenVideo = false;
                    if (player.isFullScreen() == false) {
                        player.toggleFullScreen();
                    }
                    player.setvideoQualityTitleViseble(BaoLiaoVideoDetailActivity.this);
                }
            }


            @Override
            public void onSeek(int playerKind, long position, long duration) {

            }

            @Override

            public void onpause(int playerKind) {

            }

            @Override

            public void onstop(int playerKind) {

            }

            @Override

            public void oncomplete(int playerKind) {
                Log.d(TAG, "oncomplete");
            }

            @Override

            public void onError(int playerKind, int type, int code) {

            }
            @Override

            public void ontoggleFullScreen(int playerKind, boolean isFullScreen) {
                // For landscape, the back image shows only outside full screen. For portrait,
                // toggling is disabled, so the full screen forced in onPrepared cannot be left by
                // toggling.
                if (horizontalScreenVideo == true) {
                    if (isFullScreen) {
                        imageBack.setVisibility(View.GONE);
                    } else {
                        imageBack.setVisibility(View.VISIBLE);
                    }
                } else {
                    player.toggleFullScreenEnable(false);
                }
            }

            @Override

            public void onstartBuffer(int playerKind) {

            }

            @Override

            public void onEndBuffer(int playerKind) {

            }
            @Override

            public void onPlayingBufferCache(int playerKind, int time) {

            }

            @Override
            public void onVideoTimeUpdate(int playerKind, int currentTime) {

            }

            @Override
            public void onSeekComplete(int playerKind) {

            }
            @Override
            public void onVideoComletionAd() {

            }
        });

        player.setPosterClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }



    public void setVideoData(JSONObject videoItem) {
        if (videoItem != null) {
            player.stop();
            player.setErrorViewVisible(View.GONE);
            try {
                // A missing poster becomes "". The CDN iv and key come from global config, and
                // every line gets the same cdnConfigEncrypt.
                String poster = videoItem.optString("poster", "");
                player.setPoster(poster,
                        AppFactoryGlobalConfig.getDefaultImageLoadDrawable(),
                        AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.img_cut);
                //获取播放路径
                JSONArray urlArr = VideoAddressGet.getAddress(videoItem);
                VideoPlayObj videoObj = new VideoPlayObj();
                String cdnConfigEncrypt = videoItem.optString("cdnConfigEncrypt");
                videoObj.setCdn_iv(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
                videoObj.setCdn_key(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key);
                videoObj.setTitle("");
                videoObj.setVID("");
                // Each URL entry becomes one line item, with its url as the address and its title
                // as the quality. A non-object entry makes optJSONObject return null, and the
                // resulting exception lands in the catch, which shows the error view.
                for (int i = 0; i < urlArr.length(); i++) {
                    JSONObject _object = urlArr.optJSONObject(i);
                    VideoPlayObj.VideoLineItem lineItem = new VideoPlayObj.VideoLineItem();
                    lineItem.setAddress(_object.optString("url"));
                    lineItem.setQuality(_object.optString("title"));
                    lineItem.setCdnEncypt(cdnConfigEncrypt);
                    videoObj.getMediaItem().add(lineItem);
                }
                player.getMediaObjs().clear();
                player.addMediaObjs(videoObj);
                if (videoObj.getMediaItem().size() > 0) {
                    player.showLoadingView();
                    player.playVideobj(0);
                }
            } catch (Exception E) {
                E.printStackTrace();
                player.setErrorViewVisible(View.VISIBLE);
            }
        } else {
            // A null item shows the error view instead of playing.
            player.setErrorViewVisible(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        if ((player != null) && player.isFullScreen() && (horizontalScreenVideo == true)) {
            player.toggleFullScreen();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if ((player != null))
            player.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if ((player != null)) {
            // pagePause is set before pause, for the player to consult.
            player.pagePause = true;
            player.pause();
        }
    }

    @Override
    public void finish() {
        super.finish();
        if ((player != null)) {
            // After super.finish the player is stopped and its receiver unregistered, so playback
            // does not continue after the screen closes.
            player.stop();
            player.onUnregisterReceiver();
        }

    }

}
