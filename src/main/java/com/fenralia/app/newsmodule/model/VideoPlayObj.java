/*
 * A mutable holder that implements MediaVideoObj: code fills it through the setters or the public
 * fields, and the player side reads it back through the interface getters. Each nested
 * VideoLineItem holds one address, quality and cdnEncypt, and all of them sit in the mediaItem
 * list. Until they are set, duration is 0, isAd is false, mediaItem is an empty list and every
 * string is null.
 */
package com.fenralia.app.newsmodule.model;

import com.fenralia.app.cloud.ijkplayersdk.obj.MediaVideoItem;
import com.fenralia.app.cloud.ijkplayersdk.obj.MediaVideoObj;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayObj implements MediaVideoObj {

    /**
     * Item封装
     */
    public static class VideoLineItem implements MediaVideoItem{
        String address;
        String quality;
        String cdnEncypt;

        public void setAddress(String address) {
            this.address = address;
        }

        public void setQuality(String quality) {
            this.quality = quality;
        }

        public void setCdnEncypt(String cdnEncypt) {
            this.cdnEncypt = cdnEncypt;
        }

        @Override
        public String getAddress() {
            return address;
        }

        @Override
        public String getQuality() {
            return quality;
        }

        @Override
        public String cdnEncypt() {
            return cdnEncypt;
        }
    }

    /**
     * Starts as an empty list, so getMediaItem returns a non-null list until setMediaItem supplies
     * another one, which could be null.
     */
    ArrayList<VideoLineItem> mediaItem = new ArrayList<VideoLineItem>();

    public void setMediaItem(ArrayList<VideoLineItem> lines){
        // Keeps the caller's list object itself, so later changes the caller makes to that list
        // show up through getMediaItem.
        this.mediaItem = lines;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setIsAd(boolean isAd) {
        this.isAd = isAd;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setJsonfile(String jsonfile) {
        this.jsonfile = jsonfile;
    }

    public void setVID(String VID) {
        this.VID = VID;
    }

    public void setSID(String SID) {
        this.SID = SID;
    }

    public void setCdn_iv(String cdn_iv) {
        this.cdn_iv = cdn_iv;
    }

    public void setCdn_key(String cdn_key) {
        this.cdn_key = cdn_key;
    }

    /**
     * The public string fields can also be assigned directly, which has the same effect as calling
     * their setters.
     */
    int duration = 0;
    public String linkUrl;
    public String title;
    public String jsonfile;
    public String VID;
    public String SID;

    public String cdn_iv;
    public String cdn_key;

    @Override
    public int getDuration() {
        return duration;
    }

    @Override
    public String getLinkUrl() {
        return linkUrl;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getJsonfile() {
        return jsonfile;
    }

    @Override
    public String getSId() {
        return SID;
    }

    @Override
    public String getVId() {
        return VID;
    }

    @Override
    public String getCDN_IV() {
        return cdn_iv;
    }

    @Override
    public String getCDN_KEY() {
        return cdn_key;
    }

    @Override
    public List<VideoLineItem> getMediaItem() {
        return mediaItem;
    }

    boolean isAd = false;

    @Override
    public boolean getisAd() {
        return isAd;
    }
}
