/*
 * Sends a nickname change for a user through DataInvokeUtil.modifynickname, along with the token,
 * push device and device info. The reply goes to the caller's callback through the inner
 * SignUpDataHandler, which the constructor sets as dataReciver.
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
 * 修改用户昵称
 */
public class ModifyNickNameDate extends BaseDataInvoker {
    public ModifyNickNameDate(DataInvokeCallBack<BaseMessageReciver> callBack) {
        this.dataReciver = new SignUpDataHandler(callBack);
    }

    /**
     * Only binds BaseMessageReciver to BaseDataReciverHandler and adds no behaviour of its own.
     */
    class SignUpDataHandler extends BaseDataReciverHandler<BaseMessageReciver> {
        public SignUpDataHandler(DataInvokeCallBack<BaseMessageReciver> invokeCallBack) {
            super(invokeCallBack);
        }
    }

    public void modifynickname(String userid, String token, String newName, String push_device, Context context) {
        // The device info is read from context on every call, not stored with the instance.
        DataInvokeUtil.modifynickname(userid, token, newName, push_device, DeviceInfo.getDeviceInfo(context).getDeviceInfo4Server(), this.dataReciver, new BaseMessageReciver());
    }
}
