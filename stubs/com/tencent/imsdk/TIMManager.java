/*
 * Stand-in for the Tencent IM SDK's TIMManager (com.tencent.imsdk:imsdk 5.1.62 is served, but its native library cannot
 * load on the JVM, so this class replaces the served one; see the README). An IM server is not rebuilt: init and
 * sign-in succeed locally, a signed-in user's conversation list holds the conversations this app has sent to, and
 * logout signs the user out. Callbacks come on the main thread, as the SDK's do.
 */
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();

    private final Map<String, TIMConversation> conversations = new LinkedHashMap<>();
    private TIMUserConfig userConfig = new TIMUserConfig();
    private boolean initialized;
    private String loginUser;

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    /**
     * The context and config are ignored and this always succeeds; the SDK initialises against the
     * config's app id.
     */
    public synchronized boolean init(Context context, TIMSdkConfig config) {
        initialized = true;
        return true;
    }

    public void setUserConfig(TIMUserConfig config) {
        userConfig = config;
    }

    /** The config whose status listener the SDK tells of a forced offline or an expired signature. */
    public TIMUserConfig getUserConfig() {
        return userConfig;
    }

    /** No other client sends without the IM server, so no new message comes to a listener. */
    public void addMessageListener(TIMMessageListener listener) {
    }

    public void removeMessageListener(TIMMessageListener listener) {
    }

    public synchronized void login(String identifier, String userSig, TIMCallBack callBack) {
        if (!initialized) {
            fail(callBack, BaseConstants.ERR_SDK_NOT_INITIALIZED, "sdk not initialized");
        } else if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(userSig)) {
            fail(callBack, BaseConstants.ERR_INVALID_PARAMETERS, "userID or userSig is empty");
        } else {
            // another user's conversations are not this one's
            if (!identifier.equals(loginUser)) conversations.clear();
            loginUser = identifier;
            succeed(callBack);
        }
    }

    public synchronized void logout(TIMCallBack callBack) {
        if (loginUser == null) {
            fail(callBack, BaseConstants.ERR_SDK_NOT_LOGGED_IN, "not logged in");
        } else {
            loginUser = null;
            succeed(callBack);
        }
    }

    /** The signed-in user id, or null. */
    public synchronized String getLoginUser() {
        return loginUser;
    }

    /** The signed-in user's conversations that hold a message, the earliest first. */
    public synchronized List<TIMConversation> getConversationList() {
        List<TIMConversation> list = new ArrayList<>();
        if (loginUser == null) return list;
        for (TIMConversation conversation : conversations.values()) {
            if (conversation.getLastMsg() != null) list.add(conversation);
        }
        return list;
    }

    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        String key = type + "/" + peer;
        TIMConversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new TIMConversation(type, peer);
            conversations.put(key, conversation);
        }
        return conversation;
    }

    static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    static void succeed(TIMCallBack callBack) {
        if (callBack != null) post(callBack::onSuccess);
    }

    static void fail(TIMCallBack callBack, int code, String desc) {
        if (callBack != null) post(() -> callBack.onError(code, desc));
    }

    static void fail(TIMValueCallBack<?> callBack, int code, String desc) {
        if (callBack != null) post(() -> callBack.onError(code, desc));
    }
}
