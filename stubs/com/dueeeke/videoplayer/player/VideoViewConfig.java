// Stand-in for DKPlayer 3.2's com.dueeeke.videoplayer.player.VideoViewConfig (not served): builds the
// configuration of the served DKPlayer 3.3.7, which VideoViewManager.setConfig installs.
package com.dueeeke.videoplayer.player;

public class VideoViewConfig {
    private VideoViewConfig() {
    }

    public static xyz.doikki.videoplayer.player.VideoViewConfig.Builder newBuilder() {
        return xyz.doikki.videoplayer.player.VideoViewConfig.newBuilder();
    }
}
