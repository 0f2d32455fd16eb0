/*
 * Exposes the file_url of an uploaded image through a getter and setter pair.
 */
package com.fenralia.live.sdk.interfaces;

/**
 * 类描述：获取上传图片成功返回的数据
 */
public interface IImageUploadData {
    String getFile_url();

    void setFile_url(String file_url);
}
