package com.fenralia.app.newsmodule.pay;

/**
 * Paid part of an article as the pay service returns it once the user has bought it: the full
 * HTML content and the audio and video address lists (JSON array text). It holds only what the
 * server sent; nothing here unlocks content by itself.
 */
public class PaidMetas {
    private String content;
    /**
     * audio and video hold JSON array text, not single urls. Parse them before use, and expect
     * null when a key is missing.
     */
    private String audio;
    private String video;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
