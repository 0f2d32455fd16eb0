/*
 * Hosts one ijkplayer-based VideoPlayer that can be moved between RelativeLayout containers and
 * fed video data as JSON. The constructor builds and configures the player, then installs the
 * listener that handles completion, fullscreen and prepare events. A container must be passed
 * through setPlayerContainer before fullscreen is left, because the fullscreen handler re-adds the
 * player to that stored container. setVideoData turns the JSON's address list into one media
 * object with one line per address and starts the first line. After onDestroy the player reference
 * is null, and the null-checked methods do nothing.
 */
package com.fenralia.app.newsmodule.fragment.videomonitor.vod;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer;
import com.fenralia.app.model.utils.ViewUtils;
import com.fenralia.app.newsmodule.model.VideoPlayObj;
import com.fenralia.app.newsmodule.model.VideoPlayerListenerImpl;
import com.fenralia.app.newsmodule.utils.KillMusicUtils;
import com.fenralia.app.newsmodule.utils.VideoAddressGet;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.tencent.mmkv.MMKV;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContainerPlayerUtil {
    private VideoPlayer mPlayer;
    private View rootView;
    private Context context;
    private Object mark = System.currentTimeMillis();

    /**
     * Shared full-size layout params; every attach to a container passes this same instance.
     */
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    private RelativeLayout container;

    public ContainerPlayerUtil(Context context) {
        this.context = context;
        initPlayer();
        setVideoPlayerListener();
        setListViewOnScrollListener();
    }

    private void setListViewOnScrollListener() {
    }


    /**
     * Turns off hardware decoding, danmaku, the small view and the centre play button. Fullscreen
     * toggling stays off until a source reports prepared, and fullscreen adds the player to the
     * window content layer.
     */
    private void initPlayer() {
        mPlayer = new VideoPlayer(context);
        mPlayer.allowHardDecode = false;
        mPlayer.fullScreenAdd2WindowContentLayer = true;
        mPlayer.setNonWifiTipsMainColor(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor());
        mPlayer.setDamuEnable(false);
        mPlayer.toggleFullScreenEnable(false);
        mPlayer.setSmallView(View.GONE);
        mPlayer.controlBarViewControl.showReplayBtn();
        mPlayer.showPlayCenterButton(false);
        // Pauses a player that finished preparing while not shown; isShown is false when the view
        // or any ancestor is invisible or the view is not attached to a window.
        mPlayer.setOnPlayerListener(new VideoPlayerListenerImpl(){
            @Override
            public void onPrepared(int index) {
                super.onPrepared(index);
                if (mPlayer != null && !mPlayer.isShown()) {
                    //处于不可见状态，准备完成后暂停
                    pausePlay();
                }
            }
        });
    }

    /**
     * Overlay view tied to the current container. When the player moves to a different container,
     * the previous overlay is made visible again and the new one is only stored.
     */
    public View mengban;

    /**
     * Stops the current source before moving, so it does not keep running in the new slot. Passing
     * the same overlay again leaves its visibility untouched.
     */
    public void setPlayerContainer(RelativeLayout container, View mengban) {
        if (this.mengban != null && this.mengban != mengban) {
            this.mengban.setVisibility(View.VISIBLE);
        }

        this.mengban = mengban;
        if (mPlayer == null) {
            return;
        }
        mPlayer.stop(true);

        this.container = container;

        // A View can have only one parent, and addView would throw if the old parent were kept.
        // The parent may be a list container or the content frame when fullscreen.
        if (mPlayer.getParent() != null) {
            ((ViewGroup) mPlayer.getParent()).removeView(mPlayer);
        }

        container.addView(mPlayer, params);
    }


    /**
     * 停止播放器
     */
    public void stopPlay() {
        // Stops and detaches the player but keeps the object, so the next setPlayerContainer
        // attaches an unparented view.
        if (mPlayer != null) {
            mPlayer.stop(true);
        }
        if (mPlayer != null && mPlayer.getParent() != null) {
            ((ViewGroup) mPlayer.getParent()).removeView(mPlayer);
        }
    }


    /**
     * 暂停播放器
     */
    public void pausePlay() {
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }


    /**
     * 设置播放地址
     */
    public void setVideoData(JSONObject jsonObject) {
        // Audio playback is stopped in every case, including a null argument, which only shows the
        // error view.
        KillMusicUtils.stopAudioPlay(context);
        if (jsonObject != null) {
            mPlayer.stop();
            mPlayer.setErrorViewVisible(View.GONE);
            try {
                String poster = jsonObject.optString("poster", "");
                mPlayer.setPoster(poster, AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.img_cut);

                // Each entry's "url" becomes a line address and its "title" becomes the quality
                // label. Every line carries the same cdnConfigEncrypt string, and the key and IV
                // come from the global config. An entry that is not a JSON object makes
                // optJSONObject return null, and the resulting exception is caught below and shows
                // the error view.
                JSONArray array = VideoAddressGet.getAddress(jsonObject);

                VideoPlayObj videoPlayObj = new VideoPlayObj();
                String cdnEncypt = jsonObject.optString("cdnConfigEncrypt");


                videoPlayObj.setCdn_iv(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
                videoPlayObj.setCdn_key(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key);

                videoPlayObj.setTitle("");
                videoPlayObj.setVID("");

                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);

                    VideoPlayObj.VideoLineItem item = new VideoPlayObj.VideoLineItem();
                    item.setAddress(object.optString("url"));
                    item.setQuality(object.optString("title"));
                    item.setCdnEncypt(cdnEncypt);
                    videoPlayObj.getMediaItem().add(item);
                }
                // The media list is cleared and refilled with this single object, so index 0 in
                // playVideobj is always it. With an empty address array nothing starts and no
                // loading view appears.
                mPlayer.getMediaObjs().clear();
                mPlayer.addMediaObjs(videoPlayObj);
                if (videoPlayObj.getMediaItem().size() > 0) {
                    mPlayer.showLoadingView();
                    mPlayer.playVideobj(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                mPlayer.setErrorViewVisible(View.VISIBLE);
            }
        } else {
            mPlayer.setErrorViewVisible(View.VISIBLE);
        }
    }


    /**
     * 设置播放器的详细逻辑操作，如播放完成、横竖屏切换等
     */
    private void setVideoPlayerListener() {
        // Installed after initPlayer's listener; its onPrepared repeats the hidden-player pause
        // and also enables the fullscreen toggle.
        mPlayer.setOnPlayerListener(new VideoPlayerListenerImpl() {

            @Override
            public void onpause(int index) {
                super.onpause(index);
            }

            @Override
            public void oncomplete(int index) {
                super.oncomplete(index);
                if (mPlayer.isFullScreen()) {
                    mPlayer.toggleFullScreen();
                }
                //延时停止播放并移除播放器
                mPlayer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        stopPlay();
                    }
                }, 800);
            }

            @Override
            public void ontoggleFullScreen(int index, boolean mIsFullScreen) {
                super.ontoggleFullScreen(index, mIsFullScreen);
                if (mIsFullScreen) { //进入全屏模式
                    ViewGroup parent = ViewUtils.searchTintContextHostActivity(context).findViewById(android.R.id.content);
                    ViewGroup playerparent = (ViewGroup) mPlayer.getParent();
                    ViewGroup.LayoutParams fullParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    playerparent.removeView(mPlayer);

                    parent.addView(mPlayer, fullParams);
                } else { //退出全屏

                    //将播放器移除原布局
                    if (mPlayer != null && mPlayer.getParent() != null) {
                        ((ViewGroup) mPlayer.getParent()).removeView(mPlayer);
                    }

                    if (mPlayer != null) {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        container.addView(mPlayer, params);
                    }
                }
            }

            @Override
            public void onPrepared(int index) {
                super.onPrepared(index);
                // Fullscreen becomes toggleable only once a source has prepared, since initPlayer
                // switched it off.
                mPlayer.toggleFullScreenEnable(true);
                if (mPlayer != null && !mPlayer.isShown()) {
                    //处于不可见状态，准备完成后暂停
                    pausePlay();
                }
            }
        });
    }


    /**
     * Stops, releases and drops the player, so this wrapper cannot play again afterwards.
     */
    public void onDestroy() {
        if (mPlayer != null) {
            mPlayer.stop(true);
            mPlayer.release(); //释放播放器资源
            mPlayer = null;
        }
    }

    public VideoPlayer getPlayer() {
        return mPlayer;
    }

    public void setAutoPlay() {
        // Reads the "AUTO_PLAY" flag from the default MMKV store; it is false when the key is
        // absent.
        mPlayer.setAutoPlay(MMKV.defaultMMKV().decodeBool("AUTO_PLAY", false));

    }

}
