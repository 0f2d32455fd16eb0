package com.fenralia.appcloud.project.gxapp.model.beans;

/**
 * The app block of the navigation reply: the newest version and where to get it.
 */
public class Version {

    /**
     * version is kept as text. Comparing it with the installed version is left to the caller.
     */
    private String version;
    private String url;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
