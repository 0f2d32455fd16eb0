// Stand-in for SuperPlayerModel of Tencent's SuperPlayer module (LiteAV demo source module; the tree holds
// only part of it): what to play, a URL, several quality URLs, or a cloud file id.
package com.tencent.liteav.demo.superplayer;

import java.util.List;

public class SuperPlayerModel {
    public int appId;
    public String url;
    public String title;
    public SuperPlayerVideoId videoId;
    public List<SuperPlayerURL> multiURLs;
    public int playDefaultIndex;

    public static class SuperPlayerURL {
        public String url;
        public String qualityName;

        public SuperPlayerURL(String url, String qualityName) {
            this.url = url;
            this.qualityName = qualityName;
        }
    }
}
