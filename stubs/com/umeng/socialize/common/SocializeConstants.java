/* Stand-in for the Umeng share SDK's SocializeConstants (not served). */
package com.umeng.socialize.common;

public class SocializeConstants {
    /** The Umeng app key the app registered. */
    public static String APPKEY;

    private SocializeConstants() {
    }
}
