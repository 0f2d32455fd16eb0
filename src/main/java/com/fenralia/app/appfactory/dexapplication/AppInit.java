/*
 * Runs application start-up in stages, each reaching the Application through
 * AppDoSomething.doSomething. initMust forwards the first phase; initNormal sets up the data
 * layer, starts DownloadManagers, requests server-side custom configuration and fetches a
 * voice-helper file; initOther configures the video player, an optional SDK and the user session.
 * initImageLoader installs the shared ImageLoader setup, a disk-only cache with an optional
 * Referer header and a downloader that rejects non-image streams, and must run before
 * loadServerDefaultLoadingImage uses ImageLoader. Whether the is_leader string equals "1" selects
 * the InteractDataInvoker or DataInvokeUtil back end and whether the stored login is refreshed.
 */
package com.fenralia.app.appfactory.dexapplication;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torvarex.sydst.ISydstProvider;
import com.dueeeke.videoplayer.player.AndroidMediaPlayerFactory;
import com.dueeeke.videoplayer.player.VideoViewConfig;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.activity.sign.ModifyNickNameActivity;
import com.fenralia.app.appfactory.utils.FunKt;
import com.fenralia.app.appfactory.utils.OtherConfigCallBack;
import com.fenralia.app.asr.BsgDownload;
import com.fenralia.app.assembly.app.AppDoSomething;
import com.fenralia.app.assembly.util.FileFormatUtils;
import com.fenralia.app.assembly.util.FileUtil;
import com.fenralia.app.interactsdk.http.InteractDataInvoker;
import com.fenralia.app.model.news.OtherConfigReceiver;
import com.fenralia.app.model.view.WebBrowserCookie;
import com.fenralia.app.newsmodule.service.DownloadManagers;
import com.fenralia.app.project.jinanaar.JiNanLightTowerSDK;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.reslib.util.JiNanTenant;
import com.fenralia.app.sb.live.sdk.AppFacLiveModule;
import com.fenralia.app.user.controller.SignInController;
import com.fenralia.app.user.interfaces.ILoginStateRefreshResult;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.datacollect.collect.DataCollectRequest;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.FlushedInputStream;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 初始化相关操作类
 */

public class AppInit {

    /**
     * A null application is ignored, so the forwarded initMust never receives null.
     */
    public static void initMust(Application application) {
        if (application != null) {
            AppDoSomething.doSomething.initMust(application);
        }
    }

    /**
     * 初始化图片加载库
     */
    static void initImageLoader(Context appContext) {
        // Images are cached on disk only, decoded as RGB_565 at two bytes per pixel and scaled
        // down by an integer sample factor, which keeps bitmap memory low.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .cacheInMemory(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT);
        // When open_image_refere is "1", every request carries a Referer header from
        // img_referer_key; the map travels as the extra object into createConnection below.
        if("1".equals(appContext.getResources().getString(R.string.open_image_refere))){
            Map<String, String> header = new HashMap<>();
            //设置请求头
            header.put("Referer", appContext.getResources().getString(R.string.img_referer_key));
            builder.extraForDownloader(header);
        }

        DisplayImageOptions options = builder.build();
        // Cache files live under imageloader/ in the app cache dir, with no size limit and names
        // taken from the URI hash code.
        File cacheDir = FileUtil.createDirectory(appContext.getCacheDir().getAbsolutePath() + "/imageloader/");

        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(appContext);
        config.defaultDisplayImageOptions(
                options);
        UnlimitedDiskCache diskCache = new UnlimitedDiskCache(cacheDir);
        config.diskCache(diskCache);
        config.threadPriority(Thread.MAX_PRIORITY - 1);
        // Connect and read timeouts are both 20000 ms.
        BaseImageDownloader baseImageDownloader = new BaseImageDownloader(appContext,20000,20000){
            @Override
            protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
                Log.i("test","imgurl:"+url);
                HttpURLConnection conn = super.createConnection(url, extra);
                // extra is the header map from extraForDownloader, or null when the Referer option
                // is off; each entry becomes a request header.
                Map<String,String> header= (Map<String, String>) extra;
                if(header!=null){
                    final Set<Map.Entry<String, String>> entries = header.entrySet();
                    for(Map.Entry e:entries){
                        conn.setRequestProperty((String) e.getKey(),(String)e.getValue());
                    }
                }

                return conn;
            }
        };
        // The wrapper checks the file type before the stream reaches the decoder.
        config.imageDownloader(new SlowNetworkImageDownloader(baseImageDownloader));

        config.diskCacheFileNameGenerator(new HashCodeFileNameGenerator());//用URI的hashCode作为缓存文件名
        // 图片下载队列顺序 LIFO 后进先出， FIFO 先进先出
        config.tasksProcessingOrder(QueueProcessingType.FIFO);
        config.writeDebugLogs(); // Remove for release app

        // Installs the configuration into the shared singleton that loadServerDefaultLoadingImage
        // later uses.
        ImageLoader.getInstance().init(config.build());

    }






    public static void getOtherConfig() {
        //请求后台配置的 基础配置（客户自定义配置）

        DataInvokeUtil.getOtherConfig(new OtherConfigCallBack(), new OtherConfigReceiver());
    }


    public static void initNormal(Context appContext) {
        // Leader builds point InteractDataInvoker at the apihost string; other builds initialize
        // DataInvokeUtil from the Application instead.
        boolean isLeader = "1".equals(AppDoSomething.doSomething.getApp().getResources().getString(R.string.is_leader));
        if (isLeader) {
            InteractDataInvoker.HOST = FunKt.getResString(AppDoSomething.doSomething.getApp(), R.string.apihost);
            InteractDataInvoker.init();
        } else {
            DataInvokeUtil.initVariable(AppDoSomething.doSomething.getApp());
        }
        // The second init phase runs after the data layer is set up and before the server
        // configuration request is sent.
        AppDoSomething.doSomething.initNormal();
        getOtherConfig();
        Intent refreshService = new Intent(AppDoSomething.doSomething.getApp(), DownloadManagers.class);
        AppDoSomething.doSomething.getApp().startService(refreshService);

        DataCollectRequest.onAppInitEvent();

        /**百度离线录音下载*/
        String offLineFileUrl = AppFactoryGlobalConfig.getAppServerConfigInfo(AppDoSomething.doSomething.getApp()).getBaidu_voice_helper_file();
        // The download starts only for an http or https URL, so a null or empty value in the
        // server config is skipped.
        if (URLUtil.isNetworkUrl(offLineFileUrl)) {
            BsgDownload.downloadBsg(AppFactoryGlobalConfig.getAppServerConfigInfo(AppDoSomething.doSomething.getApp()).getBaidu_voice_helper_file(), AppDoSomething.doSomething.getApp());
        }
        String url = AppFactoryGlobalConfig.getAppServerConfigInfo(AppDoSomething.doSomething.getApp()).nrl;

    }

    public static void loadServerDefaultLoadingImage(Context context) {
        // On success the bitmap becomes the shared defaultImageLoadDrawable; failure or
        // cancellation leaves the previous drawable unchanged, since both handlers are empty.
        ImageLoader.getInstance().loadImage(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getLoading_img(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            public void onLoadingComplete(String s, View view, android.graphics.Bitmap bitmap) {
                if (bitmap != null) {
                    Log.d("SPLASH_PAGE", "loadServerDefaultLoadingImage onLoadingComplete");
                    AppFactoryGlobalConfig.defaultImageLoadDrawable = new BitmapDrawable(AppDoSomething.doSomething.getApp().getResources(), bitmap);
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                onLoadingFailed(null, null, null);
            }
        });
    }




    /**
     * Runs only when a stored user is logged in, asking the controller to refresh with the stored
     * token, user id and platform.
     */
    static void refreshUserInfo() {
        UserInfo userInfo = UserInfo.getUserInfo(AppDoSomething.doSomething.getApp());
        if (userInfo.isLogin()) {
            SignInController controller = new SignInController();
            controller.autoSaveUserInfo = true;
            //检查登录状态
            controller.refreshLoginInfo(userInfo.getToken(), userInfo.getUserid(), userInfo.getPlatform(), false, new ILoginStateRefreshResult<UserInfo>() {
                @Override
                public void loginStateRefreshSuccess(UserInfo result) {
                    try {
                        // If the refreshed raw JSON has isSensitivity "1", the nickname editor
                        // opens with hasSensitiveWords set; NEW_TASK is required because the start
                        // comes from the Application context. JSON errors are only printed.
                        JSONObject jsonObject = new JSONObject(result.getOriginData());
                        String isSensitivity = jsonObject.optString("isSensitivity");
                        if ("1".equals(isSensitivity)) {
                            Intent intent = new Intent(AppDoSomething.doSomething.getApp(), ModifyNickNameActivity.class);
                            intent.putExtra("hasSensitiveWords", true);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            AppDoSomething.doSomething.getApp().startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void userExpired(String desc) {
                    // An expired session logs out the live module, clears web cookies and removes
                    // the stored user, in that order.
                    AppFacLiveModule.loginOutReLogin(UserInfo.getUserInfo(AppDoSomething.doSomething.getApp()), false);
                    WebBrowserCookie.clearCookie(AppDoSomething.doSomething.getApp());
                    UserInfo.loginOut(AppDoSomething.doSomething.getApp());
                }

                // A failed refresh leaves the stored login untouched.
                @Override
                public void loginStateRefreshFailed(String desc) {
                }
            });
        }
    }

    /**
     * Sets the system MediaPlayer as the global playback engine, initializes the provider that
     * ARouter returns only when it is non-null, auto-logs in party tenants, and refreshes the
     * login only when is_leader is not "1".
     */
    public static void initOther() {
        //全局设置系统 MediaPlayer 为 视频播放内核

        VideoViewManager.setConfig(VideoViewConfig.newBuilder()
                .setPlayerFactory(AndroidMediaPlayerFactory.create())
                .build());

        ISydstProvider sydstProvider = ARouter.getInstance().navigation(ISydstProvider.class);
        if (sydstProvider != null) {
            String appId = "YOUR_SYDST_APP_ID";
            String secreet = "YOUR_SYDST_APP_SECRET";
            sydstProvider.init(AppDoSomething.doSomething.getApp(), appId, secreet, "");
        }
        if (JiNanTenant.isParty(AppDoSomething.doSomething.getApp())) {
            JiNanLightTowerSDK.autoLoginParty(AppDoSomething.doSomething.getApp());
        }

        if (!"1".equals(AppDoSomething.doSomething.getApp().getResources().getString(R.string.is_leader))) {
            refreshUserInfo();
        }

    }


    /*
	 * 校验下载内容为图片格式，网络图片流包装为 FlushedInputStream
	 */
    static class SlowNetworkImageDownloader implements ImageDownloader {
        private ImageDownloader wrappedDownloader;

        public SlowNetworkImageDownloader(
                ImageDownloader wrappedDownloader) {
            this.wrappedDownloader = wrappedDownloader;
        }

        @Override
        public InputStream getStream(String imageUri, Object extra)
                throws IOException {

            InputStream imageStream = wrappedDownloader.getStream(imageUri,
                    extra);
            // Anything other than BMP, GIF, JPEG or PNG throws IOException, so the load fails
            // instead of handing bad data to the decoder.
            FileFormatUtils.FileType fileType = FileFormatUtils.getType(imageStream,false);
            if(fileType != FileFormatUtils.FileType.BMP && fileType != FileFormatUtils.FileType.GIF
                    && fileType != FileFormatUtils.FileType.JPEG && fileType != FileFormatUtils.FileType.PNG){
                throw new IOException("not a image format");
            }
            // Only HTTP and HTTPS streams get the FlushedInputStream wrapper; every other scheme
            // returns the stream unwrapped.
            Scheme scheme = Scheme.ofUri(imageUri);
            switch (scheme) {
                case HTTP:
                case HTTPS:
                    return new FlushedInputStream(imageStream);
                default:
                    return imageStream;
            }
        }
    }
}
