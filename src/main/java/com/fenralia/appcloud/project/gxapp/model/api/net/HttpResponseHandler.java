/*
 * Adapts xUtils string callbacks to a simpler contract: a successful response string is wrapped in
 * NetMessage before it reaches the subclass, cancellation is ignored, and completion is forwarded
 * to onFinish.
 */
package com.fenralia.appcloud.project.gxapp.model.api.net;

import org.xutils.common.Callback;

public abstract class HttpResponseHandler implements Callback.CommonCallback<String> {

    /**
     * @param result 网络请求对象
     */
    public abstract void onSuccess(NetMessage result);

    /**
     * @param ex 异常信息
     */
    public abstract void onError(Throwable ex);
    /**
     * 请求结束
     */
    public abstract void onFinish();

    @Override
    public void onSuccess(String result) {
        //将返回字符串封装为NetMessage
        onSuccess(new NetMessage(result));
    }
    /**
     * The isOnCallback flag is dropped, so subclasses handle every failure the same way.
     */
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        //统一处理网络状态异常
        onError(ex);
    }
    @Override
    public void onCancelled(Callback.CancelledException cex) {
        //取消请求时不做处理
    }
    @Override
    public void onFinished() {
        //网络请求完成调用此方法
       onFinish();
    }
}
