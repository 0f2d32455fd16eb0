/*
 * Sets up three push SDKs through static helpers: JPush, the vivo PushClient and
 * HeytapPushManager. initJGPush reads the stored privacy consent, starts JPush and switches off
 * its crash collection. It then registers the tags twice: once with a callback that ignores the
 * result, and once through the shared static mTagsCallback, which logs the outcome. On a timeout,
 * that callback schedules a 60-second retry while the device is online. initVivoPush and
 * initOppoPush register their clients and only log what comes back. shouldInit reports whether the
 * caller runs in the main process.
 */
package com.fenralia.app.msgpush;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.tencent.mmkv.MMKV;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.util.VivoPushException;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class AppPush {
    /**
     * Log tag shared by the JPush tag callback and by shouldInit.
     */
    static String TAG = "JingGuangPush";
    /**
     * Comma-separated source for the tag set sent through setAliasAndTags; it holds the same three
     * tags as the set built in initJGPush, in a different order.
     */
    static String JGtag = "android,haveCancelNow,appfactory";

    public static void initJGPush(Context activity) {

        //集成极光推送
        JCollectionAuth.setAuth(activity, MMKV.defaultMMKV().getBoolean("PRIVACY_POLICY_KEY", false));

        JPushInterface.setDebugMode(true);

        JCoreInterface.setWakeEnable(activity, false);

        // JPush is started with the application context rather than the caller's context, so it
        // holds no reference to the caller itself.
        JPushInterface.init(activity.getApplicationContext());
        // Runs only after init; any exception from stopping the crash handler is logged and does
        // not abort the rest of the setup.
        stopCrashHandler(activity);

        Set<String> tags = new HashSet<>();
        tags.add("appfactory");
        tags.add("android");
        tags.add("haveCancelNow");

        // The result of this first tag registration is ignored; the same tags are sent again below
        // through mTagsCallback, which does log the outcome.
        JPushInterface.setTags(activity,tags,(i, s, set) -> { /*no op*/});

        // Assigned before its first use below; the retry passes the static field again, so every
        // further 6002 timeout schedules another 60-second retry for as long as the device stays
        // connected.
        mTagsCallback = (code, alias, callbackTags) -> {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i(TAG, logs);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    // The retry is only scheduled while connected; offline, the failure is logged
                    // once and the tags stay unregistered.
                    if (ExampleUtil.isConnected(activity)) {
                        // Observable.timer emits a single value after the delay, so onNext runs
                        // exactly once per timeout and re-sends the tags that came back in this
                        // callback.
                        Observable.timer(60L, TimeUnit.SECONDS).subscribe(new Observer<Long>() {

                            @Override
                            public void onSubscribe(Disposable d) {
                                // no op
                            }

                            @Override
                            public void onNext(Long number) {
                                // A null alias leaves the alias untouched and resends only
                                // callbackTags.
                                JPushInterface.setAliasAndTags(activity, null, callbackTags, mTagsCallback);
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }

                        });
                    } else {
                        Log.i(TAG, "No network");
                    }
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
            }


        };


        // JGtag is a non-empty constant, so this guard only matters if the field is reassigned
        // elsewhere.
        if (TextUtils.isEmpty(JGtag)) {
            return;
        }
        String[] sArray = JGtag.split(",");
        // A LinkedHashSet keeps the split order, and a duplicate entry in JGtag would be stored
        // once.
        Set<String> tagSet = new LinkedHashSet<String>();
        for (String sTagItme : sArray) {
            // A single rejected entry returns before setAliasAndTags, so none of the tags are sent
            // by this path, not just the bad one.
            if (!ExampleUtil.isValidTagAndAlias(sTagItme)) {
                return;
            }
            tagSet.add(sTagItme);
        }

        JPushInterface.setAliasAndTags(activity, null, tagSet, mTagsCallback);

    }

    /**
     * Static and shared: set in initJGPush and read again by the delayed retry, so a later call to
     * initJGPush replaces the callback that pending retries will pass on.
     */
    static TagAliasCallback mTagsCallback;




    public static void initVivoPush(Context activity) {
        try {
            // A failed initialize is only printed; turnOnPush below still runs on the same client
            // instance.
            PushClient.getInstance(activity).initialize();
        } catch (VivoPushException e) {
            e.printStackTrace();
        }

        // 打开PUSH开关
        PushClient.getInstance(activity).turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                // State 0 is taken as success, and only then is the registration id read and
                // logged.
                if (state == 0) {
                    String regId = PushClient.getInstance(activity).getRegId();
                    Log.d("VivoPush", regId);
                }
                Log.d("VivoPush", "" + state);
            }
        });

    }

    public static void initOppoPush(Context activity) {


        // init runs before isSupportPush, so the support check below happens on an already
        // initialised manager.
        HeytapPushManager.init(activity, true);
        //检查Push服务端支持情况
        if (HeytapPushManager.isSupportPush(activity)) {
            //注册接口
            //        第二个参数：             第三个参数：
            //         在OPPO open平台获取       在OPPO open平台获取
            //         的appKey                 的appSecret
            HeytapPushManager.register(activity, activity.getResources().getString(R.string.oppo_appkey),
                    activity.getResources().getString(R.string.oppo_appsecret), new ICallBackResultService() {
                        @Override
                        public void onRegister(int code, String s) {
                            // Code 0 is logged as a successful registration with its registerId;
                            // any other code is logged as a failure with its message.
                            if (code == 0) {
                                Log.d("oppo注册成功", "registerId:" + s);
                            } else {
                                Log.d("oppo注册失败", "code=" + code + ",msg=" + s);
                            }
                        }

                        @Override
                        public void onUnRegister(int code) {
                            if (code == 0) {
                                Log.d("注销成功", "code=" + code);
                            } else {
                                Log.d("注销失败", "code=" + code);
                            }
                        }

                        @Override
                        public void onSetPushTime(int code, String responseMsg) {
                            Log.d("SetPushTime", "code=" + code + ",result:" + responseMsg);
                        }

                        @Override
                        public void onGetPushStatus(int code, int status) {
                            // Push status counts as normal only when both code and status are 0;
                            // for example, code 0 with status 1 is logged as an error.
                            if (code == 0 && status == 0) {
                                Log.d("Push状态正常", "code=" + code + ",status=" + status);
                            } else {
                                Log.d("Push状态错误", "code=" + code + ",status=" + status);
                            }
                        }

                        @Override
                        public void onGetNotificationStatus(int code, int status) {
                            if (code == 0 && status == 0) {
                                Log.d("通知状态正常", "code=" + code + ",status=" + status);
                            } else {
                                Log.d("通知状态错误", "code=" + code + ",status=" + status);
                            }
                        }

                        @Override
                        public void onError(int errorCode, String s) {
                            Log.d("onError", "onError code : " + errorCode + "   message : " + s);
                        }
                    });
        }


    }

    /**
     * Returns true only when some running process has this pid and a name equal to the package
     * name, meaning the default main process. A process whose name differs from the package name,
     * or a pid missing from the list, gives false. The push key resource is logged first.
     */
    public static boolean shouldInit(Context activity) {
        Log.d(TAG, " JG_Push_KEY " + activity.getResources().getString(R.string.JG_Push_KEY));
        ActivityManager am = ((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String packageName = activity.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && packageName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }


    /**
     *  停止极光推送的崩溃收集
     * @param activity
     */
    public static void stopCrashHandler(Context activity) {
        try {
            // Calls into JPush to turn off its crash collection; any exception is caught and
            // logged as a warning, so setup continues.
            JPushInterface.stopCrashHandler(activity);
        } catch (Exception  e) {
            Log.w("APPTAG", e.getMessage());
        }


    }
}
