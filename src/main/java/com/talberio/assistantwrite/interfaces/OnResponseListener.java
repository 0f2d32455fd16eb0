/*
 * Callback pair for an OkHttp request: one receives the response, the other the IOException.
 */
package com.talberio.assistantwrite.interfaces;

import java.io.IOException;

import okhttp3.Response;

/**
 * 数据请求回调
 */

public interface OnResponseListener {

    void onResponse(Response response);
    void onFail(IOException e);
}
