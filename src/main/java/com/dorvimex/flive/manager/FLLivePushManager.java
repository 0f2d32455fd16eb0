/*
 * Runs one shared push-streaming session. It asks the live API to start a room and channel, passes
 * the returned RTMP input address to the FlyClient encoder, keeps the session alive with heartbeat
 * requests and tears it down on stop. startLive takes the PrepareLive that prepareLive delivers to
 * its caller, and stopLive ends what startLive began. Camera, preview, filter, flash and mute
 * calls act on the same FlyClient and FlyLiveConfig in the meantime. Every network request is
 * tracked in one CompositeSubscription so unSubscribe can cancel them together, and results reach
 * the app only through the single registered FLLivePushCallBack.
 */
package com.dorvimex.flive.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.dorvimex.flive.api.LiveApi;
import com.dorvimex.flive.api.RxSchedulers;
import com.dorvimex.flive.filter.FilterFactory;
import com.dorvimex.flive.base.BaseCallBack;
import com.dorvimex.flive.base.BaseMain;
import com.dorvimex.flive.base.BaseSubscriberCallBack;
import com.dorvimex.flive.config.LiveFilter;
import com.dorvimex.flive.model.PrepareLive;
import com.dorvimex.flive.model.StartLive;
import com.dorvimex.flive.service.HeartService;

import flylive.stream.client.FlyClient;
import flylive.stream.core.listener.ConnectionListener;
import flylive.stream.core.listener.VideoChangeListener;
import flylive.stream.model.FlyLiveConfig;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 *
 * 推流管理：推流、流状态监听及直播相关接口请求都在这里
 * 
 */

public class FLLivePushManager {

    /**
     * Application context saved by the first getInstance call and never replaced afterwards. The
     * constructor reads it, so getInstance assigns it before it touches InstanceHolder.
     */
    private static Context appContext = null;

    private LiveApi liveApi;

    private CompositeSubscription subscriptions;

    /**
     * Shared stream settings. prepare writes camera direction modes into it, and a successful
     * start writes the RTMP address into it before passing it to configureRtmp. setLiveConfig
     * swaps the whole object.
     */
    private FlyLiveConfig flyLiveConfig;

    /**
     * Single listener for every status report. The connection and video-size forwarding call it
     * directly, so it must be set before a stream starts.
     */
    private FLLivePushCallBack callBack;

    /**
     * The room and channel last given to startLive. heartBeat and stopLive build their requests
     * from it and send nothing while it is null.
     */
    private PrepareLive currentLive;

    /**
     * Encoder and camera client. destroy releases it and puts a fresh instance here, so the field
     * is not left null after construction.
     */
    private FlyClient flyClient;

    private LiveFilter liveFilter;

    /**
     * Local copy of the client's push-video flag; getPushVideo refreshes it from the client before
     * returning.
     */
    private boolean pushVideo;

    /**
     * True only after a start request succeeded with a non-empty input address. stopLive checks it
     * to decide whether streaming and the heartbeat need stopping.
     */
    private boolean liveStarted;

    /**
     * Outcome passed to startLiveStatus and endLiveStatus.
     */
    public enum LiveStatus {
        Failed, Successed;
    }

    /**
     * Keeps the local copy and the current client in step.
     */
    public void setPushVideo(boolean pushVideo) {
        this.pushVideo = pushVideo;
        flyClient.setPushVideo(pushVideo);
    }

    // 心跳 消息转发
    protected BroadcastReceiver heartBeatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only this action triggers a heartbeat. The receiver is registered for it in
            // startHeartService and removed in stopHeartService.
            if (intent.getAction().equals(
                    "com.dorvimex.imservice.broadcast")) {
                Log.e("", "sendHeartBeatPacket========222==="
                        + Thread.currentThread().getId());
                sendHeartBeatPacket();
            }
        }
    };
    /**
     * Lets stopHeartService unregister and stop only after startHeartService ran, because
     * unregistering a receiver that is not registered throws.
     */
    private boolean serviceStarted = false;

    /**
     * Returns the process-wide instance that InstanceHolder builds on first use. The context is
     * reduced to the application context, so no Activity is held.
     */
    public static FLLivePushManager getInstance(Context context) {
        if (null == appContext) {
            appContext = context.getApplicationContext();
        }
        return InstanceHolder.instance;
    }

    /**
     * Bound to the Looper of the thread that triggers construction, so the first getInstance call
     * needs a thread with a Looper, such as the main thread.
     */
    Handler handler = null;

    /**
     * Private so InstanceHolder is the only creator. The instance starts with no live room, the
     * ORIGINAL filter, video pushing on and no stream running.
     */
    private FLLivePushManager() {
        flyClient = new FlyClient();
        handler = new Handler();
        flyLiveConfig = FlyLiveConfig.obtain();
        currentLive = null;
        liveFilter = LiveFilter.ORIGINAL;
        pushVideo = true;
        liveStarted = false;
        // Relies on appContext, which getInstance assigns before the holder class loads.
        liveApi = LiveApi.getInstance(appContext);
    }

    public void setCallBack(FLLivePushCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Asks the server to start the given room and channel, sending both ids as strings made by
     * appending an empty string. On success it configures RTMP from the response, attaches
     * listeners, starts streaming and the heartbeat. Any other result reports Failed.
     */
    private void requestStartLive(PrepareLive prepareLive) {
        addSubscrebe(liveApi.startLive(prepareLive.getRoom_id() + "",
                prepareLive.getChannel_id() + "").compose(RxSchedulers.applySchedulers())
                .subscribe(
                        new BaseSubscriberCallBack<BaseMain<StartLive>>(
                                new BaseCallBack<BaseMain<StartLive>>() {

                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(String error) {
                                        // Every failure path leaves liveStarted false, so a later
                                        // stopLive reports Failed instead of stopping a stream.
                                        liveStarted = false;
                                        if (callBack != null) {
                                            callBack.startLiveStatus(
                                                    LiveStatus.Failed);
                                        }
                                    }

                                    @Override
                                    public void onSuccess(
                                            BaseMain<StartLive> s) {
                                        // 开始推流
                                        flyLiveConfig.setRtmpAddr(
                                                s.getParams().getInput());
                                        // The address is written into the config even when it is
                                        // empty. An empty or null input ends as Failed without
                                        // touching the client.
                                        if (!TextUtils.isEmpty(
                                                s.getParams().getInput())) {
                                            // Must run before startStreaming so the client has the
                                            // target address.
                                            flyClient.configureRtmp(
                                                    flyLiveConfig);

                                            // Connection results and write errors are passed on to
                                            // callBack with their codes unchanged.
                                            flyClient.setConnectionListener(
                                                    new ConnectionListener() {
                                                        @Override
                                                        public void onOpenConnectionResult(
                                                                int result) {
                                                            callBack.onOpenConnectionResult(
                                                                    result);
                                                        }

                                                        @Override
                                                        public void onWriteError(
                                                                int error) {
                                                            callBack.onWriteError(
                                                                    error);
                                                        }

                                                        @Override
                                                        public void onCloseConnectionResult(
                                                                int result) {
                                                            callBack.onCloseConnectionResult(
                                                                    result);
                                                        }
                                                    });
                                            flyClient.setVideoChangeListener(
                                                    new VideoChangeListener() {

                                                        @Override
                                                        public void onVideoSizeChanged(
                                                                int width,
                                                                int height) {
                                                            callBack.onVideoSizeChanged(
                                                                    width,
                                                                    height);

                                                        }
                                                    });

                                            // Streaming starts only after the address and
                                            // listeners are set, so the first connection result
                                            // reaches callBack.
                                            flyClient.startStreaming();

                                            // Set before Successed is reported, so the callback
                                            // can already call stopLive and have the stream
                                            // stopped.
                                            liveStarted = true;
                                            // 开启心跳
                                            startHeartService();

                                            if (callBack != null) {
                                                callBack.startLiveStatus(
                                                        LiveStatus.Successed);
                                            }
                                        } else {
                                            liveStarted = false;
                                            if (callBack != null) {
                                                callBack.startLiveStatus(
                                                        LiveStatus.Failed);
                                            }
                                        }
                                    }

                                    // A tip with a code counts as a failed start too; the code and
                                    // the message are dropped.
                                    @Override
                                    public void tips(int code, String error) {
                                        liveStarted = false;
                                        if (callBack != null) {
                                            callBack.startLiveStatus(
                                                    LiveStatus.Failed);
                                        }
                                    }
                                })));

    }

    /**
     * Registers heartBeatReceiver for the heartbeat action and starts HeartService with type extra
     * 0x00. stopHeartService undoes both, sending type 0x01.
     */
    protected void startHeartService() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dorvimex.imservice.broadcast");
        appContext.registerReceiver(heartBeatReceiver, filter);
        Intent heart = new Intent(appContext, HeartService.class);
        heart.putExtra("type", 0x00);
        appContext.startService(heart);
        serviceStarted = true;
    }

    /**
     * Lazily creates the composite; after unSubscribe a fresh composite is created on the next
     * add.
     */
    public void addSubscrebe(Subscription s) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(s);
    }

    /**
     * Does nothing once serviceStarted is false, so a second call is harmless.
     */
    protected void stopHeartService() {
        if (serviceStarted) {
            appContext.unregisterReceiver(heartBeatReceiver);
            Intent heart = new Intent(appContext, HeartService.class);
            heart.putExtra("type", 0x01);
            appContext.stopService(heart);
            serviceStarted = false;
        }
    }

    /**
     * Releases the encoder and camera, then installs a new FlyClient so later calls such as
     * prepare still have a client. The next successful start configures RTMP and listeners on it
     * again.
     */
    public void destroy() {
        if (flyClient != null) {
            // 销毁释放
            flyClient.destroy();
            flyClient = new FlyClient();
        }
    }

    public boolean getFlashLight() {
        // 闪光灯
        return flyClient.getFlashLight();
    }

    public FlyLiveConfig getLiveConfig() {
        // 推流配置
        return flyLiveConfig;
    }

    public LiveFilter getLiveFilter() {
        // 美颜
        return liveFilter;
    }

    /**
     * Reads the flag back from the client and overwrites the local copy, so the result follows the
     * current client even after destroy.
     */
    public boolean getPushVideo() {
        // 是否推送视频
        pushVideo = flyClient.isPushVideo();
        return pushVideo;
    }

    /**
     * Sends one heartbeat for currentLive. Responses and errors are ignored, so a failed heartbeat
     * reports nothing, and no request is made while currentLive is null.
     */
    public void heartBeat() {
        // 心跳
        if (currentLive == null) {
            return;
        }

        addSubscrebe(
                liveApi.heartBeat(currentLive.getRoom_id() + "",
                        currentLive.getChannel_id() + "")
                        .compose(RxSchedulers.applySchedulers()).subscribe(
                                new BaseSubscriberCallBack<BaseMain<String>>(
                                        new BaseCallBack<BaseMain<String>>() {

                                            @Override
                                            public void onCompleted() {

                                            }

                                            @Override
                                            public void onError(String error) {

                                            }

                                            @Override
                                            public void onSuccess(
                                                    BaseMain<String> s) {

                                            }

                                            @Override
                                            public void tips(int code,
                                                    String error) {

                                            }
                                        })));
    }

    /**
     * Reads the system-wide microphone mute state from AudioManager, not a flag of this stream.
     */
    public boolean isMute(Context context) {

        AudioManager audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        return audioManager.isMicrophoneMute();
    }

    /**
     * Chooses camera direction modes for landscape or for any other orientation, writes them into
     * flyLiveConfig, then opens the camera through the client. Call setLiveConfig first, since
     * this reads the stored config.
     */
    public void prepare() {
        // 打开相机
        if (flyLiveConfig
                .getRoatation() == FlyLiveConfig.ORIENTATION.ORIENTATION_LANDSCAPE) {
            flyLiveConfig.setBackCameraDirectionMode(0x10);
            flyLiveConfig.setFrontCameraDirectionMode(0x11);
        } else {
            flyLiveConfig.setFrontCameraDirectionMode(0x21);
            flyLiveConfig.setBackCameraDirectionMode(0x20);
        }
        flyClient.prepare(flyLiveConfig);

    }

    /**
     * Requests a PrepareLive for the password and hands the result straight to the caller's
     * callback. Nothing here stores it, so the caller must pass it to startLive.
     */
    public void prepareLive(String passWord,
            BaseCallBack<BaseMain<PrepareLive>> CallBack) {
        // 准备直播
        addSubscrebe(liveApi.prepareLive(passWord).compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseSubscriberCallBack<BaseMain<PrepareLive>>(
                        CallBack)));

    }

    /**
     * Called by the heartbeat receiver; forwards to heartBeat.
     */
    public void sendHeartBeatPacket() {
        heartBeat();
    }

    /**
     * Replaces the config object. prepare and any later start read the new one.
     */
    public void setLiveConfig(FlyLiveConfig flyLiveConfig) {
        // 配置推流信息
        this.flyLiveConfig = flyLiveConfig;
    }

    /**
     * Stores the choice and gives the current client a new hardware filter built by FilterFactory.
     */
    public void setLiveFilter(LiveFilter liveFilter) {
        //美颜
        this.liveFilter = liveFilter;
        flyClient.setHardVideoFilter(FilterFactory.createFilter(liveFilter));
    }

    /**
     * Clears liveStarted and records the room first, so a null argument also clears currentLive. A
     * null argument reports Failed at once and sends no request.
     */
    public void startLive(PrepareLive prepareLive) {
        // 开始直播
        liveStarted = false;
        currentLive = prepareLive;
        if (prepareLive == null) {
            if (callBack != null) {
                callBack.startLiveStatus(LiveStatus.Failed);
            }
            return;
        }
        requestStartLive(prepareLive);
    }

    public void startPreview(SurfaceTexture surface, int width, int height) {
        //SurfaceTexture 和宽高
        if (flyClient != null) {
            flyClient.startPreview(surface, width, height);
        }
    }

    /**
     * Asks the server to stop currentLive. Streaming and the heartbeat are stopped only if that
     * request succeeds and a stream was actually started. Every other outcome reports Failed,
     * including having no current live.
     */
    public void stopLive() {
        //停止直播
        if (currentLive == null) {
            if (callBack != null) {
                callBack.endLiveStatus(LiveStatus.Failed);
            }
            return;
        }
        addSubscrebe(
                liveApi.stopLive(currentLive.getRoom_id() + "",
                        currentLive.getChannel_id() + "")
                        .compose(RxSchedulers.applySchedulers()).subscribe(
                                new BaseSubscriberCallBack<BaseMain<StartLive>>(
                                        new BaseCallBack<BaseMain<StartLive>>() {

                                            @Override
                                            public void onCompleted() {

                                            }

                                            @Override
                                            public void onError(String error) {
                                                if (callBack != null) {
                                                    callBack.endLiveStatus(
                                                            LiveStatus.Failed);
                                                }
                                            }

                                            @Override
                                            public void onSuccess(
                                                    BaseMain<StartLive> s) {
                                                // 成功后关流和心跳
                                                if (liveStarted) {
                                                    // Stopping runs on a new thread, so
                                                    // endLiveStatus(Successed) arrives on that thread
                                                    // and not on the subscriber's thread.
                                                    new Thread(new Runnable() {

                                                        @Override
                                                        public void run() {
                                                            flyClient.stopStreaming();
                                                            // Runs after streaming stops; once the receiver is
                                                            // removed, no further heartbeat requests are
                                                            // triggered.
                                                            stopHeartService();
                                                            if (callBack != null) {
                                                                callBack.endLiveStatus(
                                                                        LiveStatus.Successed);
                                                            }
                                                        }
                                                    }).start();
                                                } else {
                                                    if (callBack != null) {
                                                        callBack.endLiveStatus(
                                                                LiveStatus.Failed);
                                                    }
                                                }

                                            }

                                            @Override
                                            public void tips(int code,
                                                    String error) {
                                                if (callBack != null) {
                                                    callBack.endLiveStatus(
                                                            LiveStatus.Failed);
                                                }
                                            }
                                        })));
    }

    public void stopPreview(boolean isDestory) {
        // 关闭预览
        if (flyClient != null) {
            flyClient.stopPreview(isDestory);
        }
    }

    /**
     * Saves the current audio mode, switches to MODE_IN_COMMUNICATION for the mute change and then
     * restores the saved mode, so the app's audio mode is unchanged on return.
     */
    public void switchmute(Context context, boolean isOnMute) {
        AudioManager audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        int audioMode = audioManager.getMode();
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setMicrophoneMute(isOnMute);
        audioManager.setMode(audioMode);
    }

    public boolean toggleCamera() {
        // 切换摄像头
        return flyClient.swapCamera();
    }

    public boolean toggleFlashLight() {
        // 打开/关闭 闪光灯
        return flyClient.toggleFlashLight();
    }

    /**
     * Cancels all pending requests; later requests go into a new composite.
     */
    public void unSubscribe() {
        // 取消订阅
        if (subscriptions != null) {
            // Cancels every request added so far. The composite is dropped because an unsubscribed
            // CompositeSubscription cancels anything added to it later, so addSubscrebe has to
            // start a new one.
            subscriptions.unsubscribe();
            subscriptions = null;
        }
    }

    public void updatePreview(int width, int height) {
        if (flyClient != null) {
            flyClient.updatePreview(width, height);
        }
    }

    /**
     * App-side listener. The connection and video-size methods mirror FlyClient events, while
     * startLiveStatus and endLiveStatus report the outcome of startLive and stopLive.
     */
    public interface FLLivePushCallBack {

        void onOpenConnectionResult(int result);

        void onWriteError(int error);

        void onCloseConnectionResult(int result);

        void onVideoSizeChanged(int width, int height);

        void startLiveStatus(LiveStatus status);

        void endLiveStatus(LiveStatus status);
    }

    /**
     * Holder idiom: the instance is built when this class is first loaded, on the first
     * getInstance call, and JVM class initialization runs that only once.
     */
    private static class InstanceHolder {
        private static final FLLivePushManager instance = new FLLivePushManager();
    }
}
