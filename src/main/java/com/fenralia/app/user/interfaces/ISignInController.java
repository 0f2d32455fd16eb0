/*
 * Contract for a disposable sign-in controller offering account login, social login by open ID,
 * and refresh of an existing login. Each operation has a UserInfo overload and a generic overload
 * whose Class<T> argument fixes the type handed to the callback.
 */
package com.fenralia.app.user.interfaces;

import com.fenralia.app.user.controller.IDispose;
import com.fenralia.app.user.model.UserInfo;

public interface ISignInController extends IDispose {
    /**
     * The outcome arrives through ISignInStateResult, which can also report userExpired.
     */
    public void login(String platform, String cookieKey, String tag,
                      String token, String accessToken, ISignInStateResult<UserInfo> resultHandler);

    public <T> void login(String platform, String cookieKey, String tag,
                      String token, String accessToken, Class<T> clazz, ISignInStateResult<T> resultHandler);

    public void socialLogin(String platform, String openId, String tag,
                            String token, String accessToken, ISignInStateResult<UserInfo> resultHandler);

    public <T> void socialLogin(String platform, String openId, String tag,
                            String token, String accessToken,Class<T> clazz, ISignInStateResult<T> resultHandler);

    public void refreshLoginInfo(String tag, String cookieKey,
                                 String userPlatform, boolean ssid,
                                 ILoginStateRefreshResult<UserInfo> loginStateRefreshResult);

    /**
     * Unlike the UserInfo overload above, this generic refresh takes no ssid flag.
     */
    public <T> void refreshLoginInfo(String tag, String cookieKey,
                                 String userPlatform,Class<T> clazz,
                                 ILoginStateRefreshResult<T> loginStateRefreshResult);

}
