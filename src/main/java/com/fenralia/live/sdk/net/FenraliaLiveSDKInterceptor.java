/*
 * OkHttp application interceptor that logs each outgoing request body and request line at warning
 * level, then forwards a rebuilt copy of the request. A request with a body keeps its method and
 * either a FormBody rebuilt field by field or the same body. A request without a body gets its URL
 * set again from its own string form.
 */
package com.fenralia.live.sdk.net;

import android.util.Log;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.Charset;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * @desc 设置okhttp 拦截器
 */

public class FenraliaLiveSDKInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        Request request = null;
        RequestBody requestBody = chain.request().body();

        if (requestBody != null) {
            Buffer buffer = new Buffer();
            // Writing the body into a buffer is how its text is read for the log. The same body is
            // attached again afterwards, so it must be writable more than once.
            requestBody.writeTo(buffer);

            Charset charset = Charset.forName("UTF-8");
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                // The content type's charset takes precedence; UTF-8 is used when the type
                // declares none, as with plain application/json.
                charset = contentType.charset(charset);
            }
            String bodyString = buffer.readString(charset);
            Log.w(FenraliaLiveSDK.TAG, bodyString);

            if (requestBody instanceof FormBody) {
                // 表单请求按原字段重新组装
                FormBody.Builder formBuilder = new FormBody.Builder();
                FormBody formBody = (FormBody) requestBody;
                for (int i = 0; i < formBody.size(); i++) {
                    formBuilder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
                }
                builder.method(chain.request().method(), formBuilder.build());
            } else {
                builder.method(chain.request().method(), requestBody);
            }
            request = builder.build();
        } else {
            URL url = null;
            url = new URL(chain.request().url().toString());
            builder.method(chain.request().method(), requestBody);
            builder.url(url);
            request = builder.build();
        }

        Log.w(FenraliaLiveSDK.TAG, request.toString());
        return chain.proceed(request);
    }
}
