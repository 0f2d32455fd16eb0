// Stand-in for the flylive.stream push-stream SDK's FlyClient (vendor SDK with a camera and an RTMP
// encoder, not served). No camera is opened and nothing is encoded or sent: the client keeps the preview,
// camera, flash and filter state, and answers its listeners as a pusher does. Opening the connection
// succeeds (0) for a configured rtmp:// address with a host and fails (-1) otherwise; stopping reports a
// closed connection (0); the pushed video size is the preview size.
package flylive.stream.client;

import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import flylive.stream.core.listener.ConnectionListener;
import flylive.stream.core.listener.VideoChangeListener;
import flylive.stream.filter.hardvideofilter.BaseHardVideoFilter;
import flylive.stream.model.FlyLiveConfig;

public class FlyClient {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String rtmpAddr;
    private ConnectionListener connectionListener;
    private VideoChangeListener videoChangeListener;
    private BaseHardVideoFilter hardVideoFilter;
    private SurfaceTexture previewTexture;
    private int previewWidth;
    private int previewHeight;
    private boolean streaming;
    private boolean frontCamera = true;
    private boolean flashOn;
    private boolean pushVideo = true;

    /** Would open the camera with the config's direction modes; the stand-in has no camera. */
    public void prepare(FlyLiveConfig config) {
    }

    public void configureRtmp(FlyLiveConfig config) {
        rtmpAddr = config.getRtmpAddr();
    }

    public void setConnectionListener(ConnectionListener listener) {
        connectionListener = listener;
    }

    public void setVideoChangeListener(VideoChangeListener listener) {
        videoChangeListener = listener;
    }

    public void setHardVideoFilter(BaseHardVideoFilter filter) {
        hardVideoFilter = filter;
    }

    public void startPreview(SurfaceTexture surface, int width, int height) {
        previewTexture = surface;
        updatePreview(width, height);
    }

    public void updatePreview(int width, int height) {
        boolean changed = width != previewWidth || height != previewHeight;
        previewWidth = width;
        previewHeight = height;
        if (streaming && changed) reportVideoSize();
    }

    public void stopPreview(boolean releaseTexture) {
        if (releaseTexture && previewTexture != null) previewTexture.release();
        previewTexture = null;
    }

    public void startStreaming() {
        if (streaming) return;
        Uri uri = rtmpAddr == null ? null : Uri.parse(rtmpAddr);
        streaming = uri != null && "rtmp".equals(uri.getScheme()) && uri.getHost() != null && !uri.getHost().isEmpty();
        final int result = streaming ? 0 : -1;
        mainHandler.post(() -> {
            if (connectionListener != null) connectionListener.onOpenConnectionResult(result);
        });
        if (streaming) reportVideoSize();
    }

    public void stopStreaming() {
        if (!streaming) return;
        streaming = false;
        mainHandler.post(() -> {
            if (connectionListener != null) connectionListener.onCloseConnectionResult(0);
        });
    }

    private void reportVideoSize() {
        final int width = previewWidth;
        final int height = previewHeight;
        if (!pushVideo || width <= 0 || height <= 0) return;
        mainHandler.post(() -> {
            if (videoChangeListener != null) videoChangeListener.onVideoSizeChanged(width, height);
        });
    }

    /** With video off only sound would be pushed, so no video size is reported. */
    public void setPushVideo(boolean pushVideo) {
        this.pushVideo = pushVideo;
    }

    public boolean isPushVideo() {
        return pushVideo;
    }

    /** Switches between the front and the back camera; the flash goes off. */
    public boolean swapCamera() {
        frontCamera = !frontCamera;
        flashOn = false;
        return true;
    }

    /** Only the back camera has a flash: on the front camera the toggle fails. */
    public boolean toggleFlashLight() {
        if (frontCamera) return false;
        flashOn = !flashOn;
        return true;
    }

    public boolean getFlashLight() {
        return flashOn;
    }

    public void destroy() {
        stopStreaming();
        stopPreview(true);
        connectionListener = null;
        videoChangeListener = null;
        hardVideoFilter = null;
    }
}
