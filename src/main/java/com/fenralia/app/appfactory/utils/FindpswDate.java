/*
 * Sends a password-reset request, made of the username, captcha, both password entries and device
 * info, through DataInvokeUtil.findpsw. The inner LoginReciver set in the constructor delivers the
 * reply to the caller's callback.
 */
package com.fenralia.app.appfactory.utils;

import android.content.Context;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.utils.DeviceInfo;

/**
 * 找回密码
 */
public class FindpswDate extends BaseDataInvoker {
    public FindpswDate(DataInvokeCallBack<BaseMessageReciver> callBack) {
        this.dataReciver = new LoginReciver(callBack);
    }


    public void Findpsw(String username, String captcha, String password1, String password2,  Context context) {
        // Both password entries are forwarded unchanged, together with the server-format device
        // info that is read from context on each call.
        DataInvokeUtil.findpsw(username, captcha, password1, password2, DeviceInfo.getDeviceInfo(context).getDeviceInfo4Server(), this.dataReciver, new BaseMessageReciver());
    }


    class LoginReciver extends BaseDataReciverHandler<BaseMessageReciver> {

        public LoginReciver(DataInvokeCallBack<BaseMessageReciver> invokeCallBack) {
            super(invokeCallBack);
        }
    }
}
