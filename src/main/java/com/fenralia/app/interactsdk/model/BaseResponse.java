/*
 * Abstract generic reply envelope whose code, msg and data are reachable both as public fields and
 * through getters and setters; subclasses must write the Parcelable methods, which this class
 * leaves unimplemented.
 */
package com.fenralia.app.interactsdk.model;

import android.os.Parcelable;

/**
 * The interaction server's reply: a code (0 for success) and its data.
 */
public abstract class BaseResponse<T> implements Parcelable {

    public int code;
    public String msg;
    public T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
