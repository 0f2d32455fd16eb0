/*
 * Implements every IMediaPlayerListener callback as a no-op, so subclasses override only the
 * events they need.
 */
package com.sb.player;

import com.fenralia.app.sb.sbplayer.interfaces.IBaseMediaPlayer;
import com.fenralia.app.sb.sbplayer.interfaces.IMediaPlayerListener;

public class SimpleIMediaPlayerListener implements IMediaPlayerListener<IBaseMediaPlayer> {
	@Override
	public void onPrepared(IBaseMediaPlayer mp) {

	}

	@Override
	public void onCompletion(IBaseMediaPlayer mp) {

	}

	@Override
	public boolean onError(IBaseMediaPlayer mp, int what, int extra) {
		// onError and onInfo return false unless a subclass overrides them.
		return false;
	}

	@Override
	public boolean onInfo(IBaseMediaPlayer mp, int what, int extra) {
		return false;
	}

	@Override
	public void onBufferingUpdate(IBaseMediaPlayer mp, int percent) {

	}

	@Override
	public void onSeekComplete(IBaseMediaPlayer mp) {

	}

	@Override
	public void onVideoSizeChanged(IBaseMediaPlayer mp, int width, int height) {

	}
}
