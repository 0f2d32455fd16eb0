/*
 * Sends a request through DataInvokeUtil.modifyphone to change a user's mobile number, with a
 * verification code, the token, push device and device info. The inner LoginReciver set in the
 * constructor forwards the reply to the caller's callback.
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
 * 修改手机号
 */
public class ModifyPhoneDate extends BaseDataInvoker {
    public ModifyPhoneDate(DataInvokeCallBack<BaseMessageReciver> callBack) {
        this.dataReciver = new LoginReciver(callBack);
    }


    public void modifyphone(String userid, String token, String newMobile, String code, String push_device, Context context) {
        // The device info is read from context on every call rather than kept on the instance. The
        // new number and code are sent as given.
        DataInvokeUtil.modifyphone(userid, token, newMobile, code, push_device, DeviceInfo.getDeviceInfo(context).getDeviceInfo4Server(), this.dataReciver, new BaseMessageReciver());
    }

    class LoginReciver extends BaseDataReciverHandler<BaseMessageReciver> {

        public LoginReciver(DataInvokeCallBack<BaseMessageReciver> invokeCallBack) {
            super(invokeCallBack);
        }
    }
}
