/*
 * Contract for a disposable sign-up controller covering account registration, binding, and mobile
 * binding. Registration comes in a UserInfo form and a generic Class<T> form, each with a result
 * listener.
 */
package com.fenralia.app.user.interfaces;

import com.fenralia.app.user.controller.IDispose;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.net.AppfacUserSDK;

public interface ISignUpController extends IDispose {
    public void signUp(String platform, String cookieKey, String username, String password,
                       String cookieValue, ISignUpListener<UserInfo> listener);
    public <T> void signUp(String platform, String cookieKey, String username, String password,
                       String cookieValue,Class<T> clazz, ISignUpListener<T> listener);
    /**
     * signUpBind and bindMobile take no callback, so this interface gives callers no result for
     * either call.
     */
    public void signUpBind(String openID, String platform, String oldUserId, String cookieKey);
    public void bindMobile(String mobile, String mobileCheckCode,
                           @AppfacUserSDK.UserPlatform String regType,
                           String cellphone,
                           String txt_code);
}
