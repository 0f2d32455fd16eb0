/*
 * Static wrappers that hand RequestParams and a HttpResponseHandler to the xUtils HTTP manager,
 * which runs the request asynchronously and reports back through the handler's callbacks.
 */
package com.fenralia.appcloud.project.gxapp.model.api.net;

import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 网络请求   HttpUtils
 */
public class HttpUtils {

    //get 请求
    public static void get(RequestParams params, HttpResponseHandler httpResponseHandler) {
        x.http().get(params, httpResponseHandler);
    }

    //post 请求
    public static void post(RequestParams params, HttpResponseHandler httpResponseHandler) {
        x.http().post(params, httpResponseHandler);
    }

    //自定义请求类型
    public static void request(HttpMethod method, RequestParams params, HttpResponseHandler httpResponseHandler) {
        // For methods other than GET and POST, such as PUT or DELETE.
        x.http().request(method, params, httpResponseHandler);
    }
}
