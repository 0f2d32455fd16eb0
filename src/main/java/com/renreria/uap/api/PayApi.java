/*
 * Static entry points that prepare the X5 web engine and open MwPayActivity on a given URL, either
 * plainly or with an "isH5" extra.
 */
package com.renreria.uap.api;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.renreria.uap.MwPayActivity;
import com.tencent.smtt.sdk.QbSdk;

/**
 * 支付入口类
 */
public class PayApi {
    public static void initX5Environment(Context applicationContext){
        // The initialization result is not acted on: the view callback ignores its flag and the
        // core callback only logs.
        QbSdk.initX5Environment(applicationContext, new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                //x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
            }

            @Override
            public void onCoreInitFinished() {
                Log.d("MainApplication","x5 core load success");
            }
        });
    }
    /**
     * On Android, starting an Activity from a non-Activity Context without FLAG_ACTIVITY_NEW_TASK
     * fails, so callers should pass an Activity here.
     */
    public static void pay(Context fromActivity,String url){
        Intent intent = new Intent(fromActivity, MwPayActivity.class);
        intent.putExtra("url", url);
        fromActivity.startActivity(intent);
    }

    public static void openUrl(Context fromActivity,String url){
        Intent intent = new Intent(fromActivity, MwPayActivity.class);
        intent.putExtra("url", url);
        // The extra is the string "1", not a boolean, so the reader must fetch it with
        // getStringExtra.
        intent.putExtra("isH5", "1");
        fromActivity.startActivity(intent);
    }
}
