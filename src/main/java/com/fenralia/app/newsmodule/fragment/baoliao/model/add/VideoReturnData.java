package com.fenralia.app.newsmodule.fragment.baoliao.model.add;

/**
 * One uploaded video: its address, the stored file name and its path on the media server.
 */
public class VideoReturnData {
    private String url;
    private String filename;
    /**
     * The location on the media server, kept apart from url, the address to load it from.
     */
    private String path;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
