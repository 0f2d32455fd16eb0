package com.torvarex.project.shanshipin.utils.tiktok;

import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.NonNull;

import com.torvarex.project.shanshipin.activity.IVideoSizeChange;
import com.dueeeke.videoplayer.render.IRenderView;

import xyz.doikki.videoplayer.player.AbstractPlayer;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * A render view that draws through the wrapped one and tells the page the size of each video:
 * portrait videos fill the screen (centre crop), others keep their ratio.
 */
public class TikTokRenderView implements IRenderView {

    /**
     * The wrapped view does all the drawing; this class only picks the scale type and reports
     * sizes.
     */
    private final IRenderView mProxyRenderView;
    private final IVideoSizeChange mIVideoSizeChange;

    public TikTokRenderView(@NonNull IRenderView renderView, IVideoSizeChange videoSizeChange) {
        this.mProxyRenderView = renderView;
        this.mIVideoSizeChange = videoSizeChange;
    }

    @Override
    public void attachToPlayer(@NonNull AbstractPlayer player) {
        mProxyRenderView.attachToPlayer(player);
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        // Sizes of zero, reported before the video is known, are skipped with no callback.
        if (videoWidth > 0 && videoHeight > 0) {
            mProxyRenderView.setVideoSize(videoWidth, videoHeight);
            // A 720x1280 video is taller than wide and is centre-cropped; 1280x720 or a square one
            // keeps its ratio.
            mProxyRenderView.setScaleType(videoHeight > videoWidth
                    ? VideoView.SCREEN_SCALE_CENTER_CROP : VideoView.SCREEN_SCALE_DEFAULT);
            if (mIVideoSizeChange != null) {
                mIVideoSizeChange.onVideoSize(videoWidth, videoHeight);
            }
        }
    }

    @Override
    public void setVideoRotation(int degree) {
        mProxyRenderView.setVideoRotation(degree);
    }

    @Override
    public void setScaleType(int scaleType) {
        // The scale type follows the video's shape, set in setVideoSize.
    }

    @Override
    public View getView() {
        return mProxyRenderView.getView();
    }

    @Override
    public Bitmap doScreenShot() {
        return mProxyRenderView.doScreenShot();
    }

    @Override
    public void release() {
        mProxyRenderView.release();
    }
}
