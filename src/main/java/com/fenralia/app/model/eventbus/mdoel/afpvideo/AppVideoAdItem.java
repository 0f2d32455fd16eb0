/*
 * Mutable ad item handed to a player through the AdItem interface: the setters fill public fields,
 * and the interface getters read them back under other names, with getUrl returning resource and
 * getCountDown returning duration.
 */
package com.fenralia.app.model.eventbus.mdoel.afpvideo;

import com.fenralia.app.cloud.ijkplayersdk.obj.AdItem;

import java.util.List;

public class AppVideoAdItem implements AdItem {
    public void setResource(String resource) {
        this.resource = resource;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public void setCanClose(boolean canClose) {
        this.canClose = canClose;
    }

    public void setTrackingList(List<Tracking> trackingList) {
        this.trackingList = trackingList;
    }

    public void setClickTracking(String clickTracking) {
        this.clickTracking = clickTracking;
    }

    /**
     * clickTracking and trackingList have setters but no getter here, so callers read them
     * straight from these public fields.
     */
    public String resource, linkUrl;
    public int duration;
    public boolean isVideo , canClose;
    public String clickTracking;
    public List<Tracking>trackingList;


    @Override
    public String getUrl() {
        return resource;
    }

    @Override
    public String getLinkUrl() {
        return linkUrl;
    }

    @Override
    public boolean getIsVideo() {
        return isVideo;
    }

    /**
     * The countdown is the same value passed to setDuration, in whatever unit the caller used.
     */
    @Override
    public int getCountDown() {
        return duration;
    }

    @Override
    public boolean getCanClose() {
        return canClose;
    }
}
