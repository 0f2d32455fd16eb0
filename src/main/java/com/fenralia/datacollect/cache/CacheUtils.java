/*
 * Wraps one ICacheStrategy and forwards every cache read, write, removal, clear and destroy call
 * to it unchanged, so callers hold a single object whose storage backend is chosen at run time.
 * Because it implements the same interface, it can itself be passed wherever a strategy is
 * expected. setCacheStrategy must be called before any other method, since none of the others set
 * or test the field.
 */
package com.fenralia.datacollect.cache;

import java.io.Serializable;
import java.util.Set;

public class CacheUtils<T extends Serializable> implements ICacheStrategy<T> {
    /**
     * The backend that receives every call; it stays null until setCacheStrategy is called.
     */
    private ICacheStrategy<T> cacheStrategy;

    public void setCacheStrategy(ICacheStrategy<T> cacheStrategy) {
        this.cacheStrategy = cacheStrategy;
        // The check runs after the assignment, so passing null throws and leaves the field null.
        checkNull();
    }

    private void checkNull() {
        if (cacheStrategy == null) {
            throw new RuntimeException("cacheStrategy is null please set before use ");
        }
    }
    @Override
    public void cacheString(String key, String value) {
        // Each method below is a plain pass-through with no checks of its own, so return values
        // and the defaults given for missing keys all come from the chosen strategy.
        cacheStrategy.cacheString(key, value);
    }

    @Override
    public void cacheStringSet(String key, Set<String> value) {
        cacheStrategy.cacheStringSet(key, value);
    }

    @Override
    public void cacheInt(String key, int value) {
        cacheStrategy.cacheInt(key, value);
    }

    @Override
    public void cacheLong(String key, long value) {
        cacheStrategy.cacheLong(key, value);
    }

    @Override
    public void cacheFloat(String key, float value) {
        cacheStrategy.cacheFloat(key, value);
    }

    @Override
    public void cacheBoolean(String key, boolean value) {
        cacheStrategy.cacheBoolean(key, value);
    }

    @Override
    public void cacheSerializable(String key, T value) {
        cacheStrategy.cacheSerializable(key, value);
    }

    @Override
    public void remove(String key) {
        cacheStrategy.remove(key);
    }

    @Override
    public void clear() {
        cacheStrategy.clear();
    }

    @Override
    public String getString(String key) {
        return cacheStrategy.getString(key);
    }

    @Override
    public Set<String> getStringSet(String key) {
        return cacheStrategy.getStringSet(key);
    }

    @Override
    public int getInt(String key) {
        return cacheStrategy.getInt(key);
    }

    @Override
    public long getLong(String key) {
        return cacheStrategy.getLong(key);
    }

    @Override
    public float getFloat(String key) {
        return cacheStrategy.getFloat(key);
    }

    @Override
    public boolean getBoolean(String key) {
        return cacheStrategy.getBoolean(key);
    }

    @Override
    public T getSerializable(String key) {
        return cacheStrategy.getSerializable(key);
    }

    @Override
    public void destroy() {
        cacheStrategy.destroy();
    }
}
