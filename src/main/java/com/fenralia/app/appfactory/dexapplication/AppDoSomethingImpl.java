/*
 * Implements the app-wide DoSomeThing hooks and mobile-number decryption, handing the two init
 * phases to SDKKitKt extension functions. Its lifecycle callbacks track started activities in a
 * static counter. When a stop brings the count to zero, privacy consent is stored and the
 * is_leader string is not "1", a Timer sets needRestart after the server-configured delay.
 * Starting any activity cancels that timer, and a resume that finds needRestart set relaunches the
 * app's launch intent. The app field must be set before the callbacks, checkFrontRun,
 * getRealyMobile or onTerminate run, since each of them dereferences it.
 */
package com.fenralia.app.appfactory.dexapplication;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.activity.sign.StartUserAgreementDetailActivity;
import com.fenralia.app.assembly.app.AppDoSomething;
import com.fenralia.app.assembly.common.MD5Encoder;
import com.fenralia.app.assembly.util.ContextWrapperX;
import com.fenralia.app.cloud.ijkplayersdk.auth.AesCBC;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.HomePageEntrance;
import com.fenralia.app.user.model.UserInfo;
import com.tencent.mmkv.MMKV;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AppDoSomethingImpl implements AppDoSomething.DoSomeThing,UserInfo.GetMobileDecrypt {

    public Application app = null;
    public Typeface fontFace;

    protected Typeface customTypeFace;

    /**
     * Started minus stopped activities, process-wide; zero means no activity is currently started.
     */
    private static int activityCount = 0;
    /**
     * Written on the Timer's background thread and read on the main thread in onActivityResumed.
     */
    private static boolean needRestart = false;
    protected Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            replaceResource(activity);
        }

        public void onActivityStarted(Activity activity) {
            // Cancelling both timer and task drops a pending restart when the user comes back
            // before the delay runs out; timer stays non-null, so every later start cancels it
            // again.
            if (timer != null) {
                timer.cancel();
                timerTask.cancel();
            }
            ++activityCount;
        }

        public void onActivityResumed(Activity activity) {
            if (needRestart) {
                // Cleared before relaunching so one expired timer causes only one relaunch.
                needRestart = false;
                boolean isLeader = "1".equals(app.getResources().getString(R.string.is_leader));
                if (!isLeader) {
                    Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
                    intent.setFlags(0x14008000);
                    app.startActivity(intent);
                }

            }
        }

        public void onActivityPaused(Activity activity) {

        }

        public void onActivityStopped(Activity activity) {
            --activityCount;
            // The counter has already dropped, but stopping the agreement detail screen never
            // schedules a restart.
            if (activity instanceof StartUserAgreementDetailActivity) {
                return;
            }
            boolean isLeader = "1".equals(app.getResources().getString(R.string.is_leader));
            if(!isLeader){
                boolean isOpenPrivacySetting = MMKV.defaultMMKV().getBoolean("PRIVACY_POLICY_KEY",false);
                if(!isOpenPrivacySetting)
                    return;
                //拿到启动进程设置的时间
                double delayTime = AppFactoryGlobalConfig.getAppServerConfigInfo(activity).getStartup_process_time();
                // The configured value is treated as minutes and converted to milliseconds; e.g.
                // 1.5 gives 90000. Zero or a negative value disables the timer.
                delayTime = delayTime * 60 * 1000;
                Log.d("AppDoSomethingImpl ","onActivityStopped delayTime:" + delayTime);
                // Only the stop that empties the count schedules; a new Timer is needed because a
                // cancelled java.util.Timer rejects further tasks with IllegalStateException.
                if (activityCount == 0 && delayTime > 0) {
                    //给timer重新new一个不然会报错
                    timer = new Timer();
                    timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            needRestart = true;
                            Log.d("AppDoSomethingImpl ","onActivityStopped needRestart:" + needRestart);
                        }
                    };
                    // The double delay is truncated to whole milliseconds.
                    timer.schedule(timerTask, (long) delayTime);
                }
            }

        }

        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        public void onActivityDestroyed(Activity activity) {
        }

        void replaceResource(Activity activity) {
        }
    };
    private Timer timer;
    private TimerTask timerTask;

    @Override
    public void initMust(Application application) {
        SDKKitKt.initMustExt(this, application);
    }

    @Override
    public void initNormal() {
        SDKKitKt.initNormalExt(this);
    }

    /**
     * Returns true if any of up to 30 running tasks has one of the home activity classes as its
     * root. On current platform versions getRunningTasks reports only the caller's own tasks.
     */
    public boolean checkFrontRun() {

        //获取ActivityManager
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        //获得当前运行的task(任务)
        List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(30);
        for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
            //找到以首页为根的 task
            String activityClass = taskInfo.baseActivity.getClassName();
            if (HomePageEntrance.HomeActivityClasses.contains(activityClass)) {
                return true;
            }

        }

        return false;
    }

    public void onConfigurationChanged(Configuration newConfig) {

        // The wrapped context returned by initLocalLanguage is not used here.
        initLocalLanguage();
    }

    String getCustomFontPath() {
        return app.getResources().getString(R.string.font_path);
    }

    /**
     * Expects current_language as language_country, e.g. "zh_CN" gives language zh and country CN;
     * a value without an underscore throws ArrayIndexOutOfBoundsException. Returns null while app
     * is unset.
     */
    protected Context initLocalLanguage() {
        if (app == null) {
            return null;
        }
        //读取本地语言配置
        String localLanguage = app.getResources().getString(R.string.current_language);
        String[] languages = localLanguage.split("_");
        String currLanguage = languages[0];
        String currCountry = languages[1];
        //切换语言
        return ContextWrapperX.wrap(app, currLanguage, currCountry, true);
    }

    public void onTerminate() {
        app.unregisterActivityLifecycleCallbacks(callbacks);
    }

    @Override
    public Application getApp() {
        return app;
    }

    @Override
    public Typeface getFontFace() {
        return fontFace;
    }

    @Override
    public String getRealyMobile(String result) {
        String tenantid = app.getResources().getString(R.string.tenantid);
        String encry = app.getResources().getString(R.string.httprequest_encrypt_key);
        // Both AES parameters are characters 8 to 23 of a lower-cased MD5Encoder result, one from
        // tenantid and one from httprequest_encrypt_key; the input is decrypted as UTF-8.
        String headTxt = MD5Encoder.encode(tenantid).toLowerCase().substring(8, 24);
        String endTxt = MD5Encoder.encode(encry).toLowerCase().substring(8, 24);
        result = AesCBC.getInstance().decrypt(result, "utf-8", headTxt, endTxt, true);
        return result;
    }

    protected String getFontPath() {
        return "";
    }

    protected void registerPushReadOpen() {

    }
}
