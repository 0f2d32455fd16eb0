/*
 * Moves one shared VideoView into whichever list row container setData receives, plays the url in
 * a loop, and shows the loading view until preparation ends. Each setData call stops the previous
 * playback and detaches the view from its old row before attaching it to the new container, so
 * only one row plays at a time. When containerRatio is positive, the container height is set from
 * its width.
 */
package com.fenralia.app.newsmodule.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

/**
 * 列表里的小视频预览：一个 VideoView 在各行之间移动，放进当前行的容器后循环播放；准备好之前显示加载视图
 */
public class SimpleVideoUtil {

    private final VideoView videoView;
    /**
     * 容器高宽比，0 表示不调整容器高度
     */
    private float containerRatio;

    public SimpleVideoUtil(Context context) {
        videoView = new VideoView(context);
    }

    public void setContainerRatio(float ratio) {
        containerRatio = ratio;
    }

    /**
     * @param poster 封面，由列表行的封面图显示，这里不再加载
     */
    public void setData(final ViewGroup container, String url, final View loadingView, String poster) {
        // Stopping and detaching first is required, because addView throws if the view still has a
        // parent.
        videoView.stopPlayback();
        if (videoView.getParent() instanceof ViewGroup) {
            ((ViewGroup) videoView.getParent()).removeView(videoView);
        }
        // With an empty url, the view stays detached and only the loading view is hidden.
        if (TextUtils.isEmpty(url)) {
            loadingView.setVisibility(View.GONE);
            return;
        }
        if (containerRatio > 0) {
            // Posted so the container has been laid out; with width 720 and ratio 0.5625, the
            // height becomes 405.
            container.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams lp = container.getLayoutParams();
                    lp.height = (int) (container.getWidth() * containerRatio);
                    container.setLayoutParams(lp);
                }
            });
        }
        container.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingView.setVisibility(View.VISIBLE);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
                loadingView.setVisibility(View.GONE);
                videoView.start();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                loadingView.setVisibility(View.GONE);
                // Returning true marks the error as handled, so VideoView shows no error dialog
                // and does not go on to its completion listener.
                return true;
            }
        });
        videoView.setVideoPath(url);
    }
}
