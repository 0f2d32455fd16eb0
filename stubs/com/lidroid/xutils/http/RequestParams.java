/*
 * Stand-in for xUtils 2's RequestParams (not served): query parameters and headers of a request.
 * getQueryStringParams returns the live list: pairs added to it are sent too.
 */
package com.lidroid.xutils.http;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    private final String charset;
    private final List<NameValuePair> queryStringParams = new ArrayList<>();
    private final List<NameValuePair> headers = new ArrayList<>();

    public RequestParams() {
        this("UTF-8");
    }

    public RequestParams(String charset) {
        this.charset = charset == null ? "UTF-8" : charset;
    }

    public String getCharset() {
        return charset;
    }

    public void addHeader(String name, String value) {
        headers.add(new BasicNameValuePair(name, value));
    }

    public void addQueryStringParameter(String name, String value) {
        queryStringParams.add(new BasicNameValuePair(name, value));
    }

    public List<NameValuePair> getQueryStringParams() {
        return queryStringParams;
    }

    /**
     * These are plain pairs here; xUtils 2 gives HeaderItem entries instead.
     */
    public List<NameValuePair> getHeaders() {
        return headers;
    }
}
