/* Stand-in for Alibaba godeye's KeyedCommand (not served): a value under a key, equal by both. */
package com.taobao.tao.log.godeye.common.util.tuple;

import java.util.Objects;

public final class KeyedCommand<T> {
    private final String key;
    private final T value;

    private KeyedCommand(String key, T value) {
        this.key = key;
        this.value = value;
    }

    public static <T> KeyedCommand<T> of(String key, T value) {
        return new KeyedCommand<>(key, value);
    }

    public String getKey() {
        return key;
    }

    public T getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof KeyedCommand)) return false;
        KeyedCommand<?> other = (KeyedCommand<?>) o;
        return Objects.equals(key, other.key) && Objects.equals(value, other.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, value);
    }
}
