// Stand-in for DKPlayer 3.2's com.dueeeke.videoplayer.player.AndroidMediaPlayerFactory (not served): the
// served DKPlayer 3.3.7 factory, whose players hand the work on to android.media.MediaPlayer.
package com.dueeeke.videoplayer.player;

public class AndroidMediaPlayerFactory extends xyz.doikki.videoplayer.player.AndroidMediaPlayerFactory {
    public static AndroidMediaPlayerFactory create() {
        return new AndroidMediaPlayerFactory();
    }
}
