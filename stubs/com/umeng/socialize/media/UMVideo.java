/* Stand-in for the Umeng share SDK's UMVideo (not served): a video to share, by URL. */
package com.umeng.socialize.media;

public class UMVideo extends BaseMediaObject {
    final String url;

    public UMVideo(String url) {
        this.url = url;
    }
}
