/*
 * Builds OkHttp clients with logging, 10-second timeouts and a connection pool, adding a sign
 * interceptor unless the no-sign variant is used. Each call makes a new builder and pool, so
 * clients never share connections.
 */
package com.alveto.appfactnet.basic;

import com.alveto.appfactnet.interceptor.LoggingInterceptor;
import com.alveto.appfactnet.interceptor.SignInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

public class OkHttpFactory {
    /**
     * In milliseconds: 10000 means 10 seconds for both read and connect.
     */
    public static final int TIME_OUT = 10000;

    public static OkHttpClient getClient(){
        OkHttpClient client =getBuilder(true).build();
        return client;
    }
    public static OkHttpClient getClientNoSign(){
        OkHttpClient client =getBuilder(false).build();
        return client;
    }
    public static OkHttpClient.Builder getBuilder(boolean need_sign) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Added first, so in the interceptor chain logging runs after signing.
        if (need_sign) {
            builder.addInterceptor(new SignInterceptor());
        }
        builder.addInterceptor(new LoggingInterceptor());

        builder
                .readTimeout(TIME_OUT,TimeUnit.MILLISECONDS)
                .connectTimeout(TIME_OUT,TimeUnit.MILLISECONDS)
                .connectionPool(new ConnectionPool(32, 5, TimeUnit.MINUTES));
        return builder;
    }
}
