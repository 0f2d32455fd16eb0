/*
 * Receives a payment outcome; PayUtils calls one method per result on the main thread.
 */
package veldano.pay;

import cn.beecloud.entity.BCPayResult;

/**
 * 支付成功失败回调
 */

public interface IPayCallback {
    void onSuccess(BCPayResult payResult);

    void onFailed(BCPayResult payResult);

    void onCancel(BCPayResult payResult);
}
