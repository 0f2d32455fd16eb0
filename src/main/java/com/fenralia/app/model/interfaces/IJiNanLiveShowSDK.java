/*
 * Contract for an SDK integration: initialization with or without an Application, push setup,
 * joining a live room, screen navigation, activity tracking, sign-in, sign-out, auto-login and
 * login-state query, teardown, plus a stored push Runnable with a start hook.
 */
package com.fenralia.app.model.interfaces;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.fenralia.app.user.model.UserInfo;

public interface IJiNanLiveShowSDK
{
    void init();

    void init(Application application);

    void initUmengPush(Application application);

    void initActivity(Activity activity);

    void joinLiveRoom(Object object,Activity activity);

    void jinanPush(Context context, String string);

    void jump2LiveMsg(Context context);

    void jumpMyFllowActivity(Context context);

    void addActivity(Activity activity);

    void removeActivity(Activity activity);

    void signOut();

    void signIn(UserInfo userInfo);

    void autoLogin(Context context);

    boolean sdkIsLogin();

    void dispose();

    void onTerminate();

    Runnable getPushRunnable();
    void setPushRunnable(Runnable runnable);

    void startPushRunnable();
}
