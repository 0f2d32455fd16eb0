package com.talberio.common.internal;

import com.zalsatia.photo.manager.bean.NetMediaMeta;

/**
 * Told, on the main thread, how each task of FileUploadService goes, and when all have ended.
 */
public interface MultiFileUploadListener {
    void onStart(String id);

    void onProgress(String id, long pos, long size);

    void onTranscoding(String id);

    void onSuccess(String id, NetMediaMeta data);

    void onFail(String id, int code);

    void onCanceled(String id);

    /**
     * The counts give how many tasks ended in each way.
     */
    void onFinished(int success, int failed, int canceled);
}
