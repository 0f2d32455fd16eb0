// Stand-in for ijkplayer's tv.danmaku.ijk.media.player.IjkMediaPlayer (native FFmpeg player, not served by
// any registry here). It hands the work on to android.media.MediaPlayer: it takes the data source, moves
// through the player states and reports prepared, started, completion, error, info, buffering, seek and
// size to the ijk listeners. Decoder options are kept but only "start-on-prepared" changes behaviour.
package tv.danmaku.ijk.media.player;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Unlike ijkplayer, which decodes with its own FFmpeg core, this stub sends every call to
 * android.media.MediaPlayer, so only formats and protocols that the platform player supports will
 * play.
 */
public class IjkMediaPlayer implements IMediaPlayer {
    public static final int IJK_LOG_DEBUG = 3;
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;
    public static final int SDL_FCC_RV32 = 0x32335652;

    private static final String TAG = "IjkMediaPlayer";
    private static int logLevel = IJK_LOG_DEBUG + 1;

    private enum State { IDLE, INITIALIZED, PREPARING, PREPARED, STARTED, PAUSED, COMPLETED, STOPPED, ERROR, END }

    private final MediaPlayer player = new MediaPlayer();
    private final Map<String, Long> options = new HashMap<>();
    private State state = State.IDLE;
    private String dataSource;
    private boolean startWhenPrepared;
    private boolean looping;
    private float speed = 1f;
    private int videoWidth;
    private int videoHeight;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;

    public IjkMediaPlayer() {
        player.setOnPreparedListener(mp -> {
            state = State.PREPARED;
            boolean autoStart = startWhenPrepared || getOption(OPT_CATEGORY_PLAYER, "start-on-prepared", 1) != 0;
            startWhenPrepared = false;
            if (autoStart) start();
            if (onPreparedListener != null) onPreparedListener.onPrepared(this);
        });
        player.setOnCompletionListener(mp -> {
            state = State.COMPLETED;
            if (onCompletionListener != null) onCompletionListener.onCompletion(this);
        });
        player.setOnBufferingUpdateListener((mp, percent) -> {
            if (onBufferingUpdateListener != null) onBufferingUpdateListener.onBufferingUpdate(this, percent);
        });
        player.setOnSeekCompleteListener(mp -> {
            if (onSeekCompleteListener != null) onSeekCompleteListener.onSeekComplete(this);
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            videoWidth = width;
            videoHeight = height;
            // The sample aspect ratio is always reported as 1:1 here, whereas ijkplayer reports
            // the stream's own sarNum and sarDen.
            if (onVideoSizeChangedListener != null) onVideoSizeChangedListener.onVideoSizeChanged(this, width, height, 1, 1);
        });
        player.setOnErrorListener((mp, what, extra) -> {
            state = State.ERROR;
            if (logLevel <= IJK_LOG_DEBUG) Log.d(TAG, "error " + what + "," + extra + " on " + dataSource);
            return onErrorListener != null && onErrorListener.onError(this, what, extra);
        });
        player.setOnInfoListener((mp, what, extra) ->
                onInfoListener != null && onInfoListener.onInfo(this, what, extra));
    }

    /**
     * In this stub this only stores a level that gates the one debug line in the error listener;
     * ijkplayer's version sets the log level of its native library.
     */
    public static void native_setLogLevel(int level) {
        logLevel = level;
    }

    /**
     * Options are only stored, and only the player-category start-on-prepared option is ever read
     * back; ijkplayer hands every option to FFmpeg.
     */
    public void setOption(int category, String name, long value) {
        options.put(category + ":" + name, value);
    }

    private long getOption(int category, String name, long defaultValue) {
        Long value = options.get(category + ":" + name);
        return value == null ? defaultValue : value;
    }

    @Override
    public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        setDataSource(path, null);
    }

    public void setDataSource(String path, Map<String, String> headers) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        if (headers == null || headers.isEmpty()) {
            player.setDataSource(path);
        } else {
            player.setDataSource(path, headers);
        }
        dataSource = path;
        state = State.INITIALIZED;
    }

    public String getDataSource() {
        return dataSource;
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        player.prepareAsync();
        state = State.PREPARING;
    }

    @Override
    public void start() throws IllegalStateException {
        if (state == State.PREPARING) {
            startWhenPrepared = true;
        } else if (isPrepared()) {
            if (state == State.STOPPED) return;
            player.start();
            state = State.STARTED;
            applySpeed();
        }
    }

    @Override
    public void pause() throws IllegalStateException {
        startWhenPrepared = false;
        if (state == State.STARTED || state == State.PAUSED || state == State.COMPLETED) {
            player.pause();
            state = State.PAUSED;
        }
    }

    @Override
    public void stop() throws IllegalStateException {
        startWhenPrepared = false;
        if (isPrepared()) {
            player.stop();
            state = State.STOPPED;
        } else if (state == State.PREPARING) {
            player.reset();
            state = State.IDLE;
        }
    }

    @Override
    public void reset() {
        if (state == State.END) return;
        player.reset();
        state = State.IDLE;
        dataSource = null;
        startWhenPrepared = false;
        options.clear();
        looping = false;
        speed = 1f;
        videoWidth = 0;
        videoHeight = 0;
    }

    @Override
    public void release() {
        if (state == State.END) return;
        resetListeners();
        player.release();
        state = State.END;
    }

    public void resetListeners() {
        onPreparedListener = null;
        onCompletionListener = null;
        onBufferingUpdateListener = null;
        onSeekCompleteListener = null;
        onVideoSizeChangedListener = null;
        onErrorListener = null;
        onInfoListener = null;
    }

    @Override
    public boolean isPlaying() {
        return state == State.STARTED && player.isPlaying();
    }

    /** True while a data source is loaded and the player is neither released nor in error. */
    public boolean isPlayable() {
        // ijkplayer's own isPlayable returns true unconditionally; this one returns false when no
        // source is set, after an error and after release.
        return dataSource != null && state != State.ERROR && state != State.END;
    }

    public void seekTo(long msec) {
        if (isPrepared() && state != State.STOPPED) player.seekTo((int) msec);
    }

    @Override
    public long getCurrentPosition() {
        return isPrepared() ? player.getCurrentPosition() : 0;
    }

    /** Milliseconds; 0 while unknown (before prepare, or a live stream). */
    @Override
    public long getDuration() {
        return isPrepared() ? Math.max(0, player.getDuration()) : 0;
    }

    @Override
    public int getVideoWidth() {
        return videoWidth;
    }

    @Override
    public int getVideoHeight() {
        return videoHeight;
    }

    @Override
    public void setSurface(Surface surface) {
        if (state != State.END) player.setSurface(surface);
    }

    public void setDisplay(SurfaceHolder holder) {
        if (state != State.END) player.setDisplay(holder);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        player.setScreenOnWhilePlaying(screenOn);
    }

    public void setAudioStreamType(int streamType) {
        // Forwarded to MediaPlayer here, while ijkplayer's own setAudioStreamType does nothing.
        player.setAudioStreamType(streamType);
    }

    public void setVolume(float leftVolume, float rightVolume) {
        if (state != State.END) player.setVolume(leftVolume, rightVolume);
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        player.setLooping(looping);
    }

    public boolean isLooping() {
        return looping;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        if (state == State.STARTED) applySpeed();
    }

    private void applySpeed() {
        if (speed != 1f) player.setPlaybackParams(player.getPlaybackParams().setSpeed(speed));
    }

    private boolean isPrepared() {
        return state == State.PREPARED || state == State.STARTED || state == State.PAUSED
                || state == State.COMPLETED || state == State.STOPPED;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }
}
