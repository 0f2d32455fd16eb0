// Stand-in for DKPlayer 3.2's com.dueeeke.videoplayer.controller.BaseVideoController (the 3.2 line is not
// served). DKPlayer 3.3.7, served as xyz.doikki.android.dkplayer:dkplayer-java, is the same library under
// a new package, so this class hands all the work on to its BaseVideoController.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;

public abstract class BaseVideoController extends xyz.doikki.videoplayer.controller.BaseVideoController {
    public BaseVideoController(Context context) {
        super(context);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
