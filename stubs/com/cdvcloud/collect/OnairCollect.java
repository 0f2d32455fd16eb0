/*
 * Stand-in for the CDVCloud collect SDK's OnairCollect (not served; an analytics service). The
 * collect servers are not rebuilt: each event (a JSON object) is written to the Android log with
 * the app code it was registered under, and sent nowhere.
 */
package com.cdvcloud.collect;

import android.app.Application;
import android.util.Log;

import org.json.JSONObject;

public class OnairCollect {
    private static final String TAG = "OnairCollect";
    private static String appCode;
    private static String companyId;

    private OnairCollect() {
    }

    public static synchronized void init(Application application, String code, String company) {
        appCode = code;
        companyId = company;
    }

    /** Records one event. */
    public static synchronized void getBaseMessage(JSONObject message) {
        Log.d(TAG, appCode + "/" + companyId + " " + message);
    }
}
