/*
 * Sends a mobile number, a context string and a type to DataInvokeUtil.checkMobileCaptcha for
 * verification. The reply goes through a BaseDataReciverHandler that wraps the caller's callback.
 */
package com.fenralia.app.appfactory.utils;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.reslib.util.DataInvokeUtil;

/**
 * 校验获取短信验证码
 */
public class CheckMobileCaptchaDataInvoker extends BaseDataInvoker {

    public CheckMobileCaptchaDataInvoker(DataInvokeCallBack<BaseMessageReciver> callBack) {
        // The handler is stored in the inherited dataReciver field, which every request on this
        // instance reuses.
        dataReciver = new BaseDataReciverHandler<>(callBack);
    }

    public void checkMobileCaptchaData(String mobile, String context, String type) {
        DataInvokeUtil.checkMobileCaptcha(mobile, context, type, dataReciver, new BaseMessageReciver());
    }
}
