/*
 * RelativeLayout subclass whose constructors and layout pass only delegate to RelativeLayout, so
 * it lays out children exactly as RelativeLayout does.
 */
package com.fenralia.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class XSecondNavRootContainer extends RelativeLayout {
    public XSecondNavRootContainer(@NonNull Context context) {
        super(context);
    }

    public XSecondNavRootContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public XSecondNavRootContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument constructor needs API 21, as RelativeLayout's does.
     */
    public XSecondNavRootContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    /**
     * Overridden with no added work, so layout results match RelativeLayout's.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }
}
