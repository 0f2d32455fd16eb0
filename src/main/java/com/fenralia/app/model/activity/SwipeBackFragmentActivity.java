/*
 * Base activity that wraps its screen in a SwipeBackLayout during onCreate and disposes of it in
 * finish before the superclass finishes. The layout reads supportSwipe and transparentBackground
 * once, then attaches to the activity. Its permission hooks return empty arrays and do nothing.
 */
package com.fenralia.app.model.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.view.SwipeBackLayout;

public abstract class SwipeBackFragmentActivity extends AbstractPermissionActivity {

    protected SwipeBackLayout swipeBackLayout;
    /**
     * Only read in onCreate; setSupportSwipe just stores the field, so a call after onCreate
     * leaves the layout unchanged.
     */
    protected boolean supportSwipe = true;
    protected boolean transparentBackground = true;

    public SwipeBackFragmentActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeBackLayout = new SwipeBackLayout(this, null);
        swipeBackLayout.setSupportSwipe(supportSwipe);
        swipeBackLayout.setIsTransparentBackground(transparentBackground);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        swipeBackLayout.setLayoutParams(layoutParams);
        swipeBackLayout.attachToActivity(this);
        // 2 when the bird-language config is on, otherwise 1
        swipeBackLayout.TouchOutMode = Utility.isBirdLanguageConfig(this) ? 2 : 1;
    }

    @Override
    public void finish() {
        // Releases the layout before super.finish() and assumes onCreate has already created it.
        swipeBackLayout.dispose();
        super.finish();
    }

    public void setSupportSwipe(boolean supportSwipe) {
        this.supportSwipe = supportSwipe;
    }

    @Override
    public void allPermissionAllowed() {

    }

    @Override
    public String[] getMustPermissons() {
        return new String[0];
    }

    @Override
    public String[] getNormalPermissons() {
        return new String[0];
    }

    @Override
    public void someOnePermissionDenied() {

    }
}
