/*
 * Stand-in for the Baidu wallet SDK's BeanRequestCache (not served): pay requests kept in memory
 * by key, so that the screens of one pay flow can hand them on.
 */
package com.baidu.wallet.core.beans;

import java.util.HashMap;
import java.util.Map;

public class BeanRequestCache {
    private static final BeanRequestCache INSTANCE = new BeanRequestCache();
    private final Map<String, Object> requests = new HashMap<>();

    public static BeanRequestCache getInstance() {
        return INSTANCE;
    }

    public synchronized void addBeanRequestToCache(String key, Object request) {
        requests.put(key, request);
    }

    public synchronized Object getBeanRequestFromCache(String key) {
        return requests.get(key);
    }
}
