/*
 * Supplies an OkHttp client; each call builds a brand-new OkHttpClient instance.
 */
package veldano.utils;

import okhttp3.OkHttpClient;

public class GlobalOkHttp {
    public static OkHttpClient getOkHttpClient() {
        return new OkHttpClient();
    }
}
