/*
 * Stand-in for okhttputils' HttpLoggingInterceptor (not served): logs each request and response
 * under the given tag, in as much detail as the level asks. The logging itself is done by the
 * served okhttp3.logging.HttpLoggingInterceptor, writing to the Android log.
 */
package com.zhy.http.okhttp.intercepter;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class HttpLoggingInterceptor implements Interceptor {

    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    private final okhttp3.logging.HttpLoggingInterceptor delegate;

    public HttpLoggingInterceptor(final String tag) {
        delegate = new okhttp3.logging.HttpLoggingInterceptor(new okhttp3.logging.HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.d(tag, message);
            }
        });
        delegate.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.NONE);
    }

    public HttpLoggingInterceptor setLevel(Level level) {
        delegate.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.valueOf(level.name()));
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return delegate.intercept(chain);
    }
}
