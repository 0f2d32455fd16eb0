package com.fenralia.im.sdk;

import android.content.Context;

import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.net.AppfacUserSDK;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 腾讯 IM 的登录管理：取签名、初始化并登录当前用户，把连接与被踢下线事件转给注册的 IMEventListener
 */
public class TXImManager {
    private static TXImManager instance;

    /**
     * Copy-on-write, so listeners may be added or removed while IM callbacks are iterating them.
     */
    private final List<IMEventListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Set when a login starts and cleared on init or login failure, signature expiry and logout;
     * with isLogin it decides whether login() can skip to onConnected.
     */
    private boolean init = false;

    public static synchronized TXImManager getInstance() {
        if (instance == null) {
            instance = new TXImManager();
        }
        return instance;
    }

    public boolean isLogin() {
        return FenraliaIMSDK.isLogin;
    }

    /**
     * 置为 false 后下一次 login 会重新取签名并登录（如切换了用户）
     */
    public void setInit(boolean init) {
        this.init = init;
    }

    public void addIMEventListener(IMEventListener listener) {
        // Null and duplicates are ignored, so each listener hears an event once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeIMEventListener(IMEventListener listener) {
        listeners.remove(listener);
    }

    /**
     * 登录当前用户；context 为空时使用已初始化的 Application
     */
    public void login(Context context) {
        // The application context is taken so the SDK callbacks hold no Activity.
        final Context ctx = context != null ? context.getApplicationContext() : AppfacUserSDK.application;
        if (ctx == null) return;
        // Already logged in: listeners get onConnected again and no new login is made.
        if (init && isLogin()) {
            notifyConnected();
            return;
        }
        // Set before init finishes; every failure path below clears it so the next login() tries
        // again.
        init = true;
        FenraliaIMSDK.init(ctx, false, new FenraliaIMSDK.ImInitListener() {
            @Override
            public void onInitImSuccess() {
                TIMUserConfig userConfig = new TIMUserConfig().setUserStatusListener(new TIMUserStatusListener() {
                    @Override
                    public void onForceOffline() {
                        FenraliaIMSDK.isLogin = false;
                        for (IMEventListener listener : listeners) {
                            listener.onForceOffline();
                        }
                    }

                    @Override
                    public void onUserSigExpired() {
                        // Only the flags are reset; listeners are not told, and the next login()
                        // starts over.
                        FenraliaIMSDK.isLogin = false;
                        init = false;
                    }
                });
                // The status listener is installed before logging in, so it covers this session.
                TIMManager.getInstance().setUserConfig(userConfig);
                FenraliaIMSDK.login(UserInfo.getUserInfo(ctx), new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        init = false;
                    }

                    @Override
                    public void onSuccess() {
                        notifyConnected();
                    }
                }, true);
            }

            @Override
            public void onInitFailed() {
                init = false;
            }
        });
    }

    public void loginOut(final TIMCallBack callBack) {
        // Flags clear before the SDK call, so a login() made meanwhile starts over.
        FenraliaIMSDK.isLogin = false;
        init = false;
        FenraliaIMSDK.loginOut(callBack);
    }

    private void notifyConnected() {
        for (IMEventListener listener : listeners) {
            listener.onConnected();
        }
    }
}
