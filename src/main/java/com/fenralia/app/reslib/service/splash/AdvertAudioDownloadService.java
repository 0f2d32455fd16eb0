/*
 * Downloads an advert audio file to external storage under a name derived from the MD5 of its URL.
 * On success it records the URL and that file name in MMKV for later lookup. isDown allows one
 * download per service instance, and the service stops itself whether the request succeeds or
 * fails.
 */
package com.fenralia.app.reslib.service.splash;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fenralia.app.assembly.common.MD5Encoder;
import com.tencent.mmkv.MMKV;

import java.io.File;

public class AdvertAudioDownloadService extends Service {
    protected static final String TAG = AdvertAudioDownloadService.class.getName();
    /**
     * True while a download is in flight; further start commands are ignored until a callback
     * clears it.
     */
    protected boolean isDown = false;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, START_NOT_STICKY, startId);

        String url = intent.getStringExtra("url");
        if (!isDown && !TextUtils.isEmpty(url)){
            isDown = true;
            // Only URLs ending in .mp3 are fetched.
            if (url.endsWith(".mp3"))
                downloadAdvertAudio(url);
        }
        return START_NOT_STICKY;
    }

    protected void downloadAdvertAudio(final String url){
        // Hashing the URL gives each distinct URL its own file, and the same URL always maps to
        // the same path. saveCompleteHandle recomputes this name rather than receiving it.
        String md5Name = MD5Encoder.encode(url)+".mp3";
        String path = Environment.getExternalStorageDirectory().getPath()+"/advertAudio/";
        String filePath = path + md5Name;
        HttpUtils httpUtil = new HttpUtils();

        RequestCallBack<File> httpCallback = new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                saveCompleteHandle(url);
                stopSelf();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                isDown = false;
                stopSelf();
            }

            @Override
            public void onStart() {
                super.onStart();
            }
        };
        httpUtil.download(url,filePath,true,true,httpCallback);
    }

    protected void saveCompleteHandle(String url){
        isDown = false;
        // AppGlobalService compares incoming URLs against this key to decide whether a new
        // download is needed.
        MMKV.defaultMMKV().encode("ADVERT_AUDIO_URL",url);
        String md5Name = MD5Encoder.encode(url)+".mp3";
        MMKV.defaultMMKV().encode("ADVERT_AUDIO_MD5_NAME",md5Name);
        stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
