/*
 * A horizontal LinearLayout that holds navigation items and installs a CustomRadioGroupUtils
 * helper as its hierarchy-change listener. Listeners set from outside are passed on to that helper
 * and do not replace it.
 */
package com.fenralia.app.appfactory.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class HomeNavigateLinerRadioGroup extends LinearLayout {
    private CustomRadioGroupUtils customRadioGroupUtils;

    public HomeNavigateLinerRadioGroup(Context context) {
        this(context, null);
    }

    public HomeNavigateLinerRadioGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public HomeNavigateLinerRadioGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        customRadioGroupUtils = new CustomRadioGroupUtils(this);
        setOrientation(HORIZONTAL);
        // Calling super skips the override below, so the helper is registered with the view
        // itself.
        super.setOnHierarchyChangeListener(customRadioGroupUtils);
    }

    @Override
    public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
        // The helper stays installed and receives the caller's listener instead.
        customRadioGroupUtils.setOnHierarchyChangeListener(listener);
    }
}
