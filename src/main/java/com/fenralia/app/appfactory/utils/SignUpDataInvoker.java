/*
 * Sends a sign-up request through DataInvokeUtil and reports the parsed BaseMessageReciver to the
 * constructor's callback. A device description built from the given Context is added to the user's
 * fields.
 */
package com.fenralia.app.appfactory.utils;

import android.content.Context;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.utils.DeviceInfo;

public class SignUpDataInvoker extends BaseDataInvoker {


    public SignUpDataInvoker(DataInvokeCallBack<BaseMessageReciver> callBack) {
        dataReciver = new SignUpDataHandler(callBack);
    }

    /**
     * Only binds the type parameter of BaseDataReciverHandler; it adds no behaviour.
     */
    class SignUpDataHandler extends BaseDataReciverHandler<BaseMessageReciver> {
        public SignUpDataHandler(DataInvokeCallBack<BaseMessageReciver> callBack) {
            super(callBack);
        }
    }

    public void signUp(String mobile, String password, String repassword, String recode, String interCode, String token, Context context) {

        // Here the device description goes before the token, the reverse of the order used in
        // RestPswDate.restpsw.
        DataInvokeUtil.signUp(mobile, password, repassword, recode, interCode, DeviceInfo.getDeviceInfo(context).getDeviceInfo4Server(), token, dataReciver, new BaseMessageReciver());
    }

}
