/*
 * Retrofit converter that reads a whole response body as UTF-8 text and parses it with fastjson
 * into the target type given at construction.
 */
package com.dorvimex.flive.fastjson;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

import retrofit2.Converter;

public class FastJsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Type type;


    public FastJsonResponseBodyConverter(Type type) {
        this.type = type;

    }

    @Override
    public T convert(ResponseBody responseBody) throws IOException {
        BufferedSource bufferedSource = Okio.buffer(responseBody.source());
        String tempStr = bufferedSource.readUtf8();
        // The source is closed once read and before parsing, so a parse error leaves no open
        // stream.
        bufferedSource.close();
        T obj = JSON.parseObject(tempStr, type);
        return obj;
    }
}
