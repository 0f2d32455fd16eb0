package com.dorvimex.flive.base;

/**
 * 接口返回的公共字段：code 为 10000 表示成功，其它时 message 为提示
 */
public class BaseBeans {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
