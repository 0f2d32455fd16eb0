/*
 * Connects an IjkPlayer media player's video output to this view's surface texture. When the
 * texture becomes available it is wrapped in a Surface and handed to mediaPlayer, if one is set.
 * If mediaPlayer is assigned later, the caller must call setAdSurface to attach it. On texture
 * destruction or dispose, the player is detached before the Surface is released.
 */
package com.fenralia.app.cloud.ijkplayersdk.video.control;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoAdTextureView extends TextureView implements TextureView.SurfaceTextureListener{
    /**
     * Public and assignable at any time; every method here tolerates it being null.
     */
    public IMediaPlayer mediaPlayer;
    /**
     * Holds the wrapper between texture availability and the moment a player is attached.
     */
    Surface adSurface;

    public VideoAdTextureView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        adSurface = new Surface(surface);
        // If no player is set yet, the Surface waits in adSurface until setAdSurface is called.
        setAdSurface();
    }

    /**
     * Called before the texture is available, this passes a null adSurface to the player.
     */
    public void setAdSurface(){
        if (mediaPlayer != null){
            mediaPlayer.setSurface(adSurface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The player is detached first so it never renders into the Surface released just below.
        if (mediaPlayer != null){
            mediaPlayer.setSurface(null);
        }
        if (adSurface!=null){
            adSurface.release();
        }
        adSurface = null;
        // Returning true lets the system release the SurfaceTexture; the Surface wrapper is
        // freed here.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * Tears the view down: it leaves its parent, detaches and releases the Surface, and stops
     * receiving texture callbacks.
     */
    public void dispose(){
        if (getParent()!=null){
            ((ViewGroup)getParent()).removeView(this);
        }
        if (mediaPlayer != null){
            mediaPlayer.setSurface(null);
        }
        if (adSurface!=null){
            adSurface.release();
        }
        adSurface = null;
        mediaPlayer = null;
        // Once the listener is cleared, a later texture becomes available without creating a
        // Surface, so a disposed instance does not reattach.
        setSurfaceTextureListener(null);
    }
}
