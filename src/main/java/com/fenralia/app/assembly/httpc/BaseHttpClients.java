package com.fenralia.app.assembly.httpc;

import com.fenralia.app.assembly.interfaces.IJsonParsable;
import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

import java.util.Map;

/**
 * The response side of a request made through HttpClientUtils: a JSON body fills mJsonP, which
 * then goes to mBack.Success; without a receiver the body text goes to mBack.Success; a failed
 * request or a body that is not JSON goes to mBack.Failure.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class BaseHttpClients extends AsyncHttpResponseHandler {

    protected LoadNetworkBack mBack;
    protected IJsonParsable mJsonP;

    public static final int GET = 0;
    public static final int GET_WITH_HEADERS = 1;
    public static final int POST = 2;
    public static final int PUT = 3;

    /** Sends the request: mode 0 get, 1 get with params and headers, 2 post, 3 put. */
    protected void doRequst(String url, RequestParams params, int mode) {
        doRequst(url, params, mode, null);
    }

    protected void doRequst(String url, RequestParams params, int mode, Map<String, String> headers) {
        switch (mode) {
            case GET:
                // A GET without params goes through the overload that takes no headers, so any
                // headers passed are not sent.
                if (params == null) HttpClientUtils.get(url, this);
                else HttpClientUtils.get(url, params, this, headers);
                break;
            case GET_WITH_HEADERS:
                HttpClientUtils.get(url, params, this, headers);
                break;
            case POST:
                HttpClientUtils.post(url, params, this, headers);
                break;
            case PUT:
                // PUT never sends the headers.
                if (params == null) HttpClientUtils.put(url, this);
                else HttpClientUtils.put(url, params, this);
                break;
            default:
                // An unknown mode throws before anything is sent.
                throw new IllegalArgumentException("unknown request mode " + mode);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // Without a callback the response is dropped and mJsonP stays unfilled.
        if (mBack == null) return;
        // Decoded with the platform charset, which is UTF-8 on Android. An empty or null body
        // becomes "", which fails to parse below and goes to Failure.
        String body = responseBody == null ? "" : new String(responseBody);
        if (mJsonP == null) {
            mBack.Success(body);
            return;
        }
        try {
            // The body is read before the headers. If either throws, Failure is called instead of
            // Success and the receiver may be left partly filled.
            mJsonP.readFromJson(new JSONObject(body));
            mJsonP.responseHeader(headers);
        } catch (Exception e) {
            mBack.Failure(e);
            return;
        }
        // Kept outside the try, so an exception thrown by the callback itself is not reported as a
        // Failure.
        mBack.Success(mJsonP);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // The error is passed on when there is one; otherwise the text "HTTP " plus the status
        // code, for example "HTTP 404".
        if (mBack != null) mBack.Failure(error != null ? error : "HTTP " + statusCode);
    }
}
