/*
 * Broadcast receiver that tells sign-in intents from sign-out intents by comparing each intent's
 * action with the two action strings below.
 */
package com.fenralia.im.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class FenraliaImSDKImplLoginReceiver extends BroadcastReceiver {
    public static  final String IN_ACTION = "com.fenralia.im.sdk.sign.in"; //登录
    public static  final String OUT_ACTION = "com.fenralia.im.sdk.sign.out"; //退出登录
    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling equals on the constant means a null action falls through both checks instead of
        // throwing.
        if (IN_ACTION.equals(intent.getAction())) {
        } else if (OUT_ACTION.equals(intent.getAction())) {
        }
    }
}
