/*
 * Sends all notch-screen calls to an HwDisplayCutout built from the given activity, so every
 * instance uses that one implementation.
 */
package com.fenralia.app.newsmodule.utils;

import android.app.Activity;

public  class DisplayCutoutManager {

    private DisplayCutout displayCutout;

    public DisplayCutoutManager(Activity activity) {
        displayCutout = new HwDisplayCutout(activity);
    }

    public void set(int defaultValue){
        displayCutout.set(defaultValue);
    }

    public  boolean isCutoutScreen() {
       return displayCutout.isCutoutScreen();
    }

}
