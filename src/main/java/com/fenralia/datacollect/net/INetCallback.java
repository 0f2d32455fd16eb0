/*
 * An OkHttp Callback that also receives the payload of its request.
 */
package com.fenralia.datacollect.net;

import okhttp3.Callback;

/**
 * 上报请求的回调；setData 在请求发出前传入本次上报的数据，便于失败时重试
 */
public interface INetCallback<T> extends Callback {
    void setData(T data);
}
