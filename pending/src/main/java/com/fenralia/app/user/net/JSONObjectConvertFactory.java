package com.fenralia.app.user.net;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 把接口返回的 body 解析为 org.json.JSONObject（String 原样返回），其它类型交给后面的转换器
 */
public class JSONObjectConvertFactory extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type == JSONObject.class) {
            return (Converter<ResponseBody, JSONObject>) body -> {
                try {
                    return new JSONObject(body.string());
                } catch (JSONException e) {
                    throw new IOException(e);
                } finally {
                    body.close();
                }
            };
        }
        if (type == String.class) {
            return (Converter<ResponseBody, String>) body -> {
                try {
                    return body.string();
                } finally {
                    body.close();
                }
            };
        }
        return null;
    }
}
