/*
 * Builds and sends analytics events. Each event method checks initialization, creates common
 * request parameters and fills an EventBody with shared fields: time, location, tenant, session,
 * user, network and a device id. It then sets the event type and a data map, serializes the body
 * to JSON with Gson into the parameters and posts them through DataCollectNetInvoker. Most methods
 * then pass their data map to Transfer with an event label, while onButtonClick passes its parsed
 * vData map. onReportEvent skips all of this and posts parameters the caller already built.
 */
package com.fenralia.datacollect.collect;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenralia.datacollect.collect.config.DataCollectConfig;
import com.fenralia.datacollect.datamodel.DeviceInfo;
import com.fenralia.datacollect.datamodel.EventBody;
import com.fenralia.datacollect.datamodel.EventParams;
import com.fenralia.datacollect.datamodel.EventType;
import com.fenralia.datacollect.net.DataCollectNetInvoker;
import com.fenralia.datacollect.net.INetCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is used to report user behavior to the server
 * The report of user behavior is sent to the service as three parts.
 * common parameter;
 * device information;
 * user behavior information
 */
class DataCollectImpl extends DataCollect<Map<String, String>> {
    /**
     * One Gson instance reused to serialize every event body and to parse vData in onButtonClick.
     */
    private Gson gson = new Gson();

    /**
     * 此接口会将APP的基本信息和设备的基本信息都上传上去
     */
    @Override
    public void onAppInitEvent(INetCallback<EventParams> callback) {
        // Runs the base check first, which throws before appInit and makes sure mDeviceInfo exists
        // before the device map reads it.
        super.onAppInitEvent(callback);
        EventParams eventParams = EventParams.generateCommonParams();
        EventBody<HashMap<String, String>> eventBody = generateCommonEventBody();
        eventBody.setEventType(EventType.onAppInitEvent);
        // This event's data is the full device and app map, not the short five-field app map the
        // other events use.
        HashMap<String, String> deviceInfoMap = generateDeviceInfoMap();
        eventBody.setData(deviceInfoMap);
        eventParams.setBody(gson.toJson(eventBody)); //设置body部分
        DataCollectNetInvoker.postAppCollectData(eventParams, callback);
        // The channel tracker receives the same map that was sent, labelled with the event name.
        Transfer.getInstace().eventTrackOfChannel(deviceInfoMap, "onAppInitEvent");
    }

    /**
     * 上报应用心跳事件
     */
    @Override
    public void onAppBeatEvent(Map<String, String> stringStringMap, INetCallback<EventParams> callback) {
        // Throws before appInit, before any request is built.
        checkInit();
        EventParams eventParams = EventParams.generateCommonParams();
        EventBody<Map<String, String>> eventBody = generateCommonEventBody();
        eventBody.setEventType(EventType.onAppBeatEvent);
        HashMap<String, String> dataMap = generateDefaultAppInfoMap();
        // Caller entries are merged after the defaults, so they win on equal keys: passing
        // {device=X} replaces the model value with X. A null or empty map sends only the defaults.
        if (stringStringMap != null && stringStringMap.size() != 0) {
            dataMap.putAll(stringStringMap);
        }
        eventBody.setData(dataMap);
        eventParams.setBody(gson.toJson(eventBody)); //设置body部分
        DataCollectNetInvoker.postAppCollectData(eventParams, callback);
        Transfer.getInstace().eventTrackOfChannel(dataMap, "onAppBeatEvent");
    }

    @Override
    public void onButtonClick(Map<String, String> stringStringMap, INetCallback<EventParams> callback) {
        checkInit();
        EventParams eventParams = EventParams.generateCommonParams();
        EventBody<Map<String, String>> eventBody = generateCommonEventBody();
        eventBody.setEventType(EventType.onButtonClick);
        // Uses the Object-valued map so the parsed vData map can be stored as a nested value.
        HashMap dataMap = generateDefaultAppInfoMap2();
        if (stringStringMap != null && stringStringMap.size() != 0) {
            // Only pageName is taken from the caller map, and every other key except vData is
            // ignored. A non-empty map without pageName stores a null value.
            dataMap.put("pageName", stringStringMap.get("pageName"));
        }
        // vData 为 JSON 字符串，解析后作为嵌套对象上传
        String vDataJson = stringStringMap != null ? stringStringMap.get("vData") : null;
        // Gson fills a raw HashMap, so JSON numbers arrive as Double and nested objects as maps
        // despite the declared String values. For example the vData text {"id":"b1"} becomes the
        // map {id=b1}, which toJson then writes as a nested object instead of an escaped string.
        HashMap<String, String> stringHashMap = (HashMap<String, String>) gson.fromJson(vDataJson, HashMap.class);
        dataMap.put("vData", stringHashMap);
        eventBody.setData(dataMap);
        eventParams.setBody(gson.toJson(eventBody)); //设置body部分
        DataCollectNetInvoker.postAppCollectData(eventParams, callback);
        // Unlike the other events, the channel tracker gets only the parsed vData map, not
        // dataMap.
        Transfer.getInstace().eventTrackOfChannel(stringHashMap, "onbottonclick");
    }

    /**
     * 上报页面心跳事件
     */
    @Override
    public void onPageBeatEvent(Map<String, String> stringStringMap, INetCallback<EventParams> callback) {
        checkInit();
        EventParams eventParams = EventParams.generateCommonParams();
        EventBody<Map<String, String>> eventBody = generateCommonEventBody();
        eventBody.setEventType(EventType.onPageBeatEvent);
        HashMap<String, String> dataMap = generateDefaultAppInfoMap();
        // Same merge rule as onAppBeatEvent: caller keys override the five defaults.
        if (stringStringMap != null && stringStringMap.size() != 0) {
            dataMap.putAll(stringStringMap);
        }
        eventBody.setData(dataMap);
        eventParams.setBody(gson.toJson(eventBody)); //设置body部分

        DataCollectNetInvoker.postAppCollectData(eventParams, callback);
        Transfer.getInstace().eventTrackOfChannel(dataMap, "onPageBeatEvent");
    }

    /**
     * 上报页面开始事件
     */
    @Override
    public void onPageStartEvent(Map<String, String> stringStringMap, INetCallback<EventParams> callback) {
        checkInit();
        EventParams eventParams = EventParams.generateCommonParams();
        EventBody<Map<String, String>> eventBody = generateCommonEventBody();
        eventBody.setEventType(EventType.onPageStartEvent);
        HashMap<String, String> dataMap = generateDefaultAppInfoMap();
        if (stringStringMap != null && stringStringMap.size() != 0) {
            dataMap.putAll(stringStringMap);
        }
        eventBody.setData(dataMap);
        eventParams.setBody(gson.toJson(eventBody)); //设置body部分

        DataCollectNetInvoker.postAppCollectData(eventParams, callback);
        Transfer.getInstace().eventTrackOfChannel(dataMap, "onPageStartEvent");

    }

    /**
     * 上报页面关闭事件
     */
    @Override
    public void onPageCloseEvent(Map<String, String> stringStringMap, INetCallback<EventParams> callback) {
        checkInit();
        EventParams eventParams = EventParams.generateCommonParams();
        EventBody<Map<String, String>> eventBody = generateCommonEventBody();
        eventBody.setEventType(EventType.onPageCloseEvent);
        HashMap<String, String> dataMap = generateDefaultAppInfoMap();
        if (stringStringMap != null && stringStringMap.size() != 0) {
            dataMap.putAll(stringStringMap);
        }
        eventBody.setData(dataMap);
        eventParams.setBody(gson.toJson(eventBody)); //设置body部分

        DataCollectNetInvoker.postAppCollectData(eventParams, callback);
        Transfer.getInstace().eventTrackOfChannel(dataMap, "onPageCloseEvent");

    }

    /**
     * 上报事件
     */
    @Override
    public void onReportEvent(EventParams eventParams, INetCallback<EventParams> callback) {
        // Posts the caller's parameters as they are, with no init check, no common body fields and
        // no channel tracking.
        DataCollectNetInvoker.postAppCollectData(eventParams, callback);
    }

    /**
     * 上报注册事件
     */
    @Override
    public void onRegistEvent(Map<String, String> stringStringMap, INetCallback<EventParams> callback) {
        checkInit();
        EventParams eventParams = EventParams.generateCommonParams();
        EventBody<Map<String, String>> eventBody = generateCommonEventBody();
        // Registration data goes out under the onUserRegisterEvent type, while the channel label
        // below is onRegistEvent.
        eventBody.setEventType(EventType.onUserRegisterEvent);
        HashMap<String, String> dataMap = generateDefaultAppInfoMap();
        if (stringStringMap != null && stringStringMap.size() != 0) {
            dataMap.putAll(stringStringMap);
        }
        eventBody.setData(dataMap);
        eventParams.setBody(gson.toJson(eventBody)); //设置body部分
        DataCollectNetInvoker.postAppCollectData(eventParams, callback);
        Transfer.getInstace().eventTrackOfChannel(dataMap, "onRegistEvent");

    }

    /**
     * 自定义事件
     */
    @Override
    public void onCustomEvent(Map<String, String> stringStringMap, INetCallback<EventParams> callback) {
        checkInit();
        EventParams eventParams = EventParams.generateCommonParams();
        EventBody<Map<String, String>> eventBody = generateCommonEventBody();
        eventBody.setEventType(EventType.onPageCloseEvent);
        HashMap<String, String> dataMap = generateDefaultAppInfoMap();
        if (stringStringMap != null && stringStringMap.size() != 0) {
            dataMap.putAll(stringStringMap);
        }
        eventBody.setData(dataMap);
        eventParams.setBody(gson.toJson(eventBody)); //设置body部分
        DataCollectNetInvoker.postAppCollectData(eventParams, callback);
        Transfer.getInstace().eventTrackOfChannel(dataMap, "onCustomEvent");

    }

    /**
     * 生成EventBody的公共部分
     */
    private <T> EventBody<T> generateCommonEventBody() {
        // Reads the platform from the current AppInfo, so mAppInfo must already have been set by
        // appInit or updateConfig.
        return generateCommonEventBody(mAppInfo.getPlatform());
    }

    /**
     * 生成EventBody的公共部分
     *
     * @param platform 发布平台
     */
    private <T> EventBody<T> generateCommonEventBody(String platform) {
        EventBody<T> eventBody = new EventBody<>();
        // Event time in epoch milliseconds, taken when the body is built, not when it is sent.
        eventBody.setDateTime(System.currentTimeMillis());
        // Longitude and latitude come from the global DataCollectConfig; an empty or null value is
        // sent as an empty string.
        eventBody.setLongitude(TextUtils.isEmpty(DataCollectConfig.getConfig().getLongitude()) ? "" :
                DataCollectConfig.getConfig().getLongitude());
        eventBody.setLatitude(TextUtils.isEmpty(DataCollectConfig.getConfig().getLatitude()) ? "" :
                DataCollectConfig.getConfig().getLatitude());
        eventBody.setTenantId(mAppInfo.getTenantId());
        eventBody.setAppkey(mAppInfo.getAppKey());
        eventBody.setSessionId(mAppInfo.getSessionId());
        eventBody.setPlatform(platform);
        eventBody.setSdkVersion(mAppInfo.getSdkVersion());
        eventBody.setUserId(mAppInfo.getUserId());
        eventBody.setSalt(mAppInfo.getSalt());
        // IP and network type are looked up on each event through static DeviceInfo helpers.
        eventBody.setIp(DeviceInfo.getIpAddress(mApplication));
        eventBody.setNetwork(DeviceInfo.getNetworkType(mApplication));
        // The device id is the IMEI text followed directly by the Wi-Fi MAC with no separator:
        // IMEI 123 and MAC ab give 123ab.
        eventBody.setDeviceId(mDeviceInfo.getImei() + mDeviceInfo.getWifiMAC());
        return eventBody;
    }

    /**
     * 生成设备信息Map，用于上传
     */
    private HashMap<String, String> generateDeviceInfoMap() {
        HashMap<String, String> deviceInfoMap = new HashMap<>();
        deviceInfoMap.put("product", mDeviceInfo.getProduct());
        deviceInfoMap.put("device", mDeviceInfo.getDevice());
        deviceInfoMap.put("wifiMAC", mDeviceInfo.getWifiMAC());//wifi物理地址
        // tablet here and newInstall below are turned into text by appending an empty string, so a
        // value true is sent as "true".
        deviceInfoMap.put("tablet", mDeviceInfo.getTablet() + "");//是否pad
        deviceInfoMap.put("osVersion", mDeviceInfo.getOsVersion());
        deviceInfoMap.put("language", mDeviceInfo.getLanguage());
        deviceInfoMap.put("phoneType", mDeviceInfo.getPhoneType());
        deviceInfoMap.put("imei", mDeviceInfo.getImei());
        deviceInfoMap.put("imsi", mDeviceInfo.getImsi());
        deviceInfoMap.put("mccmnc", mDeviceInfo.getMccmnc());

        deviceInfoMap.put("newInstall", mAppInfo.getNewInstall() + "");//是否首次安装
        deviceInfoMap.put("versionCode", mAppInfo.getVersionCode());
        deviceInfoMap.put("versionName", mAppInfo.getVersionName());
        deviceInfoMap.put("appName", mAppInfo.getAppName());
        deviceInfoMap.put("sessionId", mAppInfo.getSessionId());
        return deviceInfoMap;
    }

    /**
     * Five default fields for most events; the device key holds the value from getModel(), while
     * the device map above uses getDevice().
     */
    private HashMap<String, String> generateDefaultAppInfoMap() {
        HashMap<String, String> appInfoMap = new HashMap<>();
        appInfoMap.put("versionCode", mAppInfo.getVersionCode());
        appInfoMap.put("versionName", mAppInfo.getVersionName());
        appInfoMap.put("appName", mAppInfo.getAppName());
        appInfoMap.put("product", mDeviceInfo.getProduct());
        appInfoMap.put("device", mDeviceInfo.getModel());
        return appInfoMap;
    }

    /**
     * Same five keys as generateDefaultAppInfoMap but with Object values, so onButtonClick can add
     * a nested map.
     */
    private HashMap<String, Object> generateDefaultAppInfoMap2() {
        HashMap<String, Object> appInfoMap = new HashMap<>();
        appInfoMap.put("versionCode", mAppInfo.getVersionCode());
        appInfoMap.put("versionName", mAppInfo.getVersionName());
        appInfoMap.put("appName", mAppInfo.getAppName());
        appInfoMap.put("product", mDeviceInfo.getProduct());
        appInfoMap.put("device", mDeviceInfo.getModel());
        return appInfoMap;
    }
}
