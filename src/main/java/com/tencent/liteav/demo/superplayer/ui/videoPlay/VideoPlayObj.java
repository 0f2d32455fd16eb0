/*
 * Mutable holder implementing MediaVideoObj: its setters fill in identifiers, title, link,
 * duration, ad flag and a list of VideoLineItem streams, and the interface getters return the
 * stored values unchanged. VideoLineItem is a static nested class that holds one stream's address,
 * quality and cdnEncypt value. Neither class validates its input, and the stream list is kept by
 * reference rather than copied.
 */
package com.tencent.liteav.demo.superplayer.ui.videoPlay;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayObj implements MediaVideoObj
{
    public String jsonfile;
    public String SID;
    public String title;
    public String VID;
    public String cdn_iv;
    public String cdn_key;
    /**
     * Package-private, like mediaItem and isAd, so other classes in this package can read and
     * write these fields directly as well as through the accessors.
     */
    int duration;
    public String linkUrl;
    ArrayList<VideoLineItem> mediaItem;
    boolean isAd;

    /**
     * Starts with an empty stream list and the ad flag false, so getMediaItem returns null only if
     * setMediaItem is later given null.
     */
    public VideoPlayObj() {
        this.mediaItem = new ArrayList<VideoLineItem>();
        this.isAd = false;
    }
    
    /**
     * Keeps the caller's list reference itself, so later changes to that list show through
     * getMediaItem and the reverse.
     */
    public void setMediaItem(final ArrayList<VideoLineItem> mediaItem) {
        this.mediaItem = mediaItem;
    }
    
    public void setDuration(final int duration) {
        this.duration = duration;
    }
    
    public void setIsAd(final boolean isAd) {
        this.isAd = isAd;
    }
    
    public void setLinkUrl(final String linkUrl) {
        this.linkUrl = linkUrl;
    }
    
    public void setTitle(final String title) {
        this.title = title;
    }
    
    public void setJsonfile(final String jsonfile) {
        this.jsonfile = jsonfile;
    }
    
    public void setVID(final String vid) {
        this.VID = vid;
    }
    
    public void setSID(final String sid) {
        this.SID = sid;
    }
    
    public void setCdn_iv(final String cdn_iv) {
        this.cdn_iv = cdn_iv;
    }
    
    public void setCdn_key(final String cdn_key) {
        this.cdn_key = cdn_key;
    }
    
    @Override
    public int getDuration() {
        return this.duration;
    }
    
    @Override
    public String getLinkUrl() {
        return this.linkUrl;
    }
    
    @Override
    public String getTitle() {
        return this.title;
    }
    
    @Override
    public String getJsonfile() {
        return this.jsonfile;
    }
    
    @Override
    public String getSId() {
        return this.SID;
    }
    
    @Override
    public String getVId() {
        return this.VID;
    }
    
    @Override
    public String getCDN_IV() {
        return this.cdn_iv;
    }
    
    @Override
    public String getCDN_KEY() {
        return this.cdn_key;
    }
    
    /**
     * Returns the live internal list; adding or removing items on the result changes this object's
     * streams.
     */
    @Override
    public List<VideoLineItem> getMediaItem() {
        return this.mediaItem;
    }
    
    @Override
    public boolean getisAd() {
        return this.isAd;
    }
    
    /**
     * Static nested, so instances can be built without a VideoPlayObj; all three fields stay null
     * until their setters run.
     */
    public static class VideoLineItem implements MediaVideoItem
    {
        String address;
        String cdnEncypt;
        String quality;
        
        public void setAddress(final String address) {
            this.address = address;
        }
        
        public void setQuality(final String quality) {
            this.quality = quality;
        }
        
        public void setCdnEncypt(final String cdnEncypt) {
            this.cdnEncypt = cdnEncypt;
        }
        
        @Override
        public String getAddress() {
            return this.address;
        }
        
        @Override
        public String getQuality() {
            return this.quality;
        }
        
        @Override
        public String cdnEncypt() {
            return this.cdnEncypt;
        }
    }
}
