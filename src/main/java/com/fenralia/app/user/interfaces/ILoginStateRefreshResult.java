/*
 * Login-refresh callback that delivers a user of type T or a failure message, and can also report
 * userExpired.
 */
package com.fenralia.app.user.interfaces;

public interface ILoginStateRefreshResult<T> extends IUserExpired{
    /**
     * 登录状态成功
     */
    void loginStateRefreshSuccess(T user);
    /**
     * 登录状态失败
     */
    void loginStateRefreshFailed(String msg);

}
