/*
 * Acts as a long-lived dispatcher. On creation it registers itself with AppGlobalBroadcast and
 * prepares the file and web environments, and each start command forwards the incoming intent to
 * StatisticService. Broadcasts that carry this app's package name and a positive code are routed
 * to one of three download services or to the statistic service. For the download services, it
 * compares the URL in the intent with the URL last recorded in MMKV and checks the running-service
 * list to decide whether to restart a download, start one or leave it alone. The same intent
 * object is retargeted with setClass, so its extras travel to whichever service is started.
 */
package com.fenralia.app.reslib.service.global;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.webkit.URLUtil;

import com.renreria.uap.api.PayApi;
import com.fenralia.app.assembly.util.FileUtil;
import com.fenralia.app.reslib.broadcast.AppGlobalBroadcast;
import com.fenralia.app.reslib.service.splash.AdvertAudioDownloadService;
import com.fenralia.app.reslib.service.splash.SplashDownloadService;
import com.fenralia.app.reslib.service.splash.WebLoadImageDownloadService;
import com.fenralia.app.reslib.service.statistic.StatisticService;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class AppGlobalService extends Service implements AppGlobalBroadcast.GlobalBroadcastReceiveHandle {
    private static final String TAG = AppGlobalService.class.getName();
    protected Intent startIntent;
    //判断服务是否在运行
    public static boolean isServiceRun(Context mContext){
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> lists = am.getRunningServices(150);
        for (ActivityManager.RunningServiceInfo info : lists){
            if (info.service.getClassName().equals(AppGlobalService.class.getName())){
                return true;
            }
        }
        return false;
    }

    //判断service是否存活
    protected boolean checkServiceIsRun(Class<?> clazz){
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> lists = am.getRunningServices(150);
        for (ActivityManager.RunningServiceInfo info : lists){
            if (info.service.getClassName().equals(clazz.getName())){
                return true;
            }
        }
        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Publishes this instance in AppGlobalBroadcast's static handle field; a later instance of
        // this service replaces it there.
        AppGlobalBroadcast.handle = this;
        FileUtil.initPackage(this);
        PayApi.initX5Environment(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Keeps the latest start intent in a protected field, where subclasses can reach it.
        startIntent = intent;
        startStatisticService(intent);
        super.onStartCommand(intent, START_REDELIVER_INTENT, 2);
        // START_REDELIVER_INTENT asks the system to restart the service with the last delivered
        // intent if the process is killed.
        return START_REDELIVER_INTENT;
    }

    protected void startStatisticService(Intent intent){
        // Retargets the caller's intent rather than building a new one. Its extras reach
        // StatisticService, and the caller's object now names that class.
        intent.setClass(this,StatisticService.class);
        startService(intent);
    }

    @Override
    public void broadcastReceiveHandle(Intent intent) {
        int code = intent.getIntExtra("code",0);
        String ac = intent.getStringExtra("pkg");

        // Drops broadcasts meant for other packages. A missing pkg extra gives null, which
        // String.equals never matches.
        if (!getPackageName().equals(ac)){
            return;
        }
        // A missing code reads as 0 and stops here. Only codes 1 to 4 start anything; other
        // positive codes fall through the switch unhandled.
        if (code < 1){
            return;
        }
        switch (code){ // 接收启动面板等service 广播
            case 1:
                invokeSplashDownloadService(intent);
                break;
            case 2:
                startStatisticService(intent);
                break;
            case 3:
                invokeAdverAudioDownloadService(intent);
                break;
            case 4:
                invokeWebLoadImageDownloadService(intent);
                break;
        }
    }

    // 启动图片下载服务
    protected void invokeSplashDownloadService(Intent intent){
        // SplashDownloadService writes SPLASH_IMAGE_URL when it begins a fetch, so this holds the
        // last requested URL, not necessarily one that finished.
        String splashImgName = MMKV.defaultMMKV().getString("SPLASH_IMAGE_URL","");
        String imgUrl = intent.getStringExtra("url");
        // Null, empty or non-network URLs stop here, before any service is touched.
        if (!URLUtil.isNetworkUrl(imgUrl)){return;}
        boolean isRun = checkServiceIsRun(SplashDownloadService.class);
        // Example: stored a.jpg, intent b.jpg and a fetch running gives a stop, then a start with
        // b.jpg. When stored and intent URLs are both b.jpg, a start happens only if no fetch is
        // running; otherwise nothing happens.
        if (!splashImgName.equals(imgUrl)){// 未下载图片
            if (isRun){
                Intent stopIntent = new Intent(this,SplashDownloadService.class);
                stopService(stopIntent);
            }
            intent.setClass(this, SplashDownloadService.class);
            startService(intent);
            return;
        }
        if (!isRun){
            intent.setClass(this,SplashDownloadService.class);
            startService(intent);
        }
    }

    // 音频下载服务
    protected void invokeAdverAudioDownloadService(Intent intent){
        // AdvertAudioDownloadService records ADVERT_AUDIO_URL only after a download succeeds. So
        // while the first download of a URL is still running, a repeat broadcast sees a new URL
        // and stops and restarts that service.
        String audioUrl = MMKV.defaultMMKV().getString("ADVERT_AUDIO_URL","");
        String url = intent.getStringExtra("url");
        if (!URLUtil.isNetworkUrl(url)){return;}
        boolean isRun = checkServiceIsRun(AdvertAudioDownloadService.class);
        if (!audioUrl.equals(url)){
            if (isRun){
                Intent stopIntent = new Intent(this, AdvertAudioDownloadService.class);
                stopService(stopIntent);
            }
            intent.setClass(this,AdvertAudioDownloadService.class);
            startService(intent);
            return;
        }
        if (!isRun){
            intent.setClass(this,AdvertAudioDownloadService.class);
            startService(intent);
        }
    }

    // 广告中心连接图片下载服务
    protected void invokeWebLoadImageDownloadService(Intent intent){
        // Same decision as the splash case, keyed on WEB_LOAD_IMAGE_URL, which
        // WebLoadImageDownloadService writes only after a successful download.
        String imgUrl = MMKV.defaultMMKV().getString("WEB_LOAD_IMAGE_URL","");
        String url = intent.getStringExtra("url");
        if (!URLUtil.isNetworkUrl(url)){return;}
        boolean isRun = checkServiceIsRun(WebLoadImageDownloadService.class);
        if (!imgUrl.equals(url)){
            if (isRun){
                Intent stopIntent = new Intent(this, WebLoadImageDownloadService.class);
                stopService(stopIntent);
            }
            intent.setClass(this, WebLoadImageDownloadService.class);
            startService(intent);
            return;
        }
        if (!isRun){
            intent.setClass(this,WebLoadImageDownloadService.class);
            startService(intent);
        }
    }

}
