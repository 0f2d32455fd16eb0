/*
 * Registers a new account under AppfacUserSDK.DefaultPlatform with name, mobile, email, password,
 * token and device flag. The UserInfo variant runs signUpTransform and spiderTransform, and saves
 * the result first when autoSaveUserInfo is true. The Class-based variant maps the response into
 * the caller's class with Gson. Both report errors to signUpError as a message and subscribe
 * through BaseObserver, so destory() cancels a pending request.
 */
package com.fenralia.app.user.controller;

import com.fenralia.app.user.interfaces.ISignUpController;
import com.fenralia.app.user.interfaces.ISignUpListener;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.net.AppfacUserSDK;
import com.fenralia.app.user.utils.RxUtils;

public class SignUpController extends BaseController implements ISignUpController {

    /**
     * Read only by the UserInfo signUp; the Class-based variant never saves.
     */
    public boolean autoSaveUserInfo = false;

    @Override
    public void signUp(String userName, String passWord, String email, String mobileNumber, String immobToken, final ISignUpListener<UserInfo> signUpListener) {
        // The API takes userName, mobileNumber, email, passWord in that order, which differs from
        // this method's parameter order, so the values are reordered here.
        AppfacUserSDK
                .getUserApi()
                .signUp(AppfacUserSDK.DefaultPlatform, userName, mobileNumber, email, passWord, immobToken,AppfacUserSDK.deviceInfo.getDeviceInfo4Server().device_flag)
                .compose(RxUtils.<UserInfo>signUpTransform())
                .compose(RxUtils.<UserInfo>spiderTransform())
                .compose(RxUtils.<UserInfo>schedulersTransformer())
                .subscribe(new BaseObserver<UserInfo>() {
                    @Override
                    public void onNext(UserInfo t) {
                        // Saving happens before the listener check, so the account is saved even
                        // with no listener; the result is not checked for null first.
                        if (autoSaveUserInfo)
                            t.saveUserInfo(AppfacUserSDK.application);
                        if (signUpListener != null) {
                            signUpListener.signUpSuccess(t);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (signUpListener != null) {
                            signUpListener.signUpError(e.getMessage());
                        }
                    }
                });
    }

    @Override
    public <T> void signUp(String userName, String passWord, String email, String mobileNumber, String immobToken, Class<T> clazz, final ISignUpListener<T> signUpListener) {
        // Rejects a null class with IllegalArgumentException before any request is made.
        checkClassRef(clazz);
        AppfacUserSDK
                .getUserApi()
                .signUp(AppfacUserSDK.DefaultPlatform, userName, mobileNumber, email, passWord, immobToken,AppfacUserSDK.deviceInfo.getDeviceInfo4Server().device_flag)
                .compose(RxUtils.<T>gsonTransform(clazz))
                .compose(RxUtils.<T>schedulersTransformer())
                .subscribe(new BaseObserver<T>() {
                    @Override
                    public void onNext(T t) {
                        if (signUpListener != null) {
                            signUpListener.signUpSuccess(t);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (signUpListener != null) {
                            signUpListener.signUpError(e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void bindMobile(String user, String password, String userName, String mobileNumber, String code) {

    }

    @Override
    public void signUpBind(String user, String password, String repassword, String code) {

    }
}
