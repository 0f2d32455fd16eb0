/*
 * Holds a video creative's two click strings, ClickThrough and ClickTracking, as plain text from
 * the parsed ad, with no URL checking.
 */
package com.fenralia.app.model.eventbus.mdoel.afpvideo;

public class VideoClicks {
    private String ClickTracking;
    private String ClickThrough;

    public String getClickTracking() {
        return ClickTracking;
    }

    public void setClickTracking(String clickTracking) {
        ClickTracking = clickTracking;
    }

    public String getClickThrough() {
        return ClickThrough;
    }

    public void setClickThrough(String clickThrough) {
        ClickThrough = clickThrough;
    }
}
