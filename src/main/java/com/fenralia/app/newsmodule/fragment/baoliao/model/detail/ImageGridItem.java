package com.fenralia.app.newsmodule.fragment.baoliao.model.detail;

/**
 * One cell of a tip-off's media grid: an image address, or a video's poster.
 */
public class ImageGridItem {
    /**
     * For a video this holds the poster, not the video's address; the flag tells the two apart.
     */
    private final String path;
    private final boolean video;

    public ImageGridItem(String path, boolean video) {
        this.path = path;
        this.video = video;
    }

    public String getPath() {
        return path;
    }

    public boolean isVideo() {
        return video;
    }
}
