/*
 * Sends three login-related requests through DataInvokeUtil: password sign-in, login-info refresh
 * and SMS-code login. All three share one LoginReciver, created in the constructor, that forwards
 * replies to the caller's callback. Because that handler is shared, the replies from every request
 * made on one instance reach the same callback.
 */
package com.fenralia.app.appfactory.utils;

import android.content.Context;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.utils.DeviceInfo;

/**
 * 登录
 */
public class LoginDataInvoker extends BaseDataInvoker {
    public LoginDataInvoker(DataInvokeCallBack<BaseMessageReciver> callBack) {
        this.dataReciver = new LoginReciver(callBack);
    }

    public void signIn(String username, String password, String push_device, Context context) {
        // This adds the app version from the server config and the device info, both read from
        // context. The two arguments between them are passed as null.
        DataInvokeUtil.signIn(username, password, push_device,AppFactoryGlobalConfig.getAppServerConfigInfo(context).getVersion(),null,null, DeviceInfo.getDeviceInfo(context).getDeviceInfo4Server(), this.dataReciver, new BaseMessageReciver());
    }

    public void refreshLoginInfo(String userid, String token, String push_device) {
        // Here the token is passed before the user id, which is the reverse of this method's own
        // parameter order.
        DataInvokeUtil.refreshLoginInfo(token, userid, push_device, this.dataReciver, new BaseMessageReciver());
    }

    public void loginBySmsVerificationCode (Context context, String mobile, String vc, String push_device){
        DataInvokeUtil.loginBySmsVerificationCode(DeviceInfo.getDeviceInfo(context).getDeviceInfo4Server(),mobile,vc,push_device,dataReciver,new BaseMessageReciver() );

    }

    class LoginReciver extends BaseDataReciverHandler<BaseMessageReciver> {

        public LoginReciver(DataInvokeCallBack<BaseMessageReciver> invokeCallBack) {
            super(invokeCallBack);
        }
    }
}
