// Stand-in for Tencent LiteAV's com.tencent.rtmp.ui.TXCloudVideoView (native player SDK, not served by any
// registry here): the view the SDK draws video into. The stand-in renders nothing; it is an empty frame.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
