/*
 * Contract for an event collector. It is initialized once through appInit; each event kind then
 * takes a payload T and a callback typed on EventParams. onReportEvent resends an already built
 * EventParams, and updateConfig applies a new IConfig to the collector.
 */
package com.fenralia.datacollect.collect;

import android.app.Application;

import com.fenralia.datacollect.collect.config.IConfig;
import com.fenralia.datacollect.datamodel.EventParams;
import com.fenralia.datacollect.net.INetCallback;

/**
 * 数据采集接口
 */

 interface IDataCollect<T> {

    void appInit(Application app, String appSecret, String appKey, String channel, String serviceCode, String serviceName);

    void onAppInitEvent(INetCallback<EventParams> callback);

    void onButtonClick(T data, INetCallback<EventParams> callback);

    void onCustomEvent(T data, INetCallback<EventParams> callback);

    void onPageStartEvent(T data, INetCallback<EventParams> callback);

    void onPageCloseEvent(T data, INetCallback<EventParams> callback);

    void onPageBeatEvent(T data,INetCallback<EventParams> callback);

    void onAppBeatEvent(T data, INetCallback<EventParams> callback);

    void onRegistEvent(T data, INetCallback<EventParams> callback);

    void onReportEvent(EventParams eventParams ,INetCallback<EventParams > callback);

    void updateConfig(IConfig config);

}
