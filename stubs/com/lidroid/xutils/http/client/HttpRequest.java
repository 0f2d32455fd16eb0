/* Stand-in for xUtils 2's HttpRequest (not served): only its method names are used. */
package com.lidroid.xutils.http.client;

public final class HttpRequest {
    private HttpRequest() {
    }

    /**
     * Fewer methods than xUtils 2, which also has OPTIONS and TRACE.
     */
    public enum HttpMethod {
        GET, POST, PUT, DELETE, HEAD
    }
}
