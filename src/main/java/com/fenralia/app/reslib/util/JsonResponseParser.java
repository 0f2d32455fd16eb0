/*
 * Gson-based response parser for xUtils HTTP. Its request hooks do nothing, and parse maps the raw
 * text onto resultClass, ignoring the generic resultType.
 */
package com.fenralia.app.reslib.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

public class JsonResponseParser implements ResponseParser<String> {

    static final Gson gson = new Gson();

    @Override
    public void beforeRequest(UriRequest request) {

    }

    @Override
    public void afterRequest(UriRequest request) {

    }

    @Override
    public Object parse(Type resultType, Class<?> resultClass, String result) {
        return gson.fromJson(result, resultClass);
    }
}
