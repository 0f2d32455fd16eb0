/*
 * One playable stream variant: address, quality label and CDN encryption marker.
 */
package com.fenralia.app.cloud.ijkplayersdk.obj;

public interface MediaVideoItem {
    String getAddress();
    //使用CDN转码返回多码率视频，代表哪个码率，这个代表的是ModelLineList
    String getQuality();
    //CDN 视频是否加密
    String cdnEncypt();
}
