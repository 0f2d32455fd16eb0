/*
 * Sends a password-reset request through DataInvokeUtil and reports the parsed BaseMessageReciver
 * to the constructor's callback. The request also carries a device description taken from the
 * given Context.
 */
package com.fenralia.app.appfactory.utils;

import android.content.Context;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.utils.DeviceInfo;

public class RestPswDate extends BaseDataInvoker {


    public RestPswDate(DataInvokeCallBack<BaseMessageReciver> callBack) {
        dataReciver = new LoginReciver(callBack);
    }

    /**
     * Adds nothing to BaseDataReciverHandler; it only fixes the type parameter.
     */
    class LoginReciver extends BaseDataReciverHandler<BaseMessageReciver> {
        public LoginReciver(DataInvokeCallBack<BaseMessageReciver> callBack) {
            super(callBack);
        }
    }

    public void restpsw(String mobile, String recode, String uid, String psw, String surepsw, String token, Context context) {

        // The context is used only to build the device description. That value goes after the
        // token in the argument list, an order that differs from signUp in SignUpDataInvoker.
        DataInvokeUtil.restpsw(mobile, recode, uid, psw, surepsw, token, DeviceInfo.getDeviceInfo(context).getDeviceInfo4Server(), dataReciver, new BaseMessageReciver());
    }

}
