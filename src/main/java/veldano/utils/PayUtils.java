/*
 * Wraps the BeeCloud payment SDK behind a lazily created singleton. Callers set the account with
 * initPaySdk, set up WeChat with initWeChatPay, then call a pay method. Each pay method trims the
 * bill title to a byte budget, fills a BCPay.PayParams for its channel and requests payment
 * asynchronously. The SDK reports back through a BCCallbackImpl, which copies the result into a
 * PayResult and posts it to the main looper, where the caller's IPayCallback gets success, cancel
 * or failure. genBillNum makes millisecond timestamp strings for use as bill numbers.
 */
package veldano.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import veldano.pay.IPayCallback;
import veldano.pay.PayResult;

import cn.beecloud.BCPay;
import cn.beecloud.BeeCloud;
import cn.beecloud.async.BCCallback;
import cn.beecloud.async.BCResult;
import cn.beecloud.entity.BCPayResult;
import cn.beecloud.entity.BCReqParams;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Description: 支付的工具类
 */

public class PayUtils {

    private static final String TAG = PayUtils.class.getSimpleName();

    /**
     * Bound to the main looper, so every IPayCallback call posted through it runs on the UI
     * thread, whatever thread the SDK calls done on.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The pattern yields a 17-digit string: year, month, day, hour, minute, second and
     * millisecond. This one static formatter is shared by every genBillNum call.
     */
    static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA);

    // 未被使用，各支付结果均不做处理
    private BCCallback bcCallback = new BCCallback() {
        @Override
        public void done(BCResult bcResult) {
            final String resultCode = ((BCPayResult) bcResult).getResult();
            final PayResult payResult = (PayResult) bcResult;
            switch (resultCode) {
                case "SUCCESS":
                case "CANCEL":
                case "FAIL":
                case "UNKNOWN":
                case "RESULT_PAYING_UNCONFIRMED":
                case "FAIL_PLUGIN_NOT_INSTALLED":
                case "FAIL_PLUGIN_NEED_UPGRADE":
                case "FAIL_NETWORK_ISSUE":
                case "FAIL_INVALID_PARAMS":
                case "FAIL_ERR_FROM_CHANNEL":
                case "FAIL_EXCEPTION":
                default:
                    break;
            }
        }
    };

    /**
     * The single instance, created on the first getInstance call; getInstance is synchronized so
     * that two threads calling it first at the same time cannot each build one.
     */
    private static PayUtils instance;

    public static synchronized PayUtils getInstance() {
        if (instance == null) {
            instance = new PayUtils();
        }
        return instance;
    }

    //构造函数私有化
    private PayUtils() {
    }

    /**
     * 初始化支付SDK账号
     *
     * @param appId  appId
     * @param secret secret
     */
    public void initPaySdk(String appId, String secret) {
        // Delegates with isTest false, so BeeCloud's sandbox mode is switched off.
        initPaySdk(appId, secret, false);
    }

    /**
     * 初始化支付SDK账号
     *
     * @param appId  appId
     * @param secret secret
     * @param isTest 是否为测试环境
     */
    public void initPaySdk(String appId, String secret, boolean isTest) {
        // A null or empty id or secret only logs an error: nothing is thrown, and any earlier
        // BeeCloud settings are left as they were.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(secret)) {
            Log.e(TAG, "initPaySdk appId or secret is null can not pay please check ");
        } else {
            BeeCloud.setSandbox(isTest);
            BeeCloud.setAppIdAndSecret(appId, secret);
        }
    }

    /**
     * 使用支付宝app支付
     *
     * @param context      context
     * @param billTitle    billTitle
     * @param totalFee     totalFee
     * @param billNum      billNum
     * @param optional     optional
     * @param iPayCallback iPayCallback
     */
    public void payByZhiFuBaoApp(final Context context, String billTitle, final Integer totalFee, final String billNum, Map<String, String> optional, final IPayCallback iPayCallback) {
        BCPay.PayParams aliAppPayParams = new BCPay.PayParams();
        aliAppPayParams.channelType = BCReqParams.BCChannelTypes.ALI_APP;

        //达到32个字节时按48个字节截取
        int orderNameLen = billTitle.getBytes().length;
        if (orderNameLen >= 32) {
            billTitle = StringUtils.subString(billTitle, 48);
        }

        aliAppPayParams.billTitle = billTitle;
        aliAppPayParams.billTotalFee = totalFee;
        aliAppPayParams.billNum = billNum;
        aliAppPayParams.optional = optional;

        // Returns at once. The outcome arrives later through a new BCCallbackImpl that wraps this
        // request's callback.
        BCPay.getInstance(context).reqPaymentAsync(aliAppPayParams, new BCCallbackImpl(iPayCallback));
    }

    /**
     * 使用微信app支付
     *
     * @param context      context
     * @param billTitle    billTitle
     * @param totalFee     totalFee
     * @param billNum      billNum
     * @param optional     optional
     * @param iPayCallback iPayCallback
     */
    public void payByWeChatApp(final Context context, String billTitle, final Integer totalFee, final String billNum, Map<String, String> optional, final IPayCallback iPayCallback) {
        // If WeChat is missing, unsupported, or cannot pay, the method only logs a warning and
        // returns. iPayCallback is never called, so the caller receives no result at all.
        final boolean isWeChatPayAvailable = BCPay.isWXAppInstalledAndSupported() &&
                BCPay.isWXPaySupported();
        if (!isWeChatPayAvailable) {
            Log.w(TAG, "payByWeChatApp weChat pay is not support");
            return;
        }

        final boolean isWeChatPayAvailable1 = BCPay.isWXAppInstalledAndSupported() &&
                BCPay.isWXPaySupported();
        if (isWeChatPayAvailable1) {
            //达到32个字节时按48个字节截取
            int orderNameLen = billTitle.getBytes().length;
            if (orderNameLen >= 32) {
                billTitle = StringUtils.subString(billTitle, 48);
            }
            String billTitleTemp = billTitle;

            BCPay.PayParams wxPayParams = new BCPay.PayParams();
            wxPayParams.channelType = BCReqParams.BCChannelTypes.WX_APP;
            wxPayParams.billTitle = billTitleTemp;
            wxPayParams.billTotalFee = totalFee;
            wxPayParams.billNum = billNum;
            wxPayParams.optional = optional;

            // Asynchronous like the Alipay path; the result comes back through BCCallbackImpl on
            // the main thread.
            BCPay.getInstance(context).reqPaymentAsync(wxPayParams, new BCCallbackImpl(iPayCallback));
        }
    }

    /**
     * 初始化微信支付
     *
     * @param weixinKey weixinKey
     * @return true 表示初始化成功
     */
    public boolean initWeChatPay(Context context, String weixinKey) {
        // The SDK returns a message string, which is logged either way. The method returns true
        // only for a null or empty message; any text means false.
        String wxRet = BCPay.initWechatPay(context, weixinKey);
        // wxRet 为空才表示初始化成功
        Log.d(TAG, "initWeChatPay " + wxRet);
        return TextUtils.isEmpty(wxRet);
    }

    /**
     * @return 以精确到毫秒的当前时间生成的订单号
     */
    public static String genBillNum() {
        // Static, so it needs no instance. Two calls within the same millisecond return equal
        // strings.
        return simpleDateFormat.format(new Date());
    }

    /**
     * Inner (non-static) class, so it can reach mainHandler. One instance is made per payment
     * request and holds that request's callback.
     */
    private class BCCallbackImpl implements BCCallback {
        IPayCallback iPayCallback;

        /**
         * iPayCallback must not be null, or the posted runnable throws on the main thread when it
         * runs.
         */
        public BCCallbackImpl(final IPayCallback iPayCallback) {
            this.iPayCallback = iPayCallback;
        }

        @Override
        public void done(final BCResult bcResult) {
            Log.d(TAG, "done  " + bcResult.toString());
            final BCPayResult bcPayResult = (BCPayResult) bcResult;
            final String resultCode = bcPayResult.getResult();

            // All seven fields are copied on the SDK's callback thread, before posting, so the
            // callback receives this package's own type.
            final PayResult payResult = new PayResult(bcPayResult.getResult(),
                    bcPayResult.getErrCode(),
                    bcPayResult.getErrMsg(),
                    bcPayResult.getDetailInfo(),
                    bcPayResult.getId(),
                    bcPayResult.getUrl(),
                    bcPayResult.getHtml());

            // The result code and PayResult are final locals captured by the runnable, so the
            // values it sees are those read above.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // SUCCESS 回调成功，CANCEL 回调取消，其余结果均按失败回调
                    // switch 里面的参数不能为 null
                    switch (resultCode) {
                        case "SUCCESS":
                            iPayCallback.onSuccess(payResult);
                            break;
                        case "CANCEL":
                            iPayCallback.onCancel(payResult);
                            break;
                        case "FAIL":
                            iPayCallback.onFailed(payResult);
                            break;
                        case "UNKNOWN":
                        case "RESULT_PAYING_UNCONFIRMED":
                        case "FAIL_PLUGIN_NOT_INSTALLED":
                        case "FAIL_PLUGIN_NEED_UPGRADE":
                        case "FAIL_NETWORK_ISSUE":
                        case "FAIL_INVALID_PARAMS":
                        case "FAIL_ERR_FROM_CHANNEL":
                        case "FAIL_EXCEPTION":
                            iPayCallback.onFailed(payResult);
                            break;
                        default:
                            iPayCallback.onFailed(payResult);
                            break;
                    }
                }
            });
        }
    }
}
