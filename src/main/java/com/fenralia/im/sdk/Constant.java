package com.fenralia.im.sdk;

/**
 * IM 登录用的共享状态：服务端下发的签名，以及未登录用户的匿名身份
 */
public class Constant {
    /**
     * Public static fields: any code may change them, and they last for the whole process.
     */
    public static String ImSign;
    public static boolean IsAnonyMouse = false;
    public static String AnonyMouseName;
}
