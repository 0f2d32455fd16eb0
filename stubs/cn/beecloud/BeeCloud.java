/* Stand-in for the BeeCloud pay SDK's BeeCloud (not served): the app's account on the pay server. */
package cn.beecloud;

public class BeeCloud {
    static String appId;
    static String appSecret;
    static boolean sandbox;

    private BeeCloud() {
    }

    public static void setAppIdAndSecret(String id, String secret) {
        appId = id;
        appSecret = secret;
    }

    public static void setSandbox(boolean enable) {
        sandbox = enable;
    }
}
