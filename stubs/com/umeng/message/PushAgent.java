package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.tag.TagManager;

/**
 * Stand-in for PushAgent of the served Umeng push SDK 6.0.1 (AAR). The AAR's classes are obfuscated Java 7 class files
 * without stack map frames, which the JVM's verifier rejects (VerifyError), and it needs its native libraries and
 * Umeng's push servers. There is no push service here: registration fails with a message, there is no device token,
 * and no message arrives. The settings the app makes are kept. javac writes it over the AAR's class that the build
 * unpacks into target/classes.
 */
public class PushAgent {

    private static PushAgent instance;

    private final TagManager tagManager = new TagManager();
    private String resourcePackageName;
    private boolean pushCheck;
    private Class<? extends UmengMessageService> pushIntentServiceClass;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) instance = new PushAgent();
        return instance;
    }

    public void setResourcePackageName(String packageName) {
        resourcePackageName = packageName;
    }

    public void register(IUmengRegisterCallback callback) {
        Log.i("PushAgent", "no push service in this build; " + resourcePackageName + " is not registered");
        if (callback != null) callback.onFailure("-1", "no push service in this build");
    }

    public void setPushCheck(boolean check) {
        pushCheck = check;
    }

    public <U extends UmengMessageService> void setPushIntentServiceClass(Class<U> serviceClass) {
        pushIntentServiceClass = serviceClass;
    }

    public TagManager getTagManager() {
        return tagManager;
    }

    /** No device token without the push service. */
    public String getRegistrationId() {
        return "";
    }

    /**
     * This only logs here; Umeng's onAppStart reports the app launch to its push service.
     */
    public void onAppStart() {
        Log.i("PushAgent", "app start");
    }
}
