package com.torvarex.project.shanshipin.utils.tiktok;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches the videos of the pages next to the one playing into the cache folder, so that a short
 * video is played from the device once the user swipes to it. Videos larger than MAX_CACHE_SIZE are
 * not kept and play from the network. Fetching pauses while the pager moves, and then resumes only
 * for the pages ahead in the direction of the swipe.
 */
public class PreloadManager {

    /**
     * Largest video kept on the device.
     */
    public static final long MAX_CACHE_SIZE = 16L * 1024 * 1024;

    /**
     * The first caller's context is used only to locate the cache folder, and only its application
     * context is kept, so an activity passed here is not held by the singleton.
     */
    private static PreloadManager sPreloadManager;

    private final File mCacheDir;
    private final OkHttpClient mClient = new OkHttpClient();
    /**
     * With one worker thread, fetches run one at a time in the order they were submitted, so the
     * nearest queued page downloads first.
     */
    private final ExecutorService mExecutorService = Executors.newSingleThreadExecutor();
    /**
     * Keyed by raw url, so each video has at most one task however many pages show it.
     */
    private final LinkedHashMap<String, PreloadTask> mPreloadTasks = new LinkedHashMap<>();
    /**
     * While false, between pausePreload and resumePreload, new tasks are stored but not started;
     * resumePreload starts them.
     */
    private boolean mIsStartPreload = true;

    private PreloadManager(Context context) {
        mCacheDir = new File(context.getApplicationContext().getCacheDir(), "tiktok_preload");
    }

    public static synchronized PreloadManager getInstance(Context context) {
        if (sPreloadManager == null) {
            sPreloadManager = new PreloadManager(context);
        }
        return sPreloadManager;
    }

    /**
     * Queues the video of the page at position.
     */
    public synchronized void addPreloadTask(String rawUrl, int position) {
        // An empty url, or one already queued, is ignored, so a second position for the same url
        // is never recorded.
        if (TextUtils.isEmpty(rawUrl) || mPreloadTasks.containsKey(rawUrl)) {
            return;
        }
        PreloadTask task = new PreloadTask(rawUrl, position);
        mPreloadTasks.put(rawUrl, task);
        if (mIsStartPreload) {
            task.executeOn(mExecutorService);
        }
    }

    public synchronized void removePreloadTask(String rawUrl) {
        PreloadTask task = mPreloadTasks.remove(rawUrl);
        if (task != null) {
            task.cancel();
        }
    }

    /**
     * Stops the fetches of the pages behind the swipe, and of the page at position itself.
     */
    public synchronized void pausePreload(int position, boolean isReverseScroll) {
        mIsStartPreload = false;
        for (PreloadTask task : mPreloadTasks.values()) {
            // For a forward swipe at position 3, tasks at 0 to 3 are cancelled; for a reverse
            // swipe, tasks at 3 and above.
            if (isReverseScroll ? task.mPosition >= position : task.mPosition <= position) {
                task.cancel();
            }
        }
    }

    /**
     * Starts again the fetches of the pages ahead of position in the direction of the swipe.
     */
    public synchronized void resumePreload(int position, boolean isReverseScroll) {
        mIsStartPreload = true;
        for (PreloadTask task : mPreloadTasks.values()) {
            if (isReverseScroll ? task.mPosition < position : task.mPosition > position) {
                // A video already cached is not fetched again.
                if (!cacheFile(task.mRawUrl).exists()) {
                    task.executeOn(mExecutorService);
                }
            }
        }
    }

    /**
     * The address to play: the cached file when the whole video is on the device, else the url.
     */
    public String getPlayUrl(String rawUrl) {
        if (TextUtils.isEmpty(rawUrl)) {
            return rawUrl;
        }
        File file = cacheFile(rawUrl);
        return file.exists() ? file.getAbsolutePath() : rawUrl;
    }

    /**
     * The file name is the 32-digit hex MD5 of the url, a fixed-length name whatever characters
     * the url holds.
     */
    File cacheFile(String rawUrl) {
        return new File(mCacheDir, md5(rawUrl));
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // %032x restores the leading zeros that BigInteger drops.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // Fallback name is the url's decimal hash code, which may start with a minus sign.
            return String.valueOf(text.hashCode());
        }
    }

    private class PreloadTask implements Runnable {
        final String mRawUrl;
        final int mPosition;
        /**
         * volatile because cancel() is called on the caller's thread while run() reads the flag on
         * the worker thread.
         */
        private volatile boolean mCancelled;
        private Future<?> mFuture;

        PreloadTask(String rawUrl, int position) {
            mRawUrl = rawUrl;
            mPosition = position;
        }

        void executeOn(ExecutorService executorService) {
            // A task still waiting or running is not submitted a second time.
            if (mFuture != null && !mFuture.isDone()) {
                return;
            }
            // Clears an earlier cancel so that a task paused before can run again.
            mCancelled = false;
            mFuture = executorService.submit(this);
        }

        void cancel() {
            mCancelled = true;
        }

        @Override
        public void run() {
            File target = cacheFile(mRawUrl);
            // Urls that do not start with http, such as local paths, are never fetched.
            if (target.exists() || !mRawUrl.startsWith("http")) {
                return;
            }
            // Bytes go to a .tmp file and are renamed only when whole, so getPlayUrl never returns
            // a partly written video.
            File temp = new File(target.getPath() + ".tmp");
            boolean complete = false;
            try (Response response = mClient.newCall(new Request.Builder().url(mRawUrl).build()).execute()) {
                ResponseBody body = response.body();
                // contentLength() is -1 when the server gives no length; such replies pass here
                // and are limited by the count in the loop.
                if (!response.isSuccessful() || body == null || body.contentLength() > MAX_CACHE_SIZE) {
                    return;
                }
                mCacheDir.mkdirs();
                long total = 0;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        // On cancel or once the total passes MAX_CACHE_SIZE the fetch stops, and
                        // finally deletes the partial file.
                        if (mCancelled || (total += read) > MAX_CACHE_SIZE) {
                            return;
                        }
                        out.write(buffer, 0, read);
                    }
                }
                // If the rename fails, complete stays false and the temp file is deleted.
                complete = temp.renameTo(target);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (!complete) {
                    temp.delete();
                }
            }
        }
    }
}
