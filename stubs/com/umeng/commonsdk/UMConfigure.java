package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for UMConfigure of the served Umeng common SDK 9.5.6 (AAR). The AAR's classes are obfuscated Java 7 class
 * files without stack map frames, which the JVM's verifier rejects (VerifyError), and the SDK reports to Umeng's
 * servers. This one keeps the app key and channel it is given and its init state, and logs the init; it reports
 * nothing. javac writes it over the AAR's class that the build unpacks into target/classes.
 */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static String sAppkey;
    public static String sChannel;
    public static boolean isInit;

    public static boolean getInitStatus() {
        return isInit;
    }

    /**
     * pushSecret is ignored here; Umeng's init hands it to its push SDK.
     */
    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        sAppkey = appkey;
        sChannel = channel;
        isInit = true;
        Log.i("UMConfigure", "init appkey " + appkey + " channel " + channel);
    }
}
