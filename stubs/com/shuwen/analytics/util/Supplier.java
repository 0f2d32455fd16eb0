/* Stand-in for the Shuwen analytics SDK's Supplier (not served). */
package com.shuwen.analytics.util;

public interface Supplier<T> {
    T get();
}
