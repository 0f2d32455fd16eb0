/*
 * Stand-in for the BeeCloud pay SDK's BCPay (not served; a payment service). Payments are not
 * rebuilt: every payment request answers unpaid, a FAIL result (errCode ERR_NO_PAY_SERVICE)
 * delivered on the main thread, unless a test has set another result with setResultForTest.
 * WeChat's presence is asked of the served WeChat SDK, with the app id given to initWechatPay.
 */
package cn.beecloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import cn.beecloud.async.BCCallback;
import cn.beecloud.entity.BCPayResult;
import cn.beecloud.entity.BCReqParams;

public class BCPay {
    /** errCode of the unpaid answer: there is no pay service in this build. */
    public static final int ERR_NO_PAY_SERVICE = -1;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static BCPay instance;
    private static IWXAPI wxApi;
    private static String resultForTest;

    /** One payment request. */
    public static class PayParams {
        public BCReqParams.BCChannelTypes channelType;
        public String billTitle;
        /** In fen. */
        public Integer billTotalFee;
        public String billNum;
        public Map<String, String> optional;
    }

    private BCPay() {
    }

    public static synchronized BCPay getInstance(Context context) {
        if (instance == null) instance = new BCPay();
        return instance;
    }

    /** Registers the app with WeChat; null when that worked, else the reason. */
    public static synchronized String initWechatPay(Context context, String wechatAppId) {
        if (TextUtils.isEmpty(wechatAppId)) return "no WeChat app id";
        IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), wechatAppId, false);
        if (!api.registerApp(wechatAppId)) return "WeChat refused the app id";
        wxApi = api;
        return null;
    }

    public static synchronized boolean isWXAppInstalledAndSupported() {
        return wxApi != null && wxApi.isWXAppInstalled();
    }

    public static synchronized boolean isWXPaySupported() {
        return wxApi != null && wxApi.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
    }

    /** For tests only: the result every later payment answers (null: unpaid again). */
    public static synchronized void setResultForTest(String result) {
        resultForTest = result;
    }

    public void reqPaymentAsync(final PayParams params, final BCCallback callback) {
        final String forced;
        synchronized (BCPay.class) {
            forced = resultForTest;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) return;
                if (forced != null) {
                    callback.done(new BCPayResult(forced, 0, forced, "set by a test", params.billNum));
                } else {
                    callback.done(new BCPayResult(BCPayResult.RESULT_FAIL, ERR_NO_PAY_SERVICE,
                            "payment service not available", "no pay service in this build"));
                }
            }
        });
    }
}
