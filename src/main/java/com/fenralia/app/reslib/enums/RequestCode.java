/*
 * Holds the request code used when starting login and matching the result that comes back.
 */
package com.fenralia.app.reslib.enums;

public class RequestCode {

    /**
     *
     * 调用登录的结果
     * */
    public static final int InvokeLogin = 0x01;
}
