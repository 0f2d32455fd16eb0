package com.torvarex.project.shanshipin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.JzvdStd;

/**
 * The live card player of the programme library: a JzvdStd whose full-screen button opens the
 * listener set by setmClickListener (casting to a TV), and which keeps its poster on screen while
 * it plays audio.
 */
public class MyJzvdStd extends JzvdStd {

    /**
     * Read whenever the controls are shown, so it must be set before playback starts.
     */
    private boolean isMp3;
    private View.OnClickListener mClickListener;

    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMp3(boolean mp3) {
        isMp3 = mp3;
    }

    public void setmClickListener(View.OnClickListener clickListener) {
        mClickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        // With a listener set, the full-screen button never enters full screen; without one,
        // JzvdStd's own handling applies.
        if (v == fullscreenButton && mClickListener != null) {
            mClickListener.onClick(v);
            return;
        }
        super.onClick(v);
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro,
                                        int posterImg, int bottomPro, int retryLayout) {
        // Audio has no picture, so the poster stays in place of the video surface.
        super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro,
                isMp3 ? View.VISIBLE : posterImg, bottomPro, retryLayout);
    }
}
