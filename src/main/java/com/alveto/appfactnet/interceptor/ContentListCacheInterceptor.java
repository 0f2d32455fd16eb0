/*
 * Serves first-page content-list requests from ContentListCacheData when a stored copy exists, and
 * starts a background refresh each time one is served. intercept decides with matchUserCache; on a
 * miss it calls the network, stores the response through cacheResponse and returns the copy read
 * back from the cache. cacheResponse wraps the network body with cacheWritingResponse, whose
 * source copies every byte read into the cache sink. It then reads the whole body so that the
 * write completes. All instances share the one ContentListCacheData singleton.
 */
package com.alveto.appfactnet.interceptor;

import android.util.Log;

import com.alveto.appfactnet.cache.ContentListCacheData;
import com.alveto.appfactnet.utils.AppExecutors;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Util;
import okhttp3.internal.cache.CacheRequest;
import okhttp3.internal.http.RealResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;
import okio.Source;
import okio.Timeout;

/**
 * 内容列表自动缓存
 */

public class ContentListCacheInterceptor implements Interceptor {
    private static final String TAG = ContentListCacheInterceptor.class.getSimpleName();
    ContentListCacheData contentListCacheData = ContentListCacheData.getInstance();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl httpUrl = request.url();
        if (matchUserCache(chain)) {
            Response cache_Response = contentListCacheData.get(request);
            // A hit returns the stored response at once and still starts a background fetch, so a
            // later call can see fresher data.
            if (cache_Response != null) {
                //异步拉取新的缓存
                newAsyncRequest(chain);
                Log.d(TAG, "接口：" + httpUrl.url().getPath()+"  使用缓存数据 size" +httpUrl.pathSegments().size());
                return cache_Response;
            } else {
                Log.d(TAG, "接口："+ httpUrl.url().getPath()+"  未使用缓存数据 size" +httpUrl.pathSegments().size());
            }
            Response newREsponse = chain.proceed(request);
            // When storing works, cacheResponse has read newREsponse's body to the end, so the
            // copy read back from the cache is returned instead; when the cache still has nothing,
            // newREsponse itself is returned.
            cacheResponse(request, newREsponse);
            cache_Response = contentListCacheData.get(request);
            if (cache_Response == null) {
                Log.d(TAG,"接口："+ httpUrl.url().getPath()+" 缓存失败");
                return newREsponse;
            }
            return cache_Response;
        } else {
            return chain.proceed(request);
        }
    }

    /**
     * Repeats the same request on the networkIO executor, stores the result and closes the
     * response; I/O failures are only printed, and the previous cache entry stays because nothing
     * was removed.
     */
    private void newAsyncRequest(final Chain chain) {
        AppExecutors.getInstance().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Response proceed = chain.proceed(chain.request());
                    cacheResponse(chain.request(), proceed);
                    proceed.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private boolean matchUserCache(Chain chain) {
        HttpUrl httpUrl = chain.request().url();
        // Matches when the path contains api/content/list and has exactly four segments, e.g.
        // /v1/api/content/list gives [v1, api, content, list], and when the full URL text contains
        // page=1.
        boolean url = httpUrl.url().getPath().contains("api/content/list");
        if (url && httpUrl.pathSegments().size() == 4) {
            boolean contains = httpUrl.toString().trim().contains("page=1");
            if (contains) {
                return true;
            }
        }
        return false;
    }

    //保存response
    private void cacheResponse(Request request, Response newR) throws IOException {
        Response build;
        // A response that fails checkContentMeets is not stored, and the previous entry is kept
        // because remove runs only after this check.
        boolean success = contentListCacheData.checkContentMeets(newR, "put new cache");
        if (!success) {
            return;
        }
        contentListCacheData.remove(request);
        // put supplies the CacheRequest whose sink receives the body; on null the method stops
        // with the old entry already removed.
        CacheRequest cacheRequest = contentListCacheData.put(newR);
        if (cacheRequest == null) {
            return;
        }
        build = cacheWritingResponse(cacheRequest, newR);
        // Reading the body to the end drives cacheWritingSource to copy every byte and close the
        // cache sink, which commits the entry.
        String byteString = build.body().string();
        if (byteString != null) {
            Log.d(TAG, "cache success");
        }
    }

    /**
     * Returns a new source that writes bytes to {@code cacheRequest} as they are read by the source
     * consumer. This is careful to discard bytes left over when the stream is closed; otherwise we
     * may never exhaust the source stream and therefore not complete the cached response.
     */
    private Response cacheWritingResponse(final CacheRequest cacheRequest, Response response)
            throws IOException {
        // Some apps return a null body; for compatibility we treat that like a null cache request.
        if (cacheRequest == null) return response;
        Sink cacheBodyUnbuffered = cacheRequest.body();
        if (cacheBodyUnbuffered == null) return response;

        final BufferedSource source = response.body().source();
        final BufferedSink cacheBody = Okio.buffer(cacheBodyUnbuffered);

        Source cacheWritingSource = new Source() {
            boolean cacheRequestClosed;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead;
                try {
                    bytesRead = source.read(sink, byteCount);
                } catch (IOException e) {
                    if (!cacheRequestClosed) {
                        cacheRequestClosed = true;
                        cacheRequest.abort(); // Failed to write a complete cache response.
                    }
                    throw e;
                }

                if (bytesRead == -1) {
                    if (!cacheRequestClosed) {
                        cacheRequestClosed = true;
                        cacheBody.close(); // The cache response is complete!
                    }
                    return -1;
                }

                // The bytes just read sit at the tail of sink, so copying starts at sink.size() -
                // bytesRead; with 10 bytes already buffered and 5 read, bytes 10 to 14 go to the
                // cache.
                sink.copyTo(cacheBody.buffer(), sink.size() - bytesRead, bytesRead);
                cacheBody.emitCompleteSegments();
                return bytesRead;
            }

            @Override
            public Timeout timeout() {
                return source.timeout();
            }

            @Override
            public void close() throws IOException {
                // If the body was not read to the end, the rest is drained for up to 100 ms; when
                // that fails the partial cache entry is aborted.
                if (!cacheRequestClosed
                        && !Util.discard(this, 100, TimeUnit.MILLISECONDS)) {
                    cacheRequestClosed = true;
                    cacheRequest.abort();
                }
                source.close();
            }
        };

        String contentType = response.header("Content-Type");
        long contentLength = response.body().contentLength();
        return response.newBuilder()
                .body(new RealResponseBody(contentType, contentLength, Okio.buffer(cacheWritingSource)))
                .build();
    }
}
