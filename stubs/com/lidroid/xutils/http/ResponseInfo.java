/* Stand-in for xUtils 2's ResponseInfo (not served): a finished request's status and result. */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
    public final int statusCode;
    public final String reasonPhrase;
    public final long contentLength;
    /** The body as text for send, the file for download. */
    public final T result;

    public ResponseInfo(int statusCode, String reasonPhrase, long contentLength, T result) {
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
        this.contentLength = contentLength;
        this.result = result;
    }
}
