/*
 * Describes a video creative: its tracking events, media files and click fields, plus a Duration
 * kept as the raw string rather than parsed into a number.
 */
package com.fenralia.app.model.eventbus.mdoel.afpvideo;

/**
 * 视频广告
 */
public class Linear {
    private TrackingEvents TrackingEvents;
    private MediaFiles MediaFiles;
    /**
     * Stored unparsed, so any time format is left to whoever reads it.
     */
    private String Duration;
    private VideoClicks VideoClicks;

    public TrackingEvents getTrackingEvents() {
        return TrackingEvents;
    }

    public void setTrackingEvents(TrackingEvents trackingEvents) {
        TrackingEvents = trackingEvents;
    }

    public MediaFiles getMediaFiles() {
        return MediaFiles;
    }

    public void setMediaFiles(MediaFiles mediaFiles) {
        MediaFiles = mediaFiles;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }

    public VideoClicks getVideoClicks() {
        return VideoClicks;
    }

    public void setVideoClicks(VideoClicks videoClicks) {
        VideoClicks = videoClicks;
    }
}
