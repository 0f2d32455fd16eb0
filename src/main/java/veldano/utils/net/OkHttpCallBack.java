package veldano.utils.net;

/**
 * 支付接口回调，在主线程执行：onSuccess 收到响应体字符串；
 * onFailed 收到非 2xx 的响应体，或网络异常的说明
 */
public abstract class OkHttpCallBack {
    public abstract void onSuccess(Object obj);

    /**
     * obj is the error body, or the exception's message, which may be null.
     */
    public abstract void onFailed(Object obj);
}
