package com.fenralia.app.model.eventbus.mdoel.afpvideo;

/**
 * Media address of a linear ad with its MIME type.
 */
public class MediaFile {
    private String type;
    /**
     * content holds the media address and type its MIME type, both as received.
     */
    private String content;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
