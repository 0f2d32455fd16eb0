/*
 * Declares the Retrofit endpoint that fetches an ambush detail by key as an RxJava Observable.
 */
package com.fenralia.app.interactsdk.http;

import com.fenralia.app.interactsdk.model.AmbushDetailResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface APIRetrofit {
    /**
     * Value that callers pass as the platform query parameter.
     */
    String Platform = "2";

    @GET("ambush/")
    Observable<AmbushDetailResponse> getPoint(@Query("key") String key, @Query("platform") String platform);
}
