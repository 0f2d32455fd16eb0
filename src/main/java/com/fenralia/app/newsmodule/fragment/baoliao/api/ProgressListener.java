/*
 * Callback contract receiving a running byte count, total length and completion flag.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.api;

public interface ProgressListener {
    void onProgress(long bytesRead, long contentLength, boolean done);
}
