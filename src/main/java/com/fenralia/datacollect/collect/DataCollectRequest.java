/*
 * Static entry points for the app, each forwarding to the DataCollectManager singleton.
 * initDataCollect must run first because it fills the static manager field that every other method
 * dereferences. The numbered comments give the intended call order, starting with onAppInitEvent
 * after a successful init.
 */
package com.fenralia.datacollect.collect;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public class DataCollectRequest {

    private static DataCollectManager dataCollectManager ;

    //app初始化
    public static void initDataCollect(Application application, String appId, String appSecret, String channel, String serviceCode, String serviceName) throws RuntimeException{
        // Calling this again reuses the same singleton and runs appInit on it again.
        dataCollectManager = DataCollectManager.getDataCollectManager();
        dataCollectManager.appInit(application, appId, appSecret, channel, serviceCode, serviceName);
    }
    //１、app初始化成功后调用
    public static void onAppInitEvent(){
        dataCollectManager.onAppInitEvent();
    }

    /**
     * 2、注册app后台心跳数据提供者
     * {@link IAppBeatDataProvider}
     */
    public static void registerAppBeat(IAppBeatDataProvider provider){
        dataCollectManager.registerAppBeat(provider);
    }

    /**
     * 3、注册app前台页面心跳数据提供者
     * {@link IPageBeatDataProvider }
     */
    public static void registerPageBeat(IPageBeatDataProvider provider){
        dataCollectManager.registerPageBeat(provider);
    }

    /**
     * 取消关联后，会断开这个页面，同时一个页面只会关联一个。
     */
    public static void unRegisterPageBeat(IPageBeatDataProvider provider){
        // Has effect only when provider is the page currently registered.
        dataCollectManager.unregisterPageBeat(provider);
    }

    /**
     * 4、用户触发操作事件
     */

    public static void onButtonClick(String pageName ,Map<String ,String> map){
        dataCollectManager.onButtonClick(pageName,map);
    }

    /**
     * 5、页面加载事件
     */
    public static void onPageStartEvent(String pageName ,Map<String ,String > map){
        dataCollectManager.onPageStartEvent(pageName,map);
    }
    /**
     * 6、页面关闭事件
     */

    public static void onPageCloseEvent(String pageName ,Map<String ,String> map){
        dataCollectManager.onPageCloseEvent(pageName,map);
    }

    /**
     * 7、注册球员事件
     */
    public static void onRegistEvent(Map<String ,String> map){
        dataCollectManager.onRegistEvent(map);
    }
    /**
     * 7、注册球员事件
     */
    public static void onRegistEvent(String type,String deviceId ,String registerId,String nickname,String channel){
        // Packs the registration fields into a map: nickname travels as registerName and channel
        // as registerChannel. The manager then wraps the whole map as JSON under vData.
        Map<String ,String> map = new HashMap<>();
        map.put("type",type);
        map.put("registerId",registerId);
        map.put("deviceId",deviceId);
        map.put("registerName",nickname);
        map.put("registerChannel",channel);
        dataCollectManager.onRegistEvent(map);
    }
    /**
     * 8、用户触发自定义事件
     */
    public static void onCustomEvent(Map<String ,String> map){
        dataCollectManager.onCustomEvent(map);
    }

}
