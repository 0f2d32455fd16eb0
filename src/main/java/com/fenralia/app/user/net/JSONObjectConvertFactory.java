/*
 * Retrofit converter factory for the user service. Every request body goes out as JSON, and
 * responses typed JSONObject or String are read from the raw body; any other response type is left
 * to later factories.
 */
package com.fenralia.app.user.net;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 把接口返回的 body 解析为 org.json.JSONObject（String 原样返回），其它类型交给后面的转换器
 */
public class JSONObjectConvertFactory extends Converter.Factory {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Gson gson = new Gson();

    /**
     * 请求体（@Body，不是 RequestBody 的）按 JSON 发送：JSONObject 原样，其它对象用 Gson 转换
     */
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // This claims every @Body type: a JSONObject is sent through its toString and anything
        // else through Gson, both with the UTF-8 JSON media type.
        return (Converter<Object, RequestBody>) value -> RequestBody.create(JSON,
                value instanceof JSONObject ? value.toString() : gson.toJson(value));
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type == JSONObject.class) {
            return (Converter<ResponseBody, JSONObject>) body -> {
                try {
                    return new JSONObject(body.string());
                } catch (JSONException e) {
                    // The converter may only throw IOException, so a malformed body is wrapped and
                    // the call fails with it.
                    throw new IOException(e);
                } finally {
                    // Closing in finally frees the body on success and on failure alike.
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
        // Null tells Retrofit this factory does not handle the type, so it tries the next
        // registered converter factory.
        return null;
    }
}
