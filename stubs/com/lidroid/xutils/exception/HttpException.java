/* Stand-in for xUtils 2's HttpException (not served): a request failed, with the HTTP status if any. */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    private final int exceptionCode;

    public HttpException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(Throwable cause) {
        super(cause);
        this.exceptionCode = 0;
    }

    /** The HTTP status code, or 0 when the request got no answer. */
    public int getExceptionCode() {
        return exceptionCode;
    }
}
