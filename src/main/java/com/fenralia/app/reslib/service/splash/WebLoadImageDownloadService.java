/*
 * Downloads a GIF or PNG image into FileUtil's cache directory, named by the MD5 of its URL plus
 * the extension. On success it records the URL and that file name in MMKV. isDown limits each
 * instance to one download, and fileType carries the extension from the start command to the
 * completion handler.
 */
package com.fenralia.app.reslib.service.splash;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.fenralia.app.assembly.common.MD5Encoder;
import com.fenralia.app.assembly.util.FileUtil;
import com.tencent.mmkv.MMKV;

import java.io.File;

public class WebLoadImageDownloadService extends Service {
    protected static final String TAG = WebLoadImageDownloadService.class.getName();
    protected boolean isDown = false;
    /**
     * Set per request in onStartCommand and read again in saveCompleteHandle, so the stored name
     * matches the file written. It stays empty until a .gif or .png URL arrives.
     */
    protected String fileType = "";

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
            // Example: a URL ending in .png gives fileType .png and a file named by its MD5
            // followed by .png. Any other suffix starts no download.
            if (url.endsWith(".gif")){
                fileType = ".gif";
                downloadWebLoadImage(url);
            }else if (url.endsWith(".png")){
                fileType = ".png";
                downloadWebLoadImage(url);
            }
        }
        return START_NOT_STICKY;
    }

    protected void downloadWebLoadImage(final String url){
        final String md5Name = MD5Encoder.encode(url)+fileType;
        String path = FileUtil.CACHE+"WebLoadImage/";
        String filePath = path + md5Name;
        File imgFile = new File(filePath);
        // Removes a previous copy at the same path, so the download starts from an empty target.
        if (imgFile.exists()){
            imgFile.delete();
        }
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
        // AppGlobalService reads WEB_LOAD_IMAGE_URL to decide whether this image has already been
        // fetched.
        MMKV.defaultMMKV().encode("WEB_LOAD_IMAGE_URL",url);
        String md5Name = MD5Encoder.encode(url)+fileType;
        MMKV.defaultMMKV().encode("WEB_LOAD_IMAGE_MD5_NAME",md5Name);
        stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
