/*
 * Downloads an update package from the "url" extra of the start intent to a fixed file, then
 * either opens the package installer or sends a local broadcast, depending on the "isWifi" extra.
 * When isWifi is false, setUpNotification builds a progress notification before the download
 * starts. The download callbacks then redraw that notification and launch the installer on
 * success. When isWifi is true, there is no notification, progress is only logged, and success
 * sends the "updateapps" broadcast. The callbacks read the fields isWifi, sdPath, names,
 * contentView and mNotification, so these must be set before the download begins. Every finished,
 * failed or rejected start ends with stopSelf.
 */
package com.fenralia.app.assembly.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fenralia.app.assembly.util.FileUtil;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.reslib.R;

import java.io.File;

public class UpdateDownloadService extends Service{

    /**
     * One id is used for the first notify and for every progress update, so each update replaces
     * the same notification instead of adding a new one.
     */
    private static final int NOTIFY_ID = 0;
    private Context mContext = this;
    private NotificationManager mNotificationManager;
    private Notification mNotification;

    private HttpHandler  handler;
    String sdPath  ;

    /**
     * Overwritten by each start intent and read by the callbacks only when they run, so the mode
     * in effect is the one from the latest start.
     */
    boolean isWifi = false;

    @Override
    public IBinder onBind(Intent intent) {
        return serviceBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url;
        try {
            // The intent is null when the system restarts the service after its process was
            // killed, since super returns a sticky mode; there is then no URL to fetch.
            if (intent==null){
                stopSelf();
                return super.onStartCommand(intent, flags, startId);
            }
            url=intent.getStringExtra("url");
            isWifi=intent.getBooleanExtra("isWifi",false);
        } catch (Exception e) {
            e.printStackTrace();
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
        // A missing or empty URL stops the service without any network call.
        if(url==null||url.equals("")){
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
        if (!isWifi) {
            setUpNotification();
        }
        toDownLoad(url);
        return super.onStartCommand(intent, flags, startId);
    }

    @SuppressLint("NewApi")
    private void setUpNotification() {
        mNotification = new Notification();
        //标识
        mNotification.flags = Notification.FLAG_ONGOING_EVENT;

        PackageManager pm = mContext.getPackageManager();
        try {
            // If the lookup fails, names keeps its initial empty string and the texts show only
            // the resource strings.
            names = (String) pm.getApplicationLabel(pm.getApplicationInfo(getPackageName(), 0));
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        contentView = new RemoteViews(mContext.getPackageName(), R.layout.download_notification_layou);
        //填充views
        Notification.Builder builder;
        // From Android O a notification needs a channel. Creating it on every call is harmless
        // because a channel that already exists with this id is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ONE_ID = "update_channel";
            String CHANNEL_ONE_NAME = "APP更新通知";
            final NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_LOW);
            mNotificationManager.createNotificationChannel(notificationChannel);

            builder = new Notification.Builder(mContext, CHANNEL_ONE_ID);
        } else {
            builder = new Notification.Builder(mContext);
        }

        mNotification = builder
                .setAutoCancel(false).setContent(contentView).setSmallIcon(R.drawable.ic_launcher)
                .setContentText(getResources().getString(R.string.update_downloading))
                .setContentTitle(getResources().getString(R.string.update_download))
                .setWhen(System.currentTimeMillis())
                .setTicker(names + getResources().getString(R.string.app_is_downloading)).build();
        mNotification.tickerText = names + getResources().getString(R.string.app_is_downloading);
        //设置下载图标
        mNotification.icon = R.drawable.img_down_icon;
        // The notification holds this RemoteViews object, so the progress changes made later in
        // onLoading appear on each notify call.
        mNotification.contentView = contentView;
        contentView.setTextViewText(R.id.tx_names, names+getResources().getString(R.string.update_download_progress));
        // Max is 100, so the rate from onLoading maps straight onto the bar as a percentage.
        contentView.setProgressBar(R.id.process_jindu, 100, 0, false);
        mNotificationManager.notify(NOTIFY_ID, mNotification);
    }
    RemoteViews contentView = null;
    private void toDownLoad(String url) {
          HttpUtils httpUtils = new HttpUtils();
          // The path and file name are fixed. The old file is deleted first because download is
          // called with auto-resume on and would otherwise continue from the stale file.
          sdPath = FileUtil.FILEAPK+"/update.apk";
        File file  = new File(sdPath);
        if (file.exists()){
            file.delete();
          }
          handler = httpUtils.download(url, sdPath, true, false, new RequestCallBack<File>() {
              @Override
              public void onStart() {
                  super.onStart();
              }

              @Override
              public void onLoading(long total, long current, boolean isUploading) {
                  super.onLoading(total, current, isUploading);
                  if (!isWifi) {
                      // Float division avoids integer truncation; for example, current 500000 of
                      // total 2000000 gives 0.25 * 100 = 25.
                      int rate = (int) (((current * 1.0f) / (total * 1.0f)) * 100);
                      Log.i("test", "onLoading:rate===>?" + rate);
                      contentView.setTextViewText(R.id.tx_names, names + getResources().getString(R.string.app_down_loading) + rate + "%");
                      contentView.setProgressBar(R.id.process_jindu, 100, rate, false);
                      mNotificationManager.notify(NOTIFY_ID, mNotification);
                  } else {
                      Log.i("test", "onLoading:rate===>?total:" + total + "  current:?" + current);
                  }
              }

              @Override
              public void onSuccess(ResponseInfo<File> responseInfo) {
                  if (!isWifi) {
                      Intent intent = new Intent();
                      intent.setAction(Intent.ACTION_VIEW);
                      // 由于没有在Activity环境下启动Activity,设置下面的标签
                      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                      // From API 24 the grant flag lets the installer read the URI it is handed.
                      if (Build.VERSION.SDK_INT >= 24) {
                          intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                      }
                      intent.setDataAndType(Utility.getFileUrlSafety(mContext,sdPath), "application/vnd.android.package-archive");
                      mContext.startActivity(intent);
                  } else {
                      // Listeners in this process decide what to do with the downloaded file.
                      Intent updateapps = new Intent("com.fenralia.app.chinalmcloud.updateapps");
                      LocalBroadcastManager.getInstance(UpdateDownloadService.this).sendBroadcast(updateapps);
                  }
                  stopSelf();
              }

              @Override
              public void onFailure(HttpException e, String s) {

                  // A failed download only stops the service; nothing is installed or broadcast.
                  stopSelf();
              }
          });
      }
    private Binder serviceBinder = new DownLoadServiceBinder();
    String names = "";

    //自定义Binder类，作为通信的桥梁；
    public class DownLoadServiceBinder extends Binder {
        /**
         * Bound clients get the service object itself and call its methods directly.
         */
        public UpdateDownloadService getService(){
            return UpdateDownloadService.this;
        }
    }
}
