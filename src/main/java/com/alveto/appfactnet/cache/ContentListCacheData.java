/*
 * Filters which HTTP responses go into a private OkHttp disk cache under the app cache directory
 * and which are served back from it. The cache's own internal cache is taken by reflection, and
 * the get, put and update calls pass through to it only for content-list URLs whose JSON body has
 * a true "state" field. For get and put, the URL must also have four path segments and contain
 * "page=1". Bodies are checked by buffering them fully and reading a copy, so the real body stays
 * readable. One instance is created lazily through a holder class.
 */
package com.alveto.appfactnet.cache;

import android.util.Log;

import com.alveto.appfactnet.basic.AppfacNetSDK;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.Charset;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.cache.CacheRequest;
import okhttp3.internal.cache.CacheStrategy;
import okhttp3.internal.cache.InternalCache;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内容列表自动代理数据请求
 */

public class ContentListCacheData implements InternalCache {
    private static final String TAG = ContentListCacheData.class.getSimpleName();
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Delegate taken from the Cache field below; it stays null if the reflective lookup fails.
     */
    private InternalCache internalCache;

    private File file;
    private Cache cache;
    /**
     * Maximum size of the disk cache: 50 × 1024 × 1024 = 52,428,800 bytes.
     */
    private int cacheSize = 50 * 1024 * 1024;

    private ContentListCacheData() {
        // AppfacNetSDK.application must already be set, because the first getInstance call runs
        // this constructor.
        file = new File(AppfacNetSDK.application.getCacheDir(), "content_list_cache");
        cache = new Cache(file, cacheSize);
        Log.d(TAG, "file path " + file.getPath());
        try {
            // Cache keeps its InternalCache in a private field, so reflection is the only way this
            // class reaches that storage logic.
            Field urlReader = Cache.class.getDeclaredField("internalCache");
            urlReader.setAccessible(true);
            internalCache = (InternalCache) urlReader.get(cache);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized Response get(Request request) throws IOException {
        HttpUrl httpUrl = request.url();
        boolean url = httpUrl.url().getPath().contains("api/content/list");

        // For example, /api/content/list/12 splits into api, content, list and 12, which is four
        // segments.
        if (url && httpUrl.pathSegments().size() == 4) {
            // This is a plain substring test on the whole URL, so page=10 also passes.
            boolean contains = httpUrl.toString().trim().contains("page=1");
            if (contains) {
                Log.d(TAG, " get key " + Cache.key(httpUrl) + "    url is  " + httpUrl.encodedPath() + "    " + httpUrl.toString());
                Response cache = internalCache.get(request);
                if (cache == null) return null;

                // OkHttp rejects a cacheResponse that still has a body, so a copy with the body
                // removed is attached instead.
                Response build = cache.newBuilder().cacheResponse(stripBody(cache)).build();
                // If the check fails, get returns null and the call acts as a cache miss.
                boolean b = checkContentMeets(build, "get response ");
                if (b) {
                    return build;
                }
            }
        }
        return null;
    }

    private static Response stripBody(Response response) {
        return response != null && response.body() != null
                ? response.newBuilder().body((ResponseBody) null).build()
                : response;
    }

    @Override
    public synchronized CacheRequest put(Response response) throws IOException {
        Request request = response.request();
        HttpUrl httpUrl = request.url();
        boolean url = httpUrl.url().getPath().contains("api/content/list/");
        if (url && httpUrl.pathSegments().size() == 4) {
            boolean contains = httpUrl.toString().trim().contains("page=1");
            if (contains) {
                // Only responses whose JSON "state" is true are written, so failed API replies
                // never reach the disk cache.
                boolean meets = checkContentMeets(response, "cache  response ");
                if (meets) {
                    return internalCache.put(response);
                }
            }
        }
        return null;
    }

    /**
     * Returns true only when the body parses as a JSON object whose "state" is true. A missing
     * field, a read error or invalid JSON all give false.
     */
    public boolean checkContentMeets(Response response, String type) {
        boolean result = false;
        try {
            ResponseBody body = response.body();
            BufferedSource source = body.source();
            // Asks the source to load the whole body into its buffer before reading.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            Charset charset = UTF8;
            MediaType contentType = body.contentType();
            if (contentType != null) {
                charset = contentType.charset(UTF8);
            }
            // Reading from a clone leaves the original buffer untouched, so later readers still
            // get the full body.
            String bodyString = buffer.clone().readString(charset);
            result = new JSONObject(bodyString).optBoolean("state");

        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }

        if (!result) {
            Log.e(TAG, "checkContentMeets failed " + type);
        }

        return result;
    }

    @Override
    public void remove(Request request) throws IOException {
        internalCache.remove(request);
    }

    @Override
    public void update(Response cached, Response network) {
        // This path test uses the full URL string, and there is no page check, unlike get and put.
        HttpUrl httpUrl = network.request().url();
        boolean url = httpUrl.url().toString().contains("api/content/list");
        if (url && httpUrl.pathSegments().size() == 4) {
            ResponseBody body = network.body();
            BufferedSource source = body.source();
            try {
                // A read error is only logged, and parsing then runs on whatever bytes were
                // buffered.
                source.request(Long.MAX_VALUE);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Buffer buffer = source.buffer();
            Charset charset = UTF8;
            MediaType contentType = body.contentType();
            if (contentType != null) {
                charset = contentType.charset(UTF8);
            }
            String bodyString = buffer.clone().readString(charset);
            try {
                boolean state = new JSONObject(bodyString).optBoolean("state");
                // When state is false, the stored entry is left as it was.
                if (state) {
                    internalCache.update(cached, network);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void trackConditionalCacheHit() {
        internalCache.trackConditionalCacheHit();
    }

    @Override
    public void trackResponse(CacheStrategy cacheStrategy) {
        internalCache.trackResponse(cacheStrategy);
    }


    /**
     * The holder class is initialised on first access, so the constructor runs once, on the first
     * call.
     */
    public static ContentListCacheData getInstance() {
        return ContentListCacheDataHolder.contentListCacheData;
    }


    private static class ContentListCacheDataHolder {
        private static ContentListCacheData contentListCacheData = new ContentListCacheData();
    }
}
