/*
 * Requests an SMS verification code for a mobile number and type through
 * DataInvokeUtil.getMobileCaptcha. The inner GetMobileCaptchaHandler, set as dataReciver in the
 * constructor, passes the reply to the caller's callback.
 */
package com.fenralia.app.appfactory.utils;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.reslib.util.DataInvokeUtil;

/**
 * 获取手机验证码
 */
public class GetMobileCaptchaDataInvoker extends BaseDataInvoker {

    public GetMobileCaptchaDataInvoker(DataInvokeCallBack<BaseMessageReciver> callBack) {
        dataReciver = new GetMobileCaptchaHandler(callBack);
    }

    public void getMobileCaptcha(String mobile, String type) {
        DataInvokeUtil.getMobileCaptcha(mobile, type, dataReciver, new BaseMessageReciver());
    }

    /**
     * Adds nothing to BaseDataReciverHandler; it only binds the type to BaseMessageReciver.
     */
    class GetMobileCaptchaHandler extends BaseDataReciverHandler<BaseMessageReciver> {
        public GetMobileCaptchaHandler(DataInvokeCallBack<BaseMessageReciver> invokeCallBack) {
            super(invokeCallBack);
        }
    }
}
