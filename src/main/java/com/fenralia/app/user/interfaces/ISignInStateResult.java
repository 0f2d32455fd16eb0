/*
 * Sign-in callback that delivers a user of type T or a failure message, and can also report
 * userExpired.
 */
package com.fenralia.app.user.interfaces;

public interface ISignInStateResult<T> extends IUserExpired{
    /**
     * 登录状态成功
     */
    void loginSuccess(T user);
    /**
     * 登录状态失败
     */
    void loginFailed(String msg);

}
