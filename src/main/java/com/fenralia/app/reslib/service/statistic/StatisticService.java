/*
 * Background service that sends usage statistics, choosing the report by the intent's "type"
 * extra: 1 is a daily startup report, 2 is a one-time activation report, and 3 is a hit report
 * carrying a parcelable list. Each report turns the device info JSON into form params and posts
 * them to ServerURL plus an api/statistics path through HTTPClient. ServerURL is static and loaded
 * once in onCreate. The MMKV key START_APP holds the last day a startup was counted. A
 * SharedPreferences file named FirstOpen holds the activation flag, which is set only after a
 * successful reply.
 */
package com.fenralia.app.reslib.service.statistic;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.fenralia.app.assembly.httpc.HttpHelper;
import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.assembly.util.FileUtil;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.reslib.R;
import com.fenralia.app.reslib.shared.AppSharePreference;
import com.fenralia.app.reslib.util.HTTPClient;
import com.fenralia.app.reslib.util.RequestParamsX;
import com.fenralia.app.user.utils.DeviceInfo;
import com.tencent.mmkv.MMKV;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 * 浏览统计service
 * </pre>
 */

public class StatisticService extends Service {
    /**
     * ServerURL is shared across instances and is prefixed to each statistics path.
     */
    static final String TAG = "StatisticService";
   static String ServerURL;
   /**
    * This value is used both as the SharedPreferences file name and as the key inside that file
    * for the activation flag.
    */
   static String FirstOpen = "FirstOpen";
    @Override
    public void onCreate() {
        super.onCreate();
        // ServerURL is loaded only while it is still null, so later service starts in the same
        // process reuse the first value read from the apihost resource.
        if (ServerURL == null)
            ServerURL = this.getResources().getString(R.string.apihost);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent leaves type at 0, which matches no case, so nothing is sent.
        int type = 0;
        if (intent != null){
            type = intent.getIntExtra("type", 0);
        }
        switch (type) {
            case 1: {
                // Startup is reported at most once per calendar day. isTodayAppStarted records
                // today as a side effect before the post is made, so another type 1 start on the
                // same day sends nothing, whatever the outcome of the earlier post.
                if (!isTodayAppStarted())
                    invokeStartAppStatistic(intent);
                break;
            }
            case 2: {
                invokeActiveAppStatistic(intent);
                break;
            }
            case 3: {
                invokeClickAppStatistic(intent);
                break;
            }

        }

        return super.onStartCommand(intent, Service.START_REDELIVER_INTENT, 2);
    }

    /**
     * 调用app启动统计接口
     */
    protected void invokeStartAppStatistic(Intent intent) {
        String url = ServerURL + "api/statistics/startup";
        HttpHelper httpHelper = new HTTPClient();
        RequestParams params = new RequestParamsX();
        // Device info is turned into JSON text and parsed back, so that each non-empty field
        // becomes a form param. Empty values are dropped, and a parse failure only means the
        // request goes out without device fields.
        DeviceInfo.Device4SeverInfo deviceInfo4Server = DeviceInfo.getDeviceInfo(this).getDeviceInfo4Server();
        try {
            org.json.JSONObject jsonObject = new JSONObject(deviceInfo4Server.toString());
            Iterator<String> iter = jsonObject.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                String value = jsonObject.optString(key, "");
                if (!TextUtils.isEmpty(value)) {
                    params.put(key, value);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The URL and params are written to a cache file before the post, and the success and
        // failure callbacks each write their own file next to it.
        FileUtil.saveData(url+ params, FileUtil.CACHE,"startCount.txt");
        httpHelper.postData(url, params, new LoadNetworkBack() {
            @Override
            public void Success(Object result) {
                Log.d(TAG, "result" + result);
                FileUtil.saveData(result.toString(), FileUtil.CACHE,"startCountSucc.txt");
            }

            @Override
            public void Failure(Object falseData) {
                Log.d(TAG, "Failure" + falseData);
                FileUtil.saveData(falseData.toString(), FileUtil.CACHE,"startCountFailed.txt");
            }

            @Override
            public void otherData(String otherData) {
                Log.d(TAG, "result" + otherData);
            }
        });
    }

    /**
     * 调用app激活统计接口
     */
    protected void invokeActiveAppStatistic(Intent intent) {
        // Activation counts once per install. The FirstOpen entry becomes true only after a
        // successful reply, so until then every type 2 start repeats both the analytics hook and
        // the post.
        Map<String, ? extends Object> first = AppSharePreference.getSharedData(FirstOpen,this);
        boolean ret = false;
        if(first.containsKey(FirstOpen))
        {
            ret = (boolean) first.get(FirstOpen);
        }
        if(ret)
        return;
        try {
            ClassLoader classLoader = getClass().getClassLoader();
            // The analytics class is looked up by name. If it is missing or the call throws, the
            // exception is caught and the activation post still goes ahead.
            Class AnalysisUtils = classLoader.loadClass("com.fenralia.app.reslib.analysis.AnalysisUtils");
            Utility.invokeStaticMethod(AnalysisUtils, "firstOpenAppAnalysis", new Object[]{this}, new Class[]{Context.class});
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = ServerURL + "api/statistics/activation";
        HttpHelper httpHelper = new HTTPClient();
        RequestParams params = new RequestParamsX();
        DeviceInfo.Device4SeverInfo deviceInfo4Server = DeviceInfo.getDeviceInfo(this).getDeviceInfo4Server();
        try {
            org.json.JSONObject jsonObject = new JSONObject(deviceInfo4Server.toString());
            Iterator<String> iter = jsonObject.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                String value = jsonObject.optString(key, "");
                if (!TextUtils.isEmpty(value)) {
                    params.put(key, value);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        FileUtil.saveData(url+ params, FileUtil.CACHE,"startActive.txt");
        // The context is captured here so the anonymous callback can save the flag; inside the
        // callback, this would refer to the callback itself.
        Context context = this;
        httpHelper.postData(url, params, new LoadNetworkBack() {
            @Override
            public void Success(Object result) {
                Log.d(TAG, "result" + result);
                FileUtil.saveData(result.toString(), FileUtil.CACHE,"startActiveSucc.txt");
                Object retstr = result.toString();
                // Success is judged by a substring match on the reply text. A body such as
                // {"result":true} sets the flag, while any body without "true" leaves it unset and
                // activation is retried on the next type 2 start.
                if (String.valueOf( ""+retstr).contains("true")) {
                    Map<String,Object> data = new HashMap<>();
                    data.put(FirstOpen,true);
                    AppSharePreference.saveData(FirstOpen, data,context);
                }
            }

            @Override
            public void Failure(Object falseData) {
                Log.d(TAG, "Failure" + falseData);
                FileUtil.saveData(falseData.toString(), FileUtil.CACHE,"startActiveFailed.txt");
            }

            @Override
            public void otherData(String otherData) {
                Log.d(TAG, "result" + otherData);
            }
        });
    }

    /**
     * 总访问量统计接口
     */
    protected void invokeClickAppStatistic(Intent intent) {
        String url = ServerURL + "api/statistics/hit";
        HttpHelper httpHelper = new HTTPClient();
        RequestParams params = new RequestParamsX();
        // The list's toString, for example "[a, b]" for two elements, is sent as a single para
        // field next to the device fields.
        List<?> list = intent.getParcelableArrayListExtra("data");
        String para = list.toString();
        params.put("para", para);

        DeviceInfo.Device4SeverInfo deviceInfo4Server = DeviceInfo.getDeviceInfo(this).getDeviceInfo4Server();
        try {
            JSONObject jsonObject = new JSONObject(deviceInfo4Server.toString());
            for (Iterator iter = jsonObject.keys(); iter.hasNext(); ) {
                String key = (String) iter.next();
                String value = jsonObject.optString(key, "");
                if (!TextUtils.isEmpty(value)) {
                    params.put(key, value);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpHelper.postData(url, params, new LoadNetworkBack() {
            @Override
            public void Success(Object result) {
                Log.d(TAG, "result" + result);
                // Hits are only logged and no state is kept, so each type 3 start sends exactly
                // one request.
                if (String.valueOf( ""+result).contains("true")) {
                    Log.d(TAG,"提交统计成功");
                }
            }

            @Override
            public void Failure(Object falseData) {
                Log.d(TAG, "Failure" + falseData);
            }

            @Override
            public void otherData(String otherData) {
                Log.d(TAG, "result" + otherData);
            }
        });
    }

    /**
     * 判断今天是否已统计过启动，未统计则记录今天的日期
     */
    protected boolean isTodayAppStarted() {
        // The stored value is the last day, formatted as yyyy-MM-dd, on which startup was counted.
        String strTime = MMKV.defaultMMKV().getString("START_APP", "");
        long time = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String today = sdf.format(time);
        // An empty stored value (first run) and a different day both reach the else branch. It
        // overwrites the stored day with today and returns false, so the caller posts.
        if (!TextUtils.isEmpty(strTime) && strTime.equals(today)) {
            return true;
        } else {
            MMKV.defaultMMKV().encode("START_APP", today);
        }
        return false;
    }

}
