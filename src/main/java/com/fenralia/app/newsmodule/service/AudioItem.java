package com.fenralia.app.newsmodule.service;

import com.fenralia.app.cloud.ijkplayersdk.obj.MediaMusicItem;

import java.util.List;

/**
 * Adapts public url and CDN fields to MediaMusicItem. getAddress returns url, and the three CDN
 * getters return their fields unchanged.
 */
public class AudioItem  implements MediaMusicItem {

    public String url;
    public String  cdnEncrypt;
    public String cdnKey;
    public String cdnIv;
    public String audioName;
    /**
     * Held apart from url; getAddress never reads this list.
     */
    private List<String> urls;

    @Override
    public String getAddress() {
        return url;
    }

    @Override
    public int getDuration() {
        // Always 0, so callers get no duration from this item.
        return 0;
    }

    @Override
    public String getCdnEncrypt() {
        return cdnEncrypt;
    }

    @Override
    public String getCDN_KEY() {
        return cdnKey;
    }

    @Override
    public String getCDN_IV() {
        return cdnIv;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }
}
