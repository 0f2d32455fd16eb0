/*
 * Fetches and decodes a splash image through Fresco's image pipeline and tracks progress in MMKV.
 * The URL and a false CACHE_SPLASH_IMAGE flag are written before the request, and the flag becomes
 * true once a decoded image arrives. Each start command launches a fetch for the intent's url
 * extra, and both the failure path and the success path stop the service.
 */
package com.fenralia.app.reslib.service.splash;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tencent.mmkv.MMKV;

public class SplashDownloadService extends Service {
    protected static final String TAG = SplashDownloadService.class.getName();
    protected boolean isDown = false;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, START_NOT_STICKY, startId);
        // Each start command begins a new fetch. The URL is not checked here; AppGlobalService
        // starts this service only after URLUtil.isNetworkUrl accepts it.
        String url = intent.getStringExtra("url");
        downLoadImg(url);
        return START_NOT_STICKY;
    }

    private void downLoadImg(String url){
        startLoadingHandle(url);
        // 构建图片请求
        Uri uri = Uri.parse(url);
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(true)
                .build();
        // 获取ImagePipeline
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // This service is passed as the caller context. CallerThreadExecutor runs the subscriber's
        // callbacks on whichever thread delivers the result.
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest,this);
        dataSource.subscribe(new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
            // 获取图片失败
            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                loadingFailedHandle();
            }
            //获取图片成功
            @Override
            protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                CloseableReference<CloseableImage> imageReference = dataSource.getResult();
                CloseableImage closeableImage = imageReference.get();
                // Only a non-null decoded image marks the splash as cached; otherwise nothing is
                // recorded and the service keeps running.
                if (closeableImage != null){
                    loadingCompleteHandle();
                }
            }
        }, CallerThreadExecutor.getInstance());
    }

    /**
     * Runs before the request is built, so the stored state never pairs a new URL with an earlier
     * true flag. From this point AppGlobalService treats the URL as already requested.
     */
    protected void startLoadingHandle(String url){
       //保存图片的网络地址
        MMKV.defaultMMKV().encode("SPLASH_IMAGE_URL",url);
       //标记图片尚未缓存成功
        MMKV.defaultMMKV().encode("CACHE_SPLASH_IMAGE",false);
    }

    // 图片缓存失败
    protected void loadingFailedHandle(){
        isDown = false;
        MMKV.defaultMMKV().encode("CACHE_SPLASH_IMAGE",false);
        stopSelf();
    }

    protected void loadingCompleteHandle(){
        isDown = false;
        MMKV.defaultMMKV().encode("CACHE_SPLASH_IMAGE",true);
        stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
