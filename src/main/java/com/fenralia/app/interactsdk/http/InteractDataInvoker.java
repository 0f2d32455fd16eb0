/*
 * Builds one shared Retrofit instance against the static HOST, with a signing interceptor, a
 * 20-second read timeout and a 15-second connect timeout, and lazily creates the APIRetrofit proxy
 * from it. HOST must be assigned before init, because baseUrl reads it then. init must also run
 * before the first getApiRetrofit call, which dereferences retrofit.
 */
package com.fenralia.app.interactsdk.http;

import com.alveto.appfactnet.interceptor.SignInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class InteractDataInvoker {
    public static String HOST = "";

    private static Retrofit retrofit;
    private static APIRetrofit apiRetrofit;

    private static final Object monitor = new Object();



    public static synchronized void init()
    {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new SignInterceptor());
        builder.readTimeout(20, TimeUnit.SECONDS);
        builder.connectTimeout(15, TimeUnit.SECONDS);
        OkHttpClient okHttpClient = builder.build();

        retrofit = new Retrofit.Builder()
                .baseUrl(HOST)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(okHttpClient)
                .build();
    }

    public static APIRetrofit getApiRetrofit(){
        synchronized (monitor){
            // The proxy is created only once, under monitor. A later init replaces retrofit but
            // leaves an existing proxy in place.
            if(apiRetrofit==null){
                apiRetrofit = retrofit.create(APIRetrofit.class);
            }
            return apiRetrofit;
        }
    }
}
