/*
 * Bound service that owns one MediaPlayer and reports its state to a single AudioListener. Clients
 * get the instance through MyBinder and load a source with setUrl, which blocks on prepare, or
 * with setUrlAsync. They then call play, pause, seek or stop. Progress runs on AudioHandler: an
 * updatePosition message reports the position and duration and reschedules itself, and a
 * pauseUpdate message removes the pending updates, which ends the loop. The flags playing and
 * isPrepared, together with currentUrl, track the player's state.
 */
package com.telbefen.publiclibrary.audio

import android.app.Service
import android.content.Intent
import android.media.MediaPlayer
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.util.Log

import java.io.IOException
import java.lang.ref.WeakReference

class AudioService : Service() {
    private val mediaPlayer: MediaPlayer = MediaPlayer()
    var audioListener: AudioListener? = null
    var currentUrl: String? = null
    var isPrepared: Boolean = false
    var playing = false
    private var handler: AudioHandler? = null
    /**
     * These are Message.what codes, not durations: updatePosition drives the progress loop and
     * pauseUpdate stops it.
     */
    val updatePosition = 100
    val pauseUpdate = 1000

    override fun onBind(intent: Intent): IBinder {
        return MyBinder()
    }

    override fun onCreate() {
        super.onCreate()
        // Because playback restarts here, every seek resumes playing, even from a paused state.
        mediaPlayer.setOnSeekCompleteListener {
            it?.start();
            playing = true
            handler?.sendEmptyMessage(updatePosition);
        }
        mediaPlayer.setOnPreparedListener {
            isPrepared = true;
            audioListener?.onPrepared(it);

        }
        mediaPlayer.setOnCompletionListener {
            handler?.sendEmptyMessage(pauseUpdate)
            playing = false
            audioListener?.onComplete()
        }
        handler = AudioHandler(this@AudioService);
    }

    override fun onDestroy() {
        handler?.removeMessages(updatePosition)
        playing = false
        isPrepared = false
        mediaPlayer.release()
        super.onDestroy()
    }

    fun seek(i: Int) {
        // Playback is paused and the progress loop stopped while seeking; both resume in the
        // seek-complete listener.
        mediaPlayer.pause();
        handler?.sendEmptyMessage(pauseUpdate)
        mediaPlayer.seekTo(i);

    }

    @Throws(IOException::class)
    fun setUrl(url: String) {
        Log.e("AudioService", "setUrl  " + url)
        // A repeated URL returns early, so the player is not reset mid-track.
        if (url == currentUrl) {
            return;
        }
        currentUrl = url;
        mediaPlayer.reset()
        mediaPlayer.setDataSource(url);
        try {
            mediaPlayer.prepare();
        } catch (e1: java.lang.Exception) {
            // The URL is cleared after a failed prepare so that a retry with the same URL is not
            // skipped.
            currentUrl = null
            e1.printStackTrace()
            Log.e("AudioService", "setUrl  " + Unit)

        }
    }

    fun setUrlAsync(url: String) {
        Log.e("AudioService", "setUrl  " + url)
        if (url == currentUrl) {
            return;
        }
        mediaPlayer.reset()
        mediaPlayer.setDataSource(url);
        currentUrl = url
        try {
            // isPrepared becomes true only later, in the prepared listener.
            mediaPlayer.prepareAsync();
        } catch (e1: java.lang.Exception) {
            e1.printStackTrace()
            Log.e("AudioService", "setUrl  " + Unit)

        }
    }

    fun play() {
        playing = true;
        // The progress loop starts before start(), so a failed start still leaves the updates
        // running.
        handler?.sendEmptyMessage(updatePosition);
        try {
            mediaPlayer.start();
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            Log.e("AudioService", "play  " + Unit)

        }
    }

    fun stop() {
        // A paused player is left untouched here, because pause clears playing.
        if (playing) {
            try {
                playing = false
                handler?.sendEmptyMessage(pauseUpdate)
                isPrepared = false
                mediaPlayer.stop();
            } catch (e: java.lang.Exception) {
            } finally {
                // The reset in finally, together with clearing currentUrl, makes the next setUrl
                // reload even the same URL.
                mediaPlayer.reset()
                currentUrl = null
            }
        }
    }

    fun pause() {
        playing = false;
        try {
            handler?.sendEmptyMessage(pauseUpdate)
            mediaPlayer.pause();
        } catch (e: java.lang.Exception) {
        }
    }

    inner class MyBinder : Binder() {
        fun getService(): AudioService {
            return this@AudioService
        }
    }

    /**
     * A weak reference lets the service be collected while messages are still queued; messages
     * that arrive after that are ignored.
     */
    class AudioHandler(service: AudioService) : Handler() {
        private var mTarget: WeakReference<AudioService> = WeakReference(service)
        override fun handleMessage(msg: Message?) {
            val t = mTarget.get();
            super.handleMessage(msg)
            if (t != null) {
                val what = msg?.what
                if (what != null && what == t.updatePosition) {
                    t.audioListener?.onProgress(t.mediaPlayer.currentPosition, t.mediaPlayer
                            .duration);
                    // The loop repeats every 500 ms until a pauseUpdate message or onDestroy
                    // removes it.
                    sendEmptyMessageDelayed(t.updatePosition, 500);
                } else if (what != null && what == t.pauseUpdate) {
                    removeMessages(t.updatePosition);
                }

            }
        }



    }
}
