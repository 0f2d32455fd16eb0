// Stand-in for SuperPlayerVideoId of Tencent's SuperPlayer module (LiteAV demo source module; the tree holds
// only part of it): a video stored in Tencent's cloud VOD, named by its file id.
package com.tencent.liteav.demo.superplayer;

public class SuperPlayerVideoId {
    public String fileId;
}
