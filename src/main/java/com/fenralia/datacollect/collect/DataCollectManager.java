/*
 * Runs one event collector behind a singleton. Each public event call is first checked against the
 * config and the collector's init state, then posted to a dedicated looper thread, where it is
 * handed to the collector together with a NetCallBack. Two self-reposting runnables send app and
 * page beats, reading the interval from the current config on every run and pulling data from
 * weakly held providers. NetCallBack retries failed sends on the same thread until its count from
 * the config runs out. Config changes reset the network host and are forwarded to the collector,
 * and onAppdestroy stops the thread and detaches the listener.
 */
package com.fenralia.datacollect.collect;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.fenralia.datacollect.collect.config.DataCollectConfig;
import com.fenralia.datacollect.datamodel.EventBody;
import com.fenralia.datacollect.datamodel.EventParams;
import com.fenralia.datacollect.net.DataCollectNetInvoker;
import com.fenralia.datacollect.net.INetCallback;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

class DataCollectManager implements DataCollectConfig.OnConfigChangedListener {
    private String TAG = this.getClass().getSimpleName();

    private static final int MESSAGE_APP_BEAT = 0;
    private static final int MESSAGE_PAGE_BEAT = 1;
    private int appBeatCycleTime = 5000;//5秒
    private int pageBeatCycleTime = 5000;//5秒
    private WeakReference<IAppBeatDataProvider> appBeatDataProviderWeakReference;
    private WeakReference<IPageBeatDataProvider> pageBeatDataProviderWeakReference;


    /**
     * INSTANCE is built when getDataCollectManager first touches this holder, so the constructor,
     * which starts the beat thread, runs once.
     */
    private static class DataCollectManagerHolder {
        private static final DataCollectManager INSTANCE = new DataCollectManager();
    }

    static DataCollectManager getDataCollectManager() {
        return DataCollectManager.DataCollectManagerHolder.INSTANCE;
    }

    /**
     * App beat loop: it runs on the beat thread and always reposts itself, so it continues until
     * onAppdestroy clears the handler. When no provider was set or it has been garbage collected,
     * the beat goes out with null data.
     */
    private Runnable appBeatRunnable = new Runnable() {
        @Override
        public void run() {
            if (appBeatDataProviderWeakReference == null || appBeatDataProviderWeakReference.get() == null) {
                dataCollect.onAppBeatEvent(null, new NetCallBack());
            } else {
                IAppBeatDataProvider provider = appBeatDataProviderWeakReference.get();
                dataCollect.onAppBeatEvent(provider.getCustomAppBeatData(), new NetCallBack());
            }
            beatThread.childHandler.postDelayed(this, dataCollectConfig.getAppBeatTime());
        }
    };

    /**
     * Page beat loop: it reposts only while a provider is still reachable, so clearing the
     * reference in unregisterPageBeat, or the provider being collected, ends it on its next run. A
     * provider that returns a non-null map with an empty page name makes this throw on the beat
     * thread.
     */
    private Runnable pageBeatRunnable = new Runnable() {
        @Override
        public void run() {
            if (pageBeatDataProviderWeakReference != null && pageBeatDataProviderWeakReference.get() != null) {
                IPageBeatDataProvider provider = pageBeatDataProviderWeakReference.get();
                Map<String, String> data = provider.getPageBeatData();
                //必须手动封装pageName
                if (data != null) {
                    String pageName = provider.getPageName();
                    if (!TextUtils.isEmpty(pageName)) {
                        // Writes into the map the provider returned, so pageName overwrites any
                        // value the provider put under that key.
                        data.put("pageName", pageName);
                    } else {
                        throw new RuntimeException("IPageBeatDataProvider getPageName return null or empty is not allow");
                    }
                }
                dataCollect.onPageBeatEvent(data, new NetCallBack());
                beatThread.childHandler.postDelayed(this, dataCollectConfig.getPageBeatTime());
            }

        }
    };

    /**
     * 数据采集接口
     */
    private DataCollect<Map<String, String>> dataCollect;
    private DataCollectConfig dataCollectConfig;
    private BeatThread beatThread;

    /**
     * The thread is started before any event can be posted. The base URL host is set from the
     * config read here, and later host changes arrive through onConfigChange.
     */
    private DataCollectManager() {
        //子线程
        dataCollect = new DataCollectImpl();
        beatThread = new BeatThread("BeatThread");
        beatThread.start();
        DataCollectNetInvoker.init();
        dataCollectConfig = DataCollectConfig.getConfig();
        DataCollectConfig.registerOnConfigChangedListener(this);
        DataCollectNetInvoker.resetBaseUrlHost(dataCollectConfig.getHost());
    }

    /**
     * 初始化接口
     *
     * @param application Application
     * @param channel     渠道
     */
    void appInit(Application application, String appSecret, String appKey, String channel, String serviceCode, String serviceName) throws RuntimeException {
        // serviceCode is the required tenant ID, so null or empty aborts init with an exception. A
        // NullPointerException from the collector's own init is only printed, and the call returns
        // normally.
        if (TextUtils.isEmpty(serviceCode)) {
            throw new RuntimeException("租户ID（tenantId）不能为空");
        } else {
            try {
                dataCollect.appInit(application, appSecret, appKey, channel, serviceCode, serviceName);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true when events must be dropped, either because collection is disabled in the
     * config or because the collector is not initialized. Every caller returns early on true.
     */
    private boolean canCollect() {
        if (!dataCollectConfig.getEnableCollect()) {
            Log.e(TAG, "enableCollect :: " + dataCollectConfig.getEnableCollect());
            //不采集时不采集
            return true;
        }
        if (!dataCollect.isInit()) {
            Log.e(TAG, "  isInit  :: " + dataCollect.isInit());
            //未初始化
            return true;
        }
        return false;
    }

    /**
     * app初始化成功后调用
     */
    void onAppInitEvent() {
        if (canCollect()) return;

        beatThread.childHandler.post(new Runnable() {
            @Override
            public void run() {
                dataCollect.onAppInitEvent(new NetCallBack());
            }
        });
    }

    /**
     * 用户触发操作事件
     */
    void onButtonClick(String pageName, Map<String, String> map) {
        if (canCollect()) return;

        // The caller's map is serialized to one JSON string under vData, e.g. {type=praise}
        // becomes vData={"type":"praise"}, next to pageName. A null or empty map sends pageName
        // only.
        final Map<String, String> data = new HashMap<>();
        data.put("pageName", pageName);
        if (map != null && map.size() != 0) {
            String body = new Gson().toJson(map);
            data.put("vData", body);
        }
        // The collector call runs on the beat thread, not on the caller's thread, with a fresh
        // NetCallBack per event.
        beatThread.childHandler.post(new Runnable() {
            @Override
            public void run() {
                dataCollect.onButtonClick(data, new NetCallBack());
            }
        });
    }

    void onRegistEvent(Map<String, String> map) {
        if (canCollect()) return;

        // Same vData packing as onButtonClick but without pageName, so a null or empty map posts
        // an empty map.
        final Map<String, String> data = new HashMap<>();
        if (map != null && map.size() != 0) {
            String body = new Gson().toJson(map);
            data.put("vData", body);
        }
        beatThread.childHandler.post(new Runnable() {
            @Override
            public void run() {
                dataCollect.onRegistEvent(data, new NetCallBack());
            }
        });
    }

    /**
     * 用户触发自定义事件
     */
    void onCustomEvent(Map<String, String> map) {
        if (canCollect()) return;

        final Map<String, String> data = new HashMap<>();
        if (map != null && map.size() != 0) {
            String body = new Gson().toJson(map);
            data.put("vData", body);
        }
        beatThread.childHandler.post(new Runnable() {
            @Override
            public void run() {
                dataCollect.onCustomEvent(data, new NetCallBack());
            }
        });
    }

    /**
     * 页面加载事件
     */
    void onPageStartEvent(String pageName, Map<String, String> data) {
        if (canCollect()) return;

        // Adds pageName into the caller's own map. With a null map the page name is dropped and
        // null is posted.
        if (data != null) {
            data.put("pageName", pageName);
        }
        beatThread.childHandler.post(new Runnable() {
            @Override
            public void run() {
                dataCollect.onPageStartEvent(data, new NetCallBack());
            }
        });
    }

    /**
     * 页面关闭事件
     */
    void onPageCloseEvent(String pageName, Map<String, String> data) {
        if (canCollect()) return;

        // As in onPageStartEvent, the caller's map gains pageName, and null stays null.
        if (data != null) {
            data.put("pageName", pageName);
        }
        beatThread.childHandler.post(new Runnable() {
            @Override
            public void run() {
                dataCollect.onPageCloseEvent(data, new NetCallBack());
            }
        });
    }

    /**
     * app活动心跳事件
     */
    void registerAppBeat(IAppBeatDataProvider dataProvider) {
        if (canCollect()) return;

        // The provider is held weakly so registering does not keep it alive. Removing the pending
        // runnable first keeps a second registration from starting a second loop.
        appBeatDataProviderWeakReference = new WeakReference<>(dataProvider);
        beatThread.childHandler.removeCallbacks(appBeatRunnable);
        // Only one beat is scheduled here; the runnable reposts itself after each beat.
        beatThread.childHandler.postDelayed(appBeatRunnable, dataCollectConfig.getAppBeatTime());

    }

    /**
     * 页面活动心跳事件
     */
    void registerPageBeat(IPageBeatDataProvider dataProvider) {
        if (canCollect()) return;

        // Replaces any earlier page provider, so only one page beat loop runs, starting one
        // page-beat interval from now.
        pageBeatDataProviderWeakReference = new WeakReference<>(dataProvider);
        beatThread.childHandler.removeCallbacks(pageBeatRunnable);
        beatThread.childHandler.postDelayed(pageBeatRunnable, dataCollectConfig.getPageBeatTime());
    }

    void unregisterPageBeat(IPageBeatDataProvider dataProvider) {
        // Clears only when the given provider is the current one, so a late unregister from an
        // earlier page leaves a newer registration running. The queued runnable is not removed; it
        // stops reposting on its next run.
        if (pageBeatDataProviderWeakReference != null && pageBeatDataProviderWeakReference.get() == dataProvider) {
            pageBeatDataProviderWeakReference.clear();
            pageBeatDataProviderWeakReference = null;
        }
    }

    /**
     * app退出时调用，清除一些资源
     */
    void onAppdestroy() {
        // Drops every pending event, beat and retry before quitting the looper.
        beatThread.childHandler.removeCallbacksAndMessages(null);
        beatThread.myLooper.quit();
        DataCollectConfig.unRegisterOnConfigChangedListener(this);
    }

    /**
     * One instance per send. setData stores the EventParams that onFailure later resends with this
     * same callback.
     */
    class NetCallBack implements INetCallback<EventParams> {
        private Gson gson ;

        @Override
        public void setData(EventParams data) {
            this.data = data;
        }

        private EventParams data;

        /**
         * Read once at construction and shared by every retry, because each retry passes this same
         * callback back in. With a repeat count of 3, the first failure takes it to 2 and retries,
         * the second to 1 and retries, and the third reaches 0 and stops: three attempts in all.
         */
        private int mRetryCount = dataCollectConfig.getRepeatCount();

        public NetCallBack() {
            gson = new Gson();
        }

        @Override
        public void onFailure(Call call, IOException e) {
            //请求未执行
            StringBuilder builder = new StringBuilder();
            builder.append("data collection failed：");
            // The body is parsed back into EventBody only to log the event type. The logged count
            // is the value before this failure's decrement.
            if (data != null && data.getBody() != null) {
                EventBody eventBody = gson.fromJson(data.getBody(), EventBody.class);
                builder.append("EventType is : ");
                builder.append(eventBody.getEventType());
                builder.append("  try again : ");
                builder.append(mRetryCount);
            }
            // The retry is posted to the beat thread like a first send, carrying the same params
            // and callback.
            if (--mRetryCount > 0) {
                beatThread.childHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dataCollect.onReportEvent(data, NetCallBack.this);
                    }
                });
            }
            Log.e("NetCallBack", builder.toString());
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            StringBuilder builder = new StringBuilder();
            builder.append("data collection success：");
            if (data != null && data.getBody() != null) {
                builder.append("EventType is : ");
                EventBody eventBody = gson.fromJson(data.getBody(), EventBody.class);
                if (eventBody != null && eventBody.getEventType() != null) {
                    builder.append(eventBody.getEventType().toString());
                }
                builder.append("data is :: ");
                builder.append(gson.toJson(data));
            }
            Log.d("NetCallBack", builder.toString());
        }

    }

    /**
     * Looper thread for all sends. Until run() installs the looper-bound handler, childHandler
     * targets the main looper, so work posted before that runs on the main thread.
     */
    static class BeatThread extends Thread {
        Handler childHandler;
        private Looper myLooper;

        BeatThread(String name) {
            super(name);
            childHandler = new Handler(Looper.getMainLooper());
        }

        @Override
        public void run() {
            super.run();
            Looper.prepare();
            myLooper = Looper.myLooper();
            // All work arrives as posted Runnables, and handleMessage does not act on messages.
            childHandler = new Handler(myLooper) {
                @Override
                public void handleMessage(Message msg) {
                    int what = msg.what;
                }
            };
            Looper.loop();

        }
    }

    @Override
    public void onConfigChange(DataCollectConfig dataCollectConfig) {
        // An empty host keeps the current base URL. The field is replaced before canCollect runs,
        // so both that check and later beat intervals use the new config, and the collector is
        // updated on the beat thread only when collection is allowed.
        if(!TextUtils.isEmpty(dataCollectConfig.getHost())) {
            DataCollectNetInvoker.resetBaseUrlHost(dataCollectConfig.getHost());
        }
        this.dataCollectConfig = dataCollectConfig;
        if (canCollect()) {
            return;
        }
        beatThread.childHandler.post(new Runnable() {
            @Override
            public void run() {
                dataCollect.updateConfig(dataCollectConfig);
            }
        });

    }
}
