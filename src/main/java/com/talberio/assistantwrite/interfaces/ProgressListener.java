package com.talberio.assistantwrite.interfaces;

/**
 * Upload progress callback; may fire many times per request.
 */
public interface ProgressListener {

    /**
     * @param bytesWritten 已写入的字节数
     * @param contentLength 本次写入的内容的总字节数
     * @param done 本次写入是否结束，可能会有多次写入
     */
    void onProgress(long bytesWritten, long contentLength, boolean done);
}
