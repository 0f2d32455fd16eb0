/*
 * A video with its list of MediaVideoItem variants, its ad flag, title, duration, link, ids, and
 * CDN key and IV.
 */
package com.fenralia.app.cloud.ijkplayersdk.obj;

import java.util.List;

public interface MediaVideoObj {
    boolean getisAd();
    String getTitle();
    String getJsonfile();
    <T extends MediaVideoItem> List<T> getMediaItem();
    int getDuration();
    String getLinkUrl();
    //CDN
    String getCDN_IV();
    String getCDN_KEY();
    String getSId();
    String getVId();

}
