/*
 * Stand-in for Alibaba godeye's joint point registry (not served): the app events between which
 * a diagnosis command wants data taken. Taking and uploading that data is the TLog server's
 * service, which is not rebuilt, so a joint point is only noted in the log.
 */
package com.taobao.tao.log.godeye.core.control;

import android.util.Log;

import java.util.Map;

public class JointPointCenter {

    public void addJointPoint(String start, String name, String stop, Map<String, String> data, boolean fromJs) {
        Log.d("Godeye", "joint point " + name + " from " + start + " to " + stop + " " + data + (fromJs ? " (js)" : ""));
    }
}
