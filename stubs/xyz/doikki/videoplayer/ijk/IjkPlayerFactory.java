// Stand-in for DKPlayer 3.3's xyz.doikki.videoplayer.ijk.IjkPlayerFactory, which lives in the player-ijk
// artifact (not served; only dkplayer-java 3.3.7 is). The ijk player is native code, so the factory hands
// playback on to the served AndroidMediaPlayer, i.e. to android.media.MediaPlayer.
package xyz.doikki.videoplayer.ijk;

import android.content.Context;

import xyz.doikki.videoplayer.player.AndroidMediaPlayer;
import xyz.doikki.videoplayer.player.PlayerFactory;

public class IjkPlayerFactory extends PlayerFactory<AndroidMediaPlayer> {
    public static IjkPlayerFactory create() {
        return new IjkPlayerFactory();
    }

    @Override
    public AndroidMediaPlayer createPlayer(Context context) {
        return new AndroidMediaPlayer(context);
    }
}
