package com.fenralia.app.newsmodule.fragment.baoliao.model.add;

/**
 * One media file of a tip-off as the add request's resourceList carries it: address, file name,
 * type (1 image, 2 video) and poster.
 */
public class ResourceMode {
    private String url;
    private String filename;
    /**
     * 1 image, 2 video; nothing here checks the value.
     */
    private int type;
    private String poster;

    /**
     * No setters, so an entry stays as built for the request.
     */
    public ResourceMode(String url, String filename, int type, String poster) {
        this.url = url;
        this.filename = filename;
        this.type = type;
        this.poster = poster;
    }

    public String getUrl() {
        return url;
    }

    public String getFilename() {
        return filename;
    }

    public int getType() {
        return type;
    }

    public String getPoster() {
        return poster;
    }
}
