package com.alveto.appfactnet.utils;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

/**
 * Shared Rx transformers for Retrofit calls.
 */
public class RxTransformerUtils {

    /**
     * Subscribes on the IO scheduler and delivers on the Android main thread.
     */
    public static <T> ObservableTransformer<T, T> schedulersTransformer() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unwraps a Retrofit response into its body; an HTTP error or an empty body fails the stream.
     */
    public static <T> ObservableTransformer<Response<T>, T> rsj2j() {
        return upstream -> upstream.flatMap(response -> {
            T body = response.body();
            if (!response.isSuccessful() || body == null) {
                return Observable.error(new retrofit2.HttpException(response));
            }
            return Observable.just(body);
        });
    }
}
