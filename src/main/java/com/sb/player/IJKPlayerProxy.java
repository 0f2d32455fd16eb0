/*
 * Wraps an ijkplayer IjkMediaPlayer behind the IBaseMediaPlayer interface and forwards its
 * prepared, size-change and completion events to one IMediaPlayerListener. Each play(String)
 * discards any current player and builds a fresh one in createPlayer, which sets decoder options
 * and registers this object as listener, then prepares asynchronously. The hasStart flag and the
 * stored url decide whether play and resume restart the current player or reload the address into
 * a new one. A volume of -1 means none was set; any other value is kept and reapplied when a
 * player is prepared.
 */
package com.sb.player;

import android.view.Surface;

import com.fenralia.app.sb.sbplayer.interfaces.IBaseMediaPlayer;
import com.fenralia.app.sb.sbplayer.interfaces.IMediaPlayerListener;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IJKPlayerProxy implements IBaseMediaPlayer
	, IMediaPlayer.OnPreparedListener,
	IMediaPlayer.OnVideoSizeChangedListener,
	IMediaPlayer.OnCompletionListener {
	/**
	 * Null before the first play(String) and after stop(true); every method checks it before use.
	 */
	IjkMediaPlayer ijkMediaPlayer;
	String url;
	/**
	 * Zero until the first onVideoSizeChanged, and kept across player rebuilds.
	 */
	int orginWidth, orginHeight;
	IMediaPlayerListener<IBaseMediaPlayer> iMediaPlayerListener;
	/**
	 * True once playback was requested through play, start or onPrepared, false after stop; play
	 * and resume use it to choose restart over reload.
	 */
	boolean hasStart = false;
	/**
	 * Read only in onPrepared; play and resume set it back to true whenever they reload.
	 */
	boolean autoPlay = true;

	int volume = -1;

	@Override
	public void setSurface(Surface surfaceTexture) {
		if (ijkMediaPlayer != null) {
			ijkMediaPlayer.setSurface(surfaceTexture);
		}
	}

	@Override
	public String getStreamAddress() {
		return url;
	}

	@Override
	public void setStreamAddress(String url) {
		this.url = url;
	}

	@Override
	public void play() {
		// With no player yet, the stored address is loaded into a new one.
		if (ijkMediaPlayer != null || url != null) {
			// Example: after play(url) then pause(), hasStart is still true, so this restarts the
			// same player; after stop() it is false, so the address is reloaded.
			if (hasStart && ijkMediaPlayer != null) {
				start();
			} else {
				autoPlay = true;
				hasStart = true;
				play(getStreamAddress());
			}
		}
	}

	@Override
	public void play(String url) {
		this.url = url;
		hasStart = true;
		if (ijkMediaPlayer != null) {
			if (ijkMediaPlayer.isPlaying())
				ijkMediaPlayer.stop();
			// The old player is reset and released before the field is replaced, so only one
			// native player exists at a time.
			ijkMediaPlayer.reset();
			ijkMediaPlayer.release();
			ijkMediaPlayer = null;
		}
		ijkMediaPlayer = createPlayer();
		try {
			ijkMediaPlayer.setDataSource(url);
		} catch (IOException e) {
			e.printStackTrace();
		}
		ijkMediaPlayer.prepareAsync();
	}

	IjkMediaPlayer createPlayer() {
		IjkMediaPlayer mediaPlayer = new IjkMediaPlayer();
		mediaPlayer.setScreenOnWhilePlaying(true);
		IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_DEBUG);
		mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);

		mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 0);
		mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);
		// The player does not start itself on prepare; onPrepared calls start when autoPlay is set.
		mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
		/*开启硬解码*/
		mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);

		mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec_mpeg4", 1);

		mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec_amr", 1);

		mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-hevc", 0);

		mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);

		mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);

		mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);

		setIjkMediaPlayerListener(mediaPlayer);
		// The new player is not in the field yet, so this only stores the level; onPrepared
		// applies it to the prepared player.
		if (volume != -1) setVolume(volume);
		return mediaPlayer;
	}

	void setIjkMediaPlayerListener(IjkMediaPlayer mediaPlayer) {

		mediaPlayer.setOnPreparedListener(this);

		mediaPlayer.setOnVideoSizeChangedListener(this);

		mediaPlayer.setOnCompletionListener(this);
	}

	@Override
	public void pause() {
		if (ijkMediaPlayer != null && ijkMediaPlayer.isPlaying())
			ijkMediaPlayer.pause();
	}

	@Override
	public void resume() {
		if (ijkMediaPlayer != null || url != null) {
			if (hasStart && ijkMediaPlayer != null) {
				start();
			} else {
				autoPlay = true;
				hasStart = true;
				play(getStreamAddress());
			}
		}
	}

	@Override
	public boolean hasPlay() {
		// True from the moment play is requested, even before preparation finishes, until stop
		// clears hasStart.
		return ijkMediaPlayer != null && (ijkMediaPlayer.isPlaying() || hasStart);
	}

	@Override
	public void stop() {
		// Stops only when playback was requested, and keeps the player allocated so play or resume
		// can reload it.
		if (ijkMediaPlayer != null && (ijkMediaPlayer.isPlaying() || hasStart))
			ijkMediaPlayer.stop();
		hasStart = false;
	}

	@Override
	public void stop(boolean destroy) {
		stop();
		if (destroy && ijkMediaPlayer != null) {
			// Listeners are detached before release so no callback reaches this object afterwards;
			// the outer listener is dropped too, so setMediaListener must be called again before
			// the next play.
			ijkMediaPlayer.resetListeners();
			ijkMediaPlayer.reset();
			ijkMediaPlayer.release();
			ijkMediaPlayer = null;
			iMediaPlayerListener = null;
		}
	}

	@Override
	public void start() {
		if (ijkMediaPlayer != null) {
				ijkMediaPlayer.start();
		}
		hasStart = true;
	}

	@Override
	public long getDuration() {
		if (ijkMediaPlayer != null) {
			return ijkMediaPlayer.getDuration();
		}
		return 0;
	}

	@Override
	public void setAutoPlay(boolean play) {
		autoPlay = play;
	}

	@Override
	public long getCurrentPosition() {
		if (ijkMediaPlayer != null) {
			return ijkMediaPlayer.getCurrentPosition();
		}
		return 0;
	}

	@Override
	public int getVideoOrginWidth() {
		return orginWidth;
	}

	@Override
	public int getVideoOrginHeight() {
		return orginHeight;
	}

	@Override
	public void setMediaListener(IMediaPlayerListener<IBaseMediaPlayer> mediaPlayerListener) {
		iMediaPlayerListener = mediaPlayerListener;
	}

	@Override
	public IMediaPlayerListener getMediaListener() {
		return iMediaPlayerListener;
	}

	@Override
	public void setVolume(int i) {
		volume = i;
		if (ijkMediaPlayer != null) {
			ijkMediaPlayer.setVolume(i, i);
		}
	}

	@Override
	public void onPrepared(IMediaPlayer mp) {
		// With autoPlay false the stream stays prepared but idle until the caller invokes start.
		if (autoPlay) {
			mp.start();
			start();
			hasStart = true;
		}
		// Applies any level stored while no player existed.
		if (volume != -1) setVolume(volume);
		if (iMediaPlayerListener != null) {
			iMediaPlayerListener.onPrepared(this);
		}
	}

	@Override
	public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sar_num, int sar_den) {
		orginWidth = width;
		orginHeight = height;
		if (iMediaPlayerListener != null) {
			iMediaPlayerListener.onVideoSizeChanged(this, width, height);
		}
	}

	@Override
	public void onCompletion(IMediaPlayer iMediaPlayer) {
		if (iMediaPlayerListener != null) {
			iMediaPlayerListener.onCompletion(this);
		}
	}
}
