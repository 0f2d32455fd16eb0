// Stand-in for DKPlayer 3.2's com.dueeeke.videoplayer.player.AbstractPlayer (not served): the player type
// of the served DKPlayer 3.3.7 under its 3.2 name.
package com.dueeeke.videoplayer.player;

public abstract class AbstractPlayer extends xyz.doikki.videoplayer.player.AbstractPlayer {
}
