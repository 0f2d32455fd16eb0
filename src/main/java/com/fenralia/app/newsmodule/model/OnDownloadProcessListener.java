/*
 * Single-method callback taking a path, two long counters and a filename.
 */
package com.fenralia.app.newsmodule.model;

/**
 * Description: 点播下载进度监听
*/
public interface OnDownloadProcessListener{
    void onProcess(String path, long count, long current, String filename);

}
