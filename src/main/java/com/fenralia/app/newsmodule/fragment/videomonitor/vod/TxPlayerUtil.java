/*
 * Wraps a Tencent superplayer-based VideoPlayer that plays drama episodes and JSON video data, and
 * passes fullscreen, episode-choosing and replay controls through to the player. The constructor
 * configures the player and registers two callbacks. One tracks fullscreen state in isFull and
 * finishes the activity on the small return button. The other reports completion to the
 * OnTVCompleteListener and toggles the loading view. setVideoData for a ProgramListBean builds one
 * media object from the episode's movie files, encodes URLs that have a CDN config, and rebuilds
 * the player if onDestroy had dropped it.
 */
package com.fenralia.app.newsmodule.fragment.videomonitor.vod;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fenralia.app.cloud.ijkplayersdk.auth.URLAuth;
import com.fenralia.app.newsmodule.drama.DramaDetailActivity;
import com.fenralia.app.newsmodule.fragment.baoliao.model.DramaDetailResponse;
import com.fenralia.app.newsmodule.utils.KillMusicUtils;
import com.fenralia.app.newsmodule.utils.VideoAddressGet;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.tencent.liteav.demo.superplayer.SuperPlayerView;
import com.tencent.liteav.demo.superplayer.ui.player.FullScreenPlayer;
import com.tencent.liteav.demo.superplayer.ui.videoPlay.VideoPlayObj;
import com.tencent.liteav.demo.superplayer.ui.videoPlay.VideoPlayer;
import com.tencent.liteav.demo.superplayer.ui.videoPlay.VideoPlayerListenerImpl;

import org.json.JSONArray;
import org.json.JSONObject;

public class TxPlayerUtil {
    private VideoPlayer mPlayer;
    private View rootView;
    private Context context;
    private Object mark = System.currentTimeMillis();
    /**
     * Called on every completion without a null check, so the constructor needs a non-null
     * listener.
     */
    private DramaDetailActivity.OnTVCompleteListener mListener;


    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    private RelativeLayout container;

    public TxPlayerUtil(Context context, DramaDetailActivity.OnTVCompleteListener listener) {
        this.context = context;
        this.mListener = listener;
        initPlayer();
        setVideoPlayerListener();
    }


    /**
     * Unlike the list wrapper, autoplay and the fullscreen toggle are on from the start, and the
     * "more" button and the quality title are hidden.
     */
    private void initPlayer() {
        mPlayer = new VideoPlayer(context);
        mPlayer.setNonWifiTipsMainColor(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor());
        mPlayer.fullScreenAdd2WindowContentLayer = true;
        mPlayer.setDamuEnable(false);
        mPlayer.stop();
        mPlayer.setAutoPlay(true);
        mPlayer.toggleFullScreenEnable(true);
        mPlayer.displayMore(false);

        mPlayer.setvideoQualityTitleViseble(View.GONE);


    }

    /**
     * The old parent is cast to RelativeLayout, so the player is expected to sit only in
     * RelativeLayout containers.
     */
    public void setPlayerContainer(RelativeLayout container) {

        if (mPlayer == null) {
            return;
        }
        mPlayer.stop(true);
        this.container = container;

        if (mPlayer.getParent() != null) {
            ((RelativeLayout) mPlayer.getParent()).removeView(mPlayer);
        }

        container.addView(mPlayer, params);
    }


    /**
     * 停止播放器
     */
    public void stopPlay() {
        // Stops and detaches the player but keeps the object for a later setPlayerContainer.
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
     * 恢复播放器
     */
    public void resumePlay() {
        if (mPlayer != null) {
            // Resumes through the player's onResume rather than by starting a source again.
            mPlayer.onResume();
        }
    }


    /**
     * 设置播放地址
     */
    public void setVideoData(JSONObject jsonObject) {
        // Null input, or any exception while building lines, shows the error view. Each
        // "url"/"title" entry becomes a line sharing the document's cdnConfigEncrypt string, and
        // the poster is set without a placeholder drawable.
        KillMusicUtils.stopAudioPlay(context);
        if (jsonObject != null) {
            mPlayer.stop();
            mPlayer.setErrorViewVisible(View.GONE);
            try {
                String poster = jsonObject.optString("poster", "");
                mPlayer.setPoster(poster);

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
     * 设置播放器的详细逻辑操作，如播放完成、全屏切换等
     */
    private void setVideoPlayerListener() {
        // The fullscreen start and stop callbacks keep isFull in step with the player. The small
        // return button finishes the host, so context must be an Activity.
        mPlayer.setPlayerViewCallback(new SuperPlayerView.OnSuperPlayerViewCallback() {
            @Override
            public void onStartFullScreenPlay() {
                isFull = true;
            }

            @Override
            public void onStopFullScreenPlay() {
                isFull = false;
            }

            @Override
            public void onClickFloatCloseBtn() {

            }

            @Override
            public void onClickSmallReturnBtn() {
                ((Activity) context).finish();

            }

            @Override
            public void onStartFloatWindowPlay() {

            }
        });

        mPlayer.setOnPlayerListener(new VideoPlayerListenerImpl() {

            @Override
            public void onpause(int index) {
                super.onpause(index);
            }

            @Override
            public void oncomplete(int index) {
                super.oncomplete(index);
                // Notifies the listener first, then shows the loading view; onPrepared hides it
                // again once the next source is ready.
                mListener.onComplete();
                mPlayer.showLoadingView();
            }

            @Override
            public void ontoggleFullScreen(int index, boolean mIsFullScreen) {
                super.ontoggleFullScreen(index, mIsFullScreen);

            }

            @Override
            public void onPrepared(int index) {
                super.onPrepared(index);
                mPlayer.hideLoadingView();
            }
        });
    }


    /**
     * Stops, releases and nulls the player; a later ProgramListBean setVideoData rebuilds it.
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


    public void setVideoData(DramaDetailResponse.DramaDetailBean.SeriesDtoBean.ProgramListBean bean) {
        setVideoData(bean, false);
    }

    /**
     * A dropped player is rebuilt with its configuration and both callbacks, but it has no parent
     * until setPlayerContainer is called. replay is passed straight to setIsShowReplay.
     */
    public void setVideoData(DramaDetailResponse.DramaDetailBean.SeriesDtoBean.ProgramListBean bean, boolean replay) {

        KillMusicUtils.stopAudioPlay(context);

        if (mPlayer == null) {
            initPlayer();
            setVideoPlayerListener();
        }
        mPlayer.stop();

        mPlayer.setErrorViewVisible(View.GONE);
        mPlayer.setPoster(bean.logo);

        if (replay) {
            setIsShowReplay(true);
        } else {
            setIsShowReplay(false);
        }

        VideoPlayObj videoPlayObj = new VideoPlayObj();
        videoPlayObj.setTitle(bean.name);
        videoPlayObj.setVID("");
        for (int i = 0; i < bean.movieList.size(); i++) {
            DramaDetailResponse.DramaDetailBean.SeriesDtoBean.ProgramListBean.MovieListBean b = bean.movieList.get(i);
            VideoPlayObj.VideoLineItem item = new VideoPlayObj.VideoLineItem();

            // A file with a non-empty cdnConfigEncrypt has its fileUrl encoded by URLAuth, using a
            // mode built from that config and the global CDN key and IV. Other files use fileUrl
            // unchanged.
            String encodedUrl = b.fileUrl;
            if (!TextUtils.isEmpty(b.cdnConfigEncrypt)) {
                encodedUrl = URLAuth.encode(
                        URLAuth.EncrptMode(b.cdnConfigEncrypt,
                                AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key,
                                AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv),
                        encodedUrl, false, false);
                Log.e("encodedUrl", encodedUrl);
            }

            item.setAddress(encodedUrl);
            item.setQuality(setName(b.mediaMode));
            videoPlayObj.getMediaItem().add(item);
        }

        // The episode name is shown as the player title and is also set on the media object.
        mPlayer.showVideoTitleInfo(bean.name);

        mPlayer.getMediaObjs().clear();
        mPlayer.addMediaObjs(videoPlayObj);
        // Playback starts only when movieList had entries; an empty list leaves the player stopped
        // with the poster.
        if (videoPlayObj.getMediaItem().size() > 0) {
            mPlayer.showLoadingView();
            mPlayer.playVideobj(0);
        }

    }

    /**
     * Maps a media mode code to a quality label. Codes 1 to 5 give five distinct labels, and any
     * other value, for example 0, falls back to the same label as 2.
     */
    private String setName(int mediamode) {
        switch (mediamode) {
            case 1:
                return "流畅";
            case 2:
                return "标清";
            case 3:
                return "高清";
            case 4:
                return "超清";
            case 5:
                return "4K";
            default:
                return "标清";
        }
    }

    //是否处于全屏播放
    public boolean isFull = false;

    /**
     * Sets fullscreen off and then on, so the request to enter fullscreen is issued from a
     * non-fullscreen state even when isFull is already true.
     */
    public void setFullPlayMode() {
        if (mPlayer != null) {
            mPlayer.setFullScreen(false);
            mPlayer.setFullScreen(true);
        }
    }

    public void setChooseBtnVisibility(int res) {
        if (mPlayer != null) {
            mPlayer.setChooseVisibility(res);
        }
    }

    public void setVideosStr(String str, Boolean isOb) {
        if (mPlayer != null) {
            mPlayer.setVideosString(str, isOb);
        }
    }

    public void setChooseCallback(FullScreenPlayer.ChooseCallback qjcb) {
        if (mPlayer != null) {
            mPlayer.setChooseCallback(qjcb);
        }
    }

    public void noticeChoosePos(int position) {
        if (mPlayer != null) {
            mPlayer.noticeChoosePos(position);
        }
    }

    public void setLoadNextLogo(String url) {
        if (mPlayer != null) {
            // The given URL becomes the player's fullscreen background.
            mPlayer.setFullBackground(url);
        }
    }

    public void setIsShowReplay(boolean flag) {
        if (mPlayer != null) {
            mPlayer.setIsShowReplay(flag);
        }
    }

}
