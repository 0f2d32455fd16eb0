/*
 * Static hooks that tie the IM SDK session to the signed-in user. initIM registers a connection
 * listener that uploads a login log on each connect, and it logs in at once when a user is already
 * signed in. loginOutReLogin logs out of IM, then either logs back in or uploads an exit log. Both
 * log uploads go through one shared SignInController and only write their outcome to logcat.
 */
package com.fenralia.app.sb.live.sdk;

import android.app.Application;
import android.util.Log;

import com.fenralia.app.user.controller.SignInController;
import com.fenralia.app.user.interfaces.IImLoginLogResultHandler;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.im.sdk.TXImManager;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;

import org.json.JSONObject;

public class AppFacLiveModule {
    static final String TAG="AppFacLiveModule";
    static SignInController signInController=new SignInController();
    public static void initIM(Application app) {
        // On each connect the stored user is read again, and a login log is uploaded with that
        // user's mobile, user id and chat id.
        TXImManager.getInstance().addIMEventListener(new IMEventListener() {
            @Override
            public void onConnected() {
                super.onConnected();
                UserInfo userInfo=UserInfo.getUserInfo(app);
                signInController.addImLoginLog(userInfo.getMobile(), userInfo.getUserid(), userInfo.getUser_chat_id(), new IImLoginLogResultHandler() {
                    @Override
                    public void uploadLogResult(JSONObject jsonObject) {
                        Log.d(TAG,"Im login log:"+ jsonObject);
                    }

                    @Override
                    public void uploadLogFault(String s) {
                        Log.d(TAG,"Im login log  error:"+ s);

                    }
                });
            }
        });
        try {
            // IM login is tried at startup only for a signed-in user; any exception from it is
            // printed and swallowed, so app setup carries on.
            if (UserInfo.isLogin(app)){
                TXImManager.getInstance().login(app);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * After a successful IM logout, login true logs straight back in and false uploads an exit log
     * for the given user; a failed logout does neither.
     */
    public static void loginOutReLogin(UserInfo userInfo, boolean login){
         TXImManager.getInstance().loginOut(new TIMCallBack() {
             @Override
             public void onError(int i, String s) {

             }

             @Override
             public void onSuccess() {
                 if (login){
                     TXImManager.getInstance().login(null);
                 }else {
                  addImExitLog(userInfo);
                 }

             }
         });
    }

    /**
     * Uploads an IM exit record with the user's mobile, id and chat id; both success and failure
     * are only logged.
     */
    public static void addImExitLog(UserInfo userInfo){
        signInController.addImExitLog(
                userInfo.getMobile(), userInfo.getUserid(), userInfo.getUser_chat_id(),
                new IImLoginLogResultHandler() {
                    @Override
                    public void uploadLogResult(JSONObject jsonObject) {
                        Log.d(TAG,"Im login log:"+jsonObject);
                    }

                    @Override
                    public void uploadLogFault(String s) {
                        Log.d(TAG,"Im login log  error:"+s);

                    }
                });
    }
}
