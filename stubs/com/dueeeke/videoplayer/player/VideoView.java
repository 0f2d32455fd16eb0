// Stand-in for DKPlayer 3.2's com.dueeeke.videoplayer.player.VideoView (not served): the video view of the
// served DKPlayer 3.3.7, which plays through the factory set in VideoViewManager. The 3.2 API declares
// OnStateChangeListener in VideoView itself, so it is declared here over the 3.3.7 one.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.util.AttributeSet;

import xyz.doikki.videoplayer.player.BaseVideoView;

public class VideoView<P extends xyz.doikki.videoplayer.player.AbstractPlayer> extends BaseVideoView<P> {
    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnStateChangeListener extends BaseVideoView.OnStateChangeListener {
    }
}
