/*
 * Declares a key-value cache contract for strings, string sets, int, long, float, boolean and one
 * serializable type T, plus single-key removal, clearing every entry and destroy.
 */
package com.fenralia.datacollect.cache;

import java.io.Serializable;
import java.util.Set;

/**
 * 对基础类型和可序列化对象的缓存
 *
 * @param <T> 要缓存的可序列化对象的类型
 */
public interface ICacheStrategy<T extends Serializable> {
    void cacheString(String key, String value);

    void cacheStringSet(String key, Set<String> list);

    void cacheInt(String key, int value);

    void cacheLong(String key, long value);

    void cacheFloat(String key, float value);

    void cacheBoolean(String key, boolean value);

    void cacheSerializable(String key, T obj);

    void remove(String key);

    void clear();

    String getString(String key);

    Set<String> getStringSet(String key);

    int getInt(String key);

    long getLong(String key);

    float getFloat(String key);

    boolean getBoolean(String key);

    /**
     * What a missing key yields here is left to each implementation.
     */
    T getSerializable(String key);

    void destroy();
}
