/*
 * Payment result type handed to IPayCallback; each constructor passes its arguments unchanged to
 * the matching BCPayResult constructor and adds no state. PayUtils builds one with the
 * seven-argument form by copying every field of the SDK's result.
 */
package veldano.pay;

import cn.beecloud.entity.BCPayResult;

public class PayResult extends BCPayResult {
    public PayResult(String result, Integer errCode, String errMsg, String detailInfo) {
        super(result, errCode, errMsg, detailInfo);
    }

    public PayResult(String result, Integer errCode, String errMsg, String detailInfo, String id) {
        super(result, errCode, errMsg, detailInfo, id);
    }

    public PayResult(String result, Integer errCode, String errMsg, String detailInfo, String id, String url, String html) {
        super(result, errCode, errMsg, detailInfo, id, url, html);
    }
}
