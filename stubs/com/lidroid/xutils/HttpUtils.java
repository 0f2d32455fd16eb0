/*
 * Stand-in for xUtils 2's HttpUtils (not served). Makes the HTTP calls for real, through the
 * served OkHttp 3: query parameters and headers from RequestParams (headers are read after the
 * parameters, which may add some), POST/PUT with an empty body. send() delivers the body as text,
 * download() writes the body to a file (resuming a partial file with a Range request when asked,
 * and renaming it to the server's file name when asked); callbacks run on the main thread, the
 * calls on worker threads. An answer outside 2xx is a failure (HttpException with the status).
 * Responses are not cached, so the cache settings have nothing to change.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.apache.http.NameValuePair;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpUtils {
    private static final int DEFAULT_TIMEOUT = 15000;
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Pattern FILE_NAME = Pattern.compile("filename\\*?=\"?(?:UTF-8'')?([^\";]+)\"?",
            Pattern.CASE_INSENSITIVE);

    private final OkHttpClient client;
    private final String userAgent;

    public HttpUtils() {
        this(DEFAULT_TIMEOUT, null);
    }

    public HttpUtils(int connectTimeout) {
        this(connectTimeout, null);
    }

    public HttpUtils(String userAgent) {
        this(DEFAULT_TIMEOUT, userAgent);
    }

    public HttpUtils(int connectTimeout, String userAgent) {
        this.client = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .build();
        this.userAgent = userAgent;
    }

    /**
     * The size is ignored here. In xUtils 2 it sizes the in-memory cache that responses to GET
     * requests go into.
     */
    public HttpUtils configHttpCacheSize(int size) {
        return this;
    }

    public HttpUtils configDefaultHttpCacheExpiry(long expiry) {
        return this;
    }

    public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
        return this;
    }

    // ---- synchronous ----

    public ResponseStream sendSync(HttpMethod method, String url) throws HttpException {
        return sendSync(method, url, null);
    }

    public ResponseStream sendSync(HttpMethod method, String url, RequestParams params) throws HttpException {
        Response response;
        try {
            response = client.newCall(buildRequest(method, url, params, -1)).execute();
        } catch (IOException | IllegalArgumentException e) {
            throw new HttpException(e);
        }
        if (!response.isSuccessful()) {
            response.close();
            throw new HttpException(response.code(), response.message());
        }
        return new ResponseStream(response);
    }

    // ---- asynchronous ----

    public <T> HttpHandler<T> send(HttpMethod method, String url, RequestCallBack<T> callBack) {
        return send(method, url, null, callBack);
    }

    @SuppressWarnings("unchecked")
    public <T> HttpHandler<T> send(final HttpMethod method, final String url, final RequestParams params,
                                   final RequestCallBack<T> callBack) {
        final HttpHandler<T> handler = new HttpHandler<>(callBack);
        final Request request;
        try {
            request = buildRequest(method, url, params, -1);
        } catch (IllegalArgumentException e) {
            fail(handler, callBack, new HttpException(e));
            return handler;
        }
        start(callBack);
        WORKERS.execute(new Runnable() {
            @Override
            public void run() {
                Call call = client.newCall(request);
                handler.setCall(call);
                try (Response response = call.execute()) {
                    if (!response.isSuccessful()) {
                        fail(handler, callBack, new HttpException(response.code(), response.message()));
                        return;
                    }
                    ResponseBody body = response.body();
                    String text = body == null ? "" : body.string();
                    succeed(handler, callBack, new ResponseInfo<>(response.code(), response.message(),
                            text.length(), (T) text));
                } catch (IOException e) {
                    fail(handler, callBack, new HttpException(e));
                }
            }
        });
        return handler;
    }

    public HttpHandler<File> download(final String url, final String target, final boolean autoResume,
                                      final boolean autoRename, final RequestCallBack<File> callBack) {
        final HttpHandler<File> handler = new HttpHandler<>(callBack);
        final File file = new File(target);
        final long existing = autoResume && file.isFile() ? file.length() : 0;
        final Request request;
        try {
            request = buildRequest(HttpMethod.GET, url, null, existing);
        } catch (IllegalArgumentException e) {
            fail(handler, callBack, new HttpException(e));
            return handler;
        }
        start(callBack);
        WORKERS.execute(new Runnable() {
            @Override
            public void run() {
                Call call = client.newCall(request);
                handler.setCall(call);
                try (Response response = call.execute()) {
                    if (response.code() == 416 && existing > 0) {
                        // The range starts at the end: the file is already complete.
                        succeed(handler, callBack, new ResponseInfo<>(response.code(), response.message(), existing, file));
                        return;
                    }
                    if (!response.isSuccessful()) {
                        fail(handler, callBack, new HttpException(response.code(), response.message()));
                        return;
                    }
                    boolean append = response.code() == 206;
                    long length = response.body().contentLength();
                    long total = length < 0 ? -1 : (append ? existing : 0) + length;
                    File parent = file.getAbsoluteFile().getParentFile();
                    if (parent != null) parent.mkdirs();
                    long current = append ? existing : 0;
                    long lastReport = 0;
                    try (InputStream in = response.body().byteStream();
                         OutputStream out = new FileOutputStream(file, append)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                            current += n;
                            long now = System.currentTimeMillis();
                            // Progress is reported at most once every 100 ms, whatever rate the
                            // callback was built with. xUtils 2 paces onLoading by the callback's
                            // own rate, which is 1000 ms unless set.
                            if (now - lastReport >= 100) {
                                lastReport = now;
                                loading(handler, callBack, total, current);
                            }
                        }
                    }
                    loading(handler, callBack, total, current);
                    File result = autoRename ? renameToServerName(file, response.header("Content-Disposition")) : file;
                    succeed(handler, callBack, new ResponseInfo<>(response.code(), response.message(), current, result));
                } catch (IOException e) {
                    fail(handler, callBack, new HttpException(e));
                }
            }
        });
        return handler;
    }

    // ---- helpers ----

    private Request buildRequest(HttpMethod method, String url, RequestParams params, long rangeFrom) {
        List<NameValuePair> query = params == null ? null : params.getQueryStringParams();
        List<NameValuePair> headers = params == null ? null : new ArrayList<>(params.getHeaders());
        String charset = params == null ? "UTF-8" : params.getCharset();
        Request.Builder builder = new Request.Builder().url(withQuery(url, query, charset));
        if (headers != null) {
            for (NameValuePair h : headers) builder.addHeader(h.getName(), h.getValue() == null ? "" : h.getValue());
        }
        if (userAgent != null) builder.header("User-Agent", userAgent);
        if (rangeFrom > 0) builder.header("Range", "bytes=" + rangeFrom + "-");
        switch (method) {
            case POST:
            case PUT:
                // Any body parameters or files in params are dropped here. xUtils 2 sends them as
                // the request entity, form-encoded or multipart.
                builder.method(method.name(), RequestBody.create(null, new byte[0]));
                break;
            default:
                builder.method(method.name(), null);
        }
        return builder.build();
    }

    private static String withQuery(String url, List<NameValuePair> query, String charset) {
        if (query == null || query.isEmpty()) return url;
        StringBuilder sb = new StringBuilder(url).append(url.contains("?") ? '&' : '?');
        try {
            for (int i = 0; i < query.size(); i++) {
                NameValuePair p = query.get(i);
                if (i > 0) sb.append('&');
                sb.append(URLEncoder.encode(p.getName(), charset)).append('=')
                        .append(p.getValue() == null ? "" : URLEncoder.encode(p.getValue(), charset));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
        return sb.toString();
    }

    private static File renameToServerName(File file, String disposition) {
        if (disposition == null) return file;
        Matcher m = FILE_NAME.matcher(disposition);
        if (!m.find()) return file;
        String name = new File(m.group(1).trim()).getName();
        if (name.isEmpty() || name.equals(file.getName())) return file;
        File renamed = new File(file.getAbsoluteFile().getParentFile(), name);
        return file.renameTo(renamed) ? renamed : file;
    }

    private static void start(final RequestCallBack<?> callBack) {
        if (callBack == null) return;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
    }

    private static void loading(final HttpHandler<?> handler, final RequestCallBack<?> callBack,
                                final long total, final long current) {
        if (callBack == null) return;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!handler.isCancelled()) callBack.onLoading(total, current, false);
            }
        });
    }

    private static <T> void succeed(final HttpHandler<T> handler, final RequestCallBack<T> callBack,
                                    final ResponseInfo<T> info) {
        if (callBack == null) return;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!handler.isCancelled()) callBack.onSuccess(info);
            }
        });
    }

    private static void fail(final HttpHandler<?> handler, final RequestCallBack<?> callBack,
                             final HttpException error) {
        if (callBack == null) return;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!handler.isCancelled()) callBack.onFailure(error, error.getMessage());
            }
        });
    }
}
