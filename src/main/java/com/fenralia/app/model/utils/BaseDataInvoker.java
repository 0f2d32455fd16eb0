/*
 * Decides whether a subclass's results may still reach its callback: isDisposed combines the
 * disposed flag with whether dataReciver was ever set.
 */
package com.fenralia.app.model.utils;

import com.fenralia.app.assembly.interfaces.IJsonParsable;
import com.fenralia.app.model.BaseDataReciverHandler;

/**
 * 数据调用父类：子类在构造时设置 dataReciver，请求结果经它交给回调；
 * 页面销毁时调用 destory，之后到达的结果被丢弃。
 */
public class BaseDataInvoker<T extends IJsonParsable> {

    protected BaseDataReciverHandler<T> dataReciver;
    private boolean disposed;

    public BaseDataReciverHandler<T> getDataReciver() {
        return dataReciver;
    }

    /**
     * destory 已调用（或没有 dataReciver）：结果不会再交给回调
     */
    public boolean isDisposed() {
        return disposed || dataReciver == null;
    }

    public void destory() {
        // The flag is set before the receiver is destroyed, so isDisposed is already true even if
        // that call throws.
        disposed = true;
        if (dataReciver != null) {
            dataReciver.destory();
        }
    }
}
