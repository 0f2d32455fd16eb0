/* Stand-in for Alibaba EMAS update's Processor (not served): one step of the update pipeline. */
package com.taobao.update.common.framework;

public interface Processor<T> {
    void execute(T task);
}
