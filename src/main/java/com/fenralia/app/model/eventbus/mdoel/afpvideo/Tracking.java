package com.fenralia.app.model.eventbus.mdoel.afpvideo;

/**
 * A tracking address and the playback event that triggers it.
 */
public class Tracking {
    /**
     * event names the playback moment; content is the address to call when it happens.
     */
    private String event;
    private String content;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
