/*
 * Stand-in for the Baidu map SDK's SDKInitializer (not served). Maps and map search are not
 * rebuilt here (see search/poi/PoiSearch), so there is nothing to initialise.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private SDKInitializer() {
    }

    public static void initialize(Context context) {
        // Nothing to set up: no map engine or key check in this build.
    }
}
