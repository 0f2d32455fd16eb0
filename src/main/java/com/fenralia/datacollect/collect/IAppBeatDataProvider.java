/*
 * Supplies custom key-value data for each periodic app beat event.
 */
package com.fenralia.datacollect.collect;

import java.util.Map;

/**
 * app进入后台时获取app数据提供者
 */
public interface IAppBeatDataProvider {

    Map<String,String> getCustomAppBeatData();
}
