// Stand-in for DKPlayer 3.2's com.dueeeke.videoplayer.player.VideoViewManager (not served): installs the
// global configuration (player factory) in the served DKPlayer 3.3.7, which every VideoView reads.
package com.dueeeke.videoplayer.player;

public class VideoViewManager {
    private VideoViewManager() {
    }

    public static void setConfig(xyz.doikki.videoplayer.player.VideoViewConfig config) {
        xyz.doikki.videoplayer.player.VideoViewManager.setConfig(config);
    }
}
