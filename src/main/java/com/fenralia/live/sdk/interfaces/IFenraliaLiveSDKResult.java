/*
 * Generic response envelope that every controller unpacks: isSuccess() decides whether getData()
 * or getMessage() is passed on to the caller.
 */
package com.fenralia.live.sdk.interfaces;

public interface IFenraliaLiveSDKResult<T> {
    int getCode();

    void setCode(int code);

    String getMessage();

    void setMessage(String message);

    T getData();

    boolean isSuccess();
}
