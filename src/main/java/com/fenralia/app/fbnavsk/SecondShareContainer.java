/*
 * A RelativeLayout that can be created from code or XML through its three standard constructors,
 * with no layout behaviour of its own.
 */
package com.fenralia.app.fbnavsk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class SecondShareContainer extends RelativeLayout {
    public SecondShareContainer(Context context) {
        super(context);
    }

    public SecondShareContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SecondShareContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Passes every touch event straight to RelativeLayout unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

}
