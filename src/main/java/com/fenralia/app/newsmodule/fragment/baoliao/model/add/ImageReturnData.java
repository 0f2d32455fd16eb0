package com.fenralia.app.newsmodule.fragment.baoliao.model.add;

/**
 * One uploaded image: its address and the stored file name.
 */
public class ImageReturnData {
    /**
     * Kept as the server sent them, with no check; either may be null.
     */
    private String url;
    private String filename;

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
}
