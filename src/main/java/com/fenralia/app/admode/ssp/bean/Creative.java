package com.fenralia.app.admode.ssp.bean;

/**
 * The creative of a direct ad, parsed from its user-defined content: its kind (0 or 1 a picture,
 * otherwise an animation), its layout style ("单图", "多图", "大图"), its title and how long it
 * shows, in seconds.
 */
public class Creative {

    /**
     * 0 and 1 both mean a picture; any other value means an animation.
     */
    private int type;
    /**
     * Expected to be one of "单图", "多图" or "大图".
     */
    private String style;
    private String title;
    private String imageUrl;
    private String animationUrl;
    /**
     * In seconds, not milliseconds.
     */
    private int duration;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAnimationUrl() {
        return animationUrl;
    }

    public void setAnimationUrl(String animationUrl) {
        this.animationUrl = animationUrl;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
