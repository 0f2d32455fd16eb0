/*
 * One audio queue entry: address, duration, and CDN encryption flag, key and IV.
 */
package com.fenralia.app.cloud.ijkplayersdk.obj;

public interface MediaMusicItem {
    String getAddress();
    int getDuration();
    //CDN转码部分
    String getCdnEncrypt();
    String getCDN_KEY();
    String getCDN_IV();
}
