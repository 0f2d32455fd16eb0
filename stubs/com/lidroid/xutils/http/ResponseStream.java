/* Stand-in for xUtils 2's ResponseStream (not served): the body of a synchronous request. */
package com.lidroid.xutils.http;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

public class ResponseStream extends InputStream {
    private final Response response;
    private final InputStream body;

    /**
     * This stub wraps an OkHttp response, while xUtils 2's ResponseStream wraps an Apache
     * HttpResponse.
     */
    public ResponseStream(Response response) {
        this.response = response;
        this.body = response.body().byteStream();
    }

    @Override
    public int read() throws IOException {
        return body.read();
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        return body.read(b, off, len);
    }

    @Override
    public void close() {
        response.close();
    }
}
