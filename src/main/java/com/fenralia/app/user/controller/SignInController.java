/*
 * Drives account login, social login, login refresh and IM login/exit log uploads against the user
 * API. Each method chains RxUtils transforms onto the API call, then the scheduler transform, and
 * subscribes with a BaseObserver so destory() can cancel it. The transforms are either the
 * UserInfo response pipeline or a Gson mapping to a caller-supplied class. Results reach the
 * caller's callback. In the UserInfo variants an ExpiredUserException becomes userExpired; other
 * errors become failures carrying the message. autoSaveUserInfo decides whether UserInfo results
 * are saved to the application before the callback runs.
 */
package com.fenralia.app.user.controller;

import com.fenralia.app.user.ExpiredUserException;
import com.fenralia.app.user.interfaces.IImLoginLogResultHandler;
import com.fenralia.app.user.interfaces.ILoginStateRefreshResult;
import com.fenralia.app.user.interfaces.ISignInController;
import com.fenralia.app.user.interfaces.ISignInStateResult;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.net.AppfacUserSDK;
import com.fenralia.app.user.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Action;

import org.json.JSONObject;

public class SignInController extends BaseController implements ISignInController {

    /**
     * Only the UserInfo variants of login, socialLogin and refreshLoginInfo read this; the
     * Class-based variants never save.
     */
    public boolean autoSaveUserInfo = false;

    /**
     * Static, so it is shared by every SignInController instance; only the UserInfo login reads
     * and sets it.
     */
    public static boolean invokeFlag;

    @Override
    public synchronized void login(String userName, String platform, String captcha, String mobileToken, String immobToken,
                      final ISignInStateResult<UserInfo> loginStateResult) {
        // While a login is in flight, a further call returns at once and its callback is never
        // invoked, so the caller gets neither success nor failure.
        if(invokeFlag){
            return;
        }
        // Reset in onNext or onError, and again whenever the stream terminates, is disposed, or
        // request setup throws.
        invokeFlag = true;
        // If building or subscribing throws a RuntimeException, the catch below clears the flag
        // before rethrowing, so later logins are not blocked.
        try {
        // Device details come from getDeviceInfo4Server; device_type and system_name are turned
        // into strings by concatenating "".
        AppfacUserSDK.getUserApi()
                .login(userName, platform, captcha, mobileToken, immobToken, AppfacUserSDK.deviceInfo.getDeviceInfo4Server().app_version, AppfacUserSDK.deviceInfo.getDeviceInfo4Server().device_model, AppfacUserSDK.deviceInfo.getDeviceInfo4Server().device_flag, AppfacUserSDK.deviceInfo.getDeviceInfo4Server().device_type + "", AppfacUserSDK.deviceInfo.getDeviceInfo4Server().system_name + "", AppfacUserSDK.deviceInfo.getDeviceInfo4Server().system_version)
                .compose(RxUtils.<UserInfo>userResponseTransform(platform))
                .compose(RxUtils.<UserInfo>spiderTransform())
                .compose(RxUtils.<UserInfo>schedulersTransformer())
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        invokeFlag = false;
                    }
                })
                .subscribe(new BaseObserver<UserInfo>() {
                    @Override
                    public void onNext(UserInfo t) {
                        // Cleared before the callback runs, so the callback may start another
                        // login right away.
                        invokeFlag = false;
                        if (loginStateResult != null) {
                            // A null result with a non-null callback is reported as "login error"
                            // through onError, which clears the flag again and calls loginFailed.
                            if (t != null) {
                                if (autoSaveUserInfo) {
                                    t.saveUserInfo(AppfacUserSDK.application);
                                }
                                loginStateResult.loginSuccess(t);
                            }else {
                                onError(new Throwable("login error"));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        invokeFlag = false;
                        if (loginStateResult != null) {
                            // Expiry is reported separately so the caller can handle an expired
                            // account apart from an ordinary failure.
                            if (e instanceof ExpiredUserException) {
                                loginStateResult.userExpired(e.getMessage());
                            }else {
                                loginStateResult.loginFailed(e.getMessage());
                            }
                        }
                    }
                });
        } catch (RuntimeException e) {
            invokeFlag = false;
            throw e;
        }
    }

    @Override
    public <T> void login(String userName, String platform, String captcha, String mobileToken, String immobToken, Class<T> clazz, final ISignInStateResult<T> loginStateResult) {
        // Rejects a null class with IllegalArgumentException before any request is made.
        checkClassRef(clazz);
        AppfacUserSDK.getUserApi()
                .login(userName, platform, captcha, mobileToken, immobToken, AppfacUserSDK.deviceInfo.getDeviceInfo4Server().app_version, AppfacUserSDK.deviceInfo.getDeviceInfo4Server().device_model, AppfacUserSDK.deviceInfo.getDeviceInfo4Server().device_flag, AppfacUserSDK.deviceInfo.getDeviceInfo4Server().device_type + "", AppfacUserSDK.deviceInfo.getDeviceInfo4Server().system_name + "", AppfacUserSDK.deviceInfo.getDeviceInfo4Server().system_version)
                .compose(RxUtils.<T>gsonTransform(clazz))
                .compose(RxUtils.<T>schedulersTransformer())
                .subscribe(new BaseObserver<T>() {
                    @Override
                    public void onNext(T t) {
                        if (loginStateResult != null) {
                            if (t!=null){
                                loginStateResult.loginSuccess(t);
                            }else {
                                onError(new Throwable("login error"));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loginStateResult != null) {
                            loginStateResult.loginFailed(e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void socialLogin(String openId, String platform, String uid, String unionid, String mobileToken, final ISignInStateResult<UserInfo> loginStateResult) {
        // Unlike login, this has no invokeFlag guard, so concurrent social logins are all sent.
        AppfacUserSDK.getUserApi()
                .socialLogin(openId, platform, uid, unionid, mobileToken)
                .compose(RxUtils.<UserInfo>userResponseTransform(platform))
                .compose(RxUtils.<UserInfo>spiderTransform())
                .compose(RxUtils.<UserInfo>schedulersTransformer())
                .subscribe(new BaseObserver<UserInfo>() {
                    @Override
                    public void onNext(UserInfo s) {
                        if (loginStateResult != null) {
                            if (s != null) {
                                // The requested platform is written onto the result before saving,
                                // so the saved and returned UserInfo carry it.
                                s.setPlatform(platform);
                                if (autoSaveUserInfo) {
                                    s.saveUserInfo(AppfacUserSDK.application);
                                }
                                loginStateResult.loginSuccess(s);
                            }else {
                                onError(new Throwable("login error"));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loginStateResult != null) {
                            if (e instanceof ExpiredUserException) {
                                loginStateResult.userExpired(e.getMessage());
                            }else {
                                loginStateResult.loginFailed(e.getMessage());
                            }
                        }
                    }
                });
    }

    @Override
    public <T> void socialLogin(String openId, String platform, String uid, String unionid, String mobileToken, Class<T> clazz, final ISignInStateResult<T> loginStateResult) {
        // Rejects a null class before the request is made.
        checkClassRef(clazz);
        AppfacUserSDK.getUserApi()
                .socialLogin(openId, platform, uid, unionid, mobileToken)
                .compose(RxUtils.<T>gsonTransform(clazz))
                .compose(RxUtils.<T>schedulersTransformer())
                .subscribe(new BaseObserver<T>() {
                    @Override
                    public void onNext(T s) {
                        if (loginStateResult != null) {
                            if (s!=null) {
                                loginStateResult.loginSuccess(s);
                            }else {
                                onError(new Throwable("login error"));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loginStateResult != null) {
                            loginStateResult.loginFailed(e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void refreshLoginInfo(String openId, String uid, final String platform, boolean refreshWithCache, final ILoginStateRefreshResult<UserInfo> loginStateRefreshResult) {
        // The refresh sends only the system name as device data and uses its own
        // userRefreshTransform rather than the login response transform.
        Observable<UserInfo> userInfoObservable = AppfacUserSDK.getUserApi()
                .refreshLoginInfo(openId, uid, platform, AppfacUserSDK.deviceInfo.getDeviceInfo4Server().system_name + "")
                .compose(RxUtils.<UserInfo>userRefreshTransform());
        // spiderTransform is added only for cached refreshes; otherwise the result passes straight
        // to the scheduler transform.
        if (refreshWithCache) {
            userInfoObservable = userInfoObservable.compose(RxUtils.<UserInfo>spiderTransform());
        }
        userInfoObservable.compose(RxUtils.<UserInfo>schedulersTransformer())
                .subscribe(new BaseObserver<UserInfo>() {
                    @Override
                    public void onNext(UserInfo s) {
                        // There is no null check on the result here, and saving happens before the
                        // callback check, so the user is saved even when no callback is given.
                        s.setPlatform(platform);
                        if (autoSaveUserInfo) {
                            s.saveUserInfo(AppfacUserSDK.application);
                        }
                        if (loginStateRefreshResult != null) {
                            loginStateRefreshResult.loginStateRefreshSuccess(s);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loginStateRefreshResult != null) {
                            if (e instanceof ExpiredUserException) {
                                loginStateRefreshResult.userExpired(e.getMessage());
                            }else {
                                loginStateRefreshResult.loginStateRefreshFailed(e.getMessage());
                            }
                        }
                    }
                });
    }

    @Override
    public <T> void refreshLoginInfo(String openId, String uid, final String platform, Class<T> clazz, final ILoginStateRefreshResult<T> loginStateRefreshResult) {
        // Rejects a null class before the request is made.
        checkClassRef(clazz);
        AppfacUserSDK.getUserApi()
                .refreshLoginInfo(openId, uid, platform, AppfacUserSDK.deviceInfo.getDeviceInfo4Server().system_name + "")
                .compose(RxUtils.<T>gsonTransform(clazz))
                .compose(RxUtils.<T>schedulersTransformer())
                .subscribe(new BaseObserver<T>() {
                    @Override
                    public void onNext(T s) {
                        if (loginStateRefreshResult != null) {
                            loginStateRefreshResult.loginStateRefreshSuccess(s);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loginStateRefreshResult != null) {
                            loginStateRefreshResult.loginStateRefreshFailed(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Sends an IM login record with device details. Their order here is app_version, device_flag,
     * device_model, system_name, system_version, device_type, which differs from the order login
     * uses.
     */
    public void addImLoginLog(String user, String password, String paltform, final IImLoginLogResultHandler callBack) {
        AppfacUserSDK.getUserApi().imLoginLog(user, password, paltform, AppfacUserSDK.deviceInfo.getDeviceInfo4Server().app_version, AppfacUserSDK.deviceInfo.getDeviceInfo4Server().device_flag, AppfacUserSDK.deviceInfo.getDeviceInfo4Server().device_model, AppfacUserSDK.deviceInfo.getDeviceInfo4Server().system_name + "", AppfacUserSDK.deviceInfo.getDeviceInfo4Server().system_version + "", AppfacUserSDK.deviceInfo.getDeviceInfo4Server().device_type + "")
                .compose(RxUtils.<JSONObject>schedulersTransformer())
                .subscribe(new BaseObserver<JSONObject>() {
                    @Override
                    public void onNext(JSONObject jsonObject) {
                        if (callBack != null) {
                            // A null response with a non-null callback becomes an "upload im log
                            // error" fault through onError.
                            if (jsonObject != null) {
                                callBack.uploadLogResult(jsonObject);
                            }else {
                                onError(new Throwable("upload im log error"));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callBack != null) {
                            callBack.uploadLogFault(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Same as addImLoginLog but calls imExitLog; it shares the callback interface and the error
     * text.
     */
    public void addImExitLog(String user, String password, String paltform, final IImLoginLogResultHandler callBack) {
        AppfacUserSDK.getUserApi().imExitLog(user, password, paltform, AppfacUserSDK.deviceInfo.getDeviceInfo4Server().app_version, AppfacUserSDK.deviceInfo.getDeviceInfo4Server().device_flag, AppfacUserSDK.deviceInfo.getDeviceInfo4Server().device_model, AppfacUserSDK.deviceInfo.getDeviceInfo4Server().system_name + "", AppfacUserSDK.deviceInfo.getDeviceInfo4Server().system_version + "", AppfacUserSDK.deviceInfo.getDeviceInfo4Server().device_type + "")
                .compose(RxUtils.<JSONObject>schedulersTransformer())
                .subscribe(new BaseObserver<JSONObject>() {
                    @Override
                    public void onNext(JSONObject jsonObject) {
                        if (callBack != null) {
                            if (jsonObject != null) {
                                callBack.uploadLogResult(jsonObject);
                            }else {
                                onError(new Throwable("upload im log error"));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callBack != null) {
                            callBack.uploadLogFault(e.getMessage());
                        }
                    }
                });
    }
}
