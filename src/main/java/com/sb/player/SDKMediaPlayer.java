/*
 * Plays a stream through Android's MediaPlayer behind the IBaseMediaPlayer interface, forwarding
 * prepared, size-change and completion events to one IMediaPlayerListener. play(String) releases
 * any current player, builds a new one in createPlayer, sets the address and prepares
 * asynchronously; onPrepared then starts it when autoPlay is set. The hasStart flag and the stored
 * url decide whether play and resume restart the current player or reload the address. Most player
 * calls are wrapped in try/catch, since MediaPlayer throws IllegalStateException when called in
 * the wrong state.
 */
package com.sb.player;

import android.media.MediaPlayer;
import android.view.Surface;

import com.fenralia.app.sb.sbplayer.interfaces.IBaseMediaPlayer;
import com.fenralia.app.sb.sbplayer.interfaces.IMediaPlayerListener;

import java.io.IOException;

public class SDKMediaPlayer implements IBaseMediaPlayer
	,MediaPlayer.OnPreparedListener,
	MediaPlayer.OnVideoSizeChangedListener,
	MediaPlayer.OnCompletionListener {
	MediaPlayer mediaPlayer;
	String url;
	int orginWidth,orginHeight;
	IMediaPlayerListener<IBaseMediaPlayer> iMediaPlayerListener;
	boolean hasStart = false;
	boolean autoPlay = true;
	int volume = -1;

	@Override
	public void setSurface(Surface surfaceTexture) {
		if (mediaPlayer != null) {
			mediaPlayer.setSurface(surfaceTexture);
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
		if (mediaPlayer != null || url != null) {
			if (hasStart && mediaPlayer != null) {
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
		if (mediaPlayer != null) {
			// Release failures are caught so a player in a bad state cannot keep the new one from
			// being built.
			try {
				if (mediaPlayer.isPlaying())
					mediaPlayer.stop();
				mediaPlayer.reset();
				mediaPlayer.release();
			}catch (Exception e){
				e.printStackTrace();
			}
			mediaPlayer = null;
		}
		mediaPlayer = createPlayer();
		try {
			mediaPlayer.setDataSource(url);
		} catch (IOException e) {
			e.printStackTrace();
		}
		mediaPlayer.prepareAsync();
	}

	MediaPlayer createPlayer() {
		MediaPlayer mediaPlayer = new MediaPlayer();
		mediaPlayer.setScreenOnWhilePlaying(true);
		setmediaPlayerListener(mediaPlayer);
		// The field still holds null here, so this only records the level; onPrepared applies it.
		if(volume != -1)setVolume(volume);
		return mediaPlayer;
	}

	void setmediaPlayerListener(MediaPlayer mediaPlayer){

		mediaPlayer.setOnPreparedListener(this);

        mediaPlayer.setOnVideoSizeChangedListener(this);

        mediaPlayer.setOnCompletionListener(this);
	}

	@Override
	public void pause() {
		if (mediaPlayer != null){
			boolean isPlaying = false;
			try {
				// isPlaying can throw in some player states; the failure is logged and treated as
				// not playing.
				isPlaying = mediaPlayer.isPlaying();
			}catch (Exception e){
				e.printStackTrace();
			}
			if(isPlaying) mediaPlayer.pause();
		}
	}

	@Override
	public void resume() {
		if (mediaPlayer != null || url != null) {
			// Same restart-or-reload choice as play(); after stop() hasStart is false, so the
			// address is reloaded into a new player.
			if (hasStart && mediaPlayer != null) {
				start();
			} else {
				autoPlay = true;
				hasStart = true;
				play(getStreamAddress());
			}
		}
	}

	@Override
	public boolean hasPlay(){
		return mediaPlayer != null && (mediaPlayer.isPlaying()||hasStart);
	}

	@Override
	public void stop() {
		if(mediaPlayer != null) {
			boolean isPlaying = false;
			try {
				isPlaying = mediaPlayer.isPlaying();
			}catch (Exception e){
				e.printStackTrace();
			}
			// Stops when playback was requested even if isPlaying reported false, such as while
			// preparing; any failure is ignored.
			if(isPlaying||hasStart)
				try {
					mediaPlayer.stop();
				}catch (Exception e){}
		}
		hasStart = false;
	}

	@Override
	public void stop(boolean destroy) {
		stop();
		if(destroy && mediaPlayer != null) {
			// Callbacks are cleared before release, and the outer listener is dropped, so
			// setMediaListener must be called again after destroying.
			mediaPlayer.setOnErrorListener(null);
			mediaPlayer.setOnPreparedListener(null);
			mediaPlayer.setOnVideoSizeChangedListener(null);
			try {
				mediaPlayer.reset();
				mediaPlayer.release();
			}catch (Exception e){
				e.printStackTrace();
			}
			mediaPlayer = null;
			iMediaPlayerListener = null;
		}
	}

	@Override
	public void start() {
		// hasStart is set first and reverted if start throws, so it reflects whether the start
		// call succeeded.
		hasStart = true;
		if(mediaPlayer != null) {
			try {
				mediaPlayer.start();
			}catch (Exception e){
				hasStart = false;
			}
		}
	}

	@Override
	public long getDuration() {
		if(mediaPlayer != null) {
			return mediaPlayer.getDuration();
		}
		return 0;
	}

	@Override
	public void setAutoPlay(boolean play) {
		autoPlay = play;
	}

	@Override
	public long getCurrentPosition() {
		if(mediaPlayer != null){
			return mediaPlayer.getCurrentPosition();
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
		if (mediaPlayer != null){
			mediaPlayer.setVolume(i, i);
		}
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		if (autoPlay) {
			// The parameter shadows the field; this starts the player that reported preparation.
			mediaPlayer.start();
			start();
			hasStart = true;
		}
		if(volume != -1)setVolume(volume);
		if(iMediaPlayerListener != null){
			iMediaPlayerListener.onPrepared(this);
		}
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
		orginWidth = width;
		orginHeight = height;
		if(iMediaPlayerListener != null){
			iMediaPlayerListener.onVideoSizeChanged(this,width,height);
		}
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		if(iMediaPlayerListener != null){
			iMediaPlayerListener.onCompletion(this);
		}
	}
}
