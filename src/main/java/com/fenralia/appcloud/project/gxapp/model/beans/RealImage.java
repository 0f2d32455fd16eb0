package com.fenralia.appcloud.project.gxapp.model.beans;

/**
 * An image sent with a real-name or live licence request: its kind and its uploaded address.
 */
public class RealImage {
    /**
     * type names which image of the request this is; this class does not check its value.
     */
    private String type;
    private String url;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
