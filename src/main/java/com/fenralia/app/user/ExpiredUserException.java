package com.fenralia.app.user;

/**
 * 登录信息已失效（服务端返回 state 为 false）
 */
public class ExpiredUserException extends Exception {
    /**
     * Checked, so every caller of a method that declares it must handle it or declare it too.
     */
    public ExpiredUserException(String message) {
        super(message);
    }
}
