/*
 * Streams a file as an OkHttp request body in 2048-byte chunks and posts progress, finish and
 * error events to UploadCallbacks on the main thread. CMSApi wraps each upload file in one of
 * these for its multipart part. The instance keeps state between writes: the first writeTo posts
 * no progress updates, and only later writes on the same instance report percentages. onFinish or
 * onError is posted on every write.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.api;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class ProgressRequestBody extends RequestBody {
    private File mFile;
    private String mPath;
    private UploadCallbacks mListener;
    private boolean mIsSecond;
    private MediaType contentType;
    private String tag;

    /**
     * Chunk size, and therefore the step between progress updates.
     */
    private static final int DEFAULT_BUFFER_SIZE = 2048;

    public interface UploadCallbacks {
        void onProgressUpdate(int percentage);

        void onError();

        void onFinish();
    }

    public ProgressRequestBody(final File file, MediaType contentType, String tag, final UploadCallbacks listener) {
        mFile = file;
        this.contentType = contentType;
        mListener = listener;
        this.tag = tag;
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public long contentLength() throws IOException {
        // Reports the file size as the body length, so the bytes written must match the file at
        // send time.
        return mFile.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long fileLength = mFile.length();
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        FileInputStream in = new FileInputStream(mFile);
        long uploaded = 0;
        int read = -1;

        Handler handler = new Handler(Looper.getMainLooper());
        try {
            // Progress posts are skipped on the first write. Each post reports the bytes sent
            // before this chunk plus this chunk, and it is posted before the chunk reaches the
            // sink.
            if (mIsSecond) handler.post(new ProgressUpdater(0, uploaded, fileLength));
            while ((read = in.read(buffer)) != -1) {
                if (mIsSecond) handler.post(new ProgressUpdater(read, uploaded, fileLength));
                System.out.println("---------------  writeTo"+"uploaded="+uploaded+"read="+read);

                uploaded += read;

                sink.write(buffer, 0, read);
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.onFinish();
                }
            });
        } catch (Exception e) {
            // A failure while reading or writing is passed to onError and not rethrown, so writeTo
            // returns normally.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.onError();
                }
            });
        } finally {
            // The stream is closed on both paths before the flag is set.
            in.close();
        }
        // From here on, this instance posts progress on every write.
        mIsSecond = true;
    }

    private class ProgressUpdater implements Runnable {
        private long mUploaded;
        private long mTotal;
        private long read;


        public ProgressUpdater(long read, long uploaded, long total) {
            this.read = read;
            mUploaded = uploaded;
            mTotal = total;
        }

        @Override
        public void run() {
            // The percentage uses long arithmetic and is truncated. With a 5000-byte file and
            // chunks of 2048, 2048 and 904, the posts read 0, 40, 81 and 100; an empty file
            // reports 100.
            mListener.onProgressUpdate(mTotal > 0 ? (int) (100 * (mUploaded + read) / mTotal) : 100);
        }
    }


}
