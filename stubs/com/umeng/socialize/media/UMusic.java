/* Stand-in for the Umeng share SDK's UMusic (not served): a piece of music to share, by URL. */
package com.umeng.socialize.media;

public class UMusic extends BaseMediaObject {
    final String url;
    String targetUrl;

    public UMusic(String url) {
        this.url = url;
    }

    /** The page the shared music links to. */
    public void setmTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
