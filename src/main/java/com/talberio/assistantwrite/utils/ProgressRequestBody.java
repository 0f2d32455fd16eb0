/*
 * Decorates an OkHttp body: type and length come from the wrapped body. writeTo streams the body
 * through a counting sink, so each chunk that reaches the real sink is reported.
 */
package com.talberio.assistantwrite.utils;

import com.talberio.assistantwrite.interfaces.ProgressListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Wraps a request body and reports the bytes written so far to the listener, if there is one;
 * the last report has done set.
 */
public class ProgressRequestBody extends RequestBody {
    private final RequestBody body;
    private final ProgressListener listener;

    public ProgressRequestBody(RequestBody body, ProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // total is the wrapped body's length; when that is -1 (unknown), written never equals it
        // and done is never set.
        final long total = contentLength();
        Sink counting = new ForwardingSink(sink) {
            long written = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                if (listener != null) {
                    // Example: a 10000-byte body arriving in chunks of 8192 and 1808 bytes reports
                    // (8192, 10000, false), then (10000, 10000, true).
                    listener.onProgress(written, total, written == total);
                }
            }
        };
        BufferedSink buffered = Okio.buffer(counting);
        body.writeTo(buffered);
        // flush pushes the buffered tail into the counting sink; without it, the last bytes and
        // the done report could stay in the buffer.
        buffered.flush();
    }
}
