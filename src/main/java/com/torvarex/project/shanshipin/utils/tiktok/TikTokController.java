/*
 * A player controller with a no-op full-screen override and no network warning, which passes each
 * playback progress update to an optional listener. Its getLayoutId returns 0.
 */
package com.torvarex.project.shanshipin.utils.tiktok;

import android.content.Context;
import android.util.AttributeSet;

import com.dueeeke.videoplayer.controller.BaseVideoController;

public class TikTokController extends BaseVideoController {

    /**
     * May stay null; setProgress then drops progress updates without error.
     */
    public TimeProgressListener timeProgressListener;

    public TikTokController(Context context) {
        super(context);
    }

    public TikTokController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TikTokController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void toggleFullScreen() {
        super.toggleFullScreen();
    }

    @Override
    public boolean showNetWarning() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }
    @Override
    protected void setProgress(int duration, int position) {
        if (timeProgressListener != null) {
            timeProgressListener.onTimeProgress(duration, position);
        }
    }

}
