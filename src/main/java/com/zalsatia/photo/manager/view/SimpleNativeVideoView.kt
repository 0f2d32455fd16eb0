/*
 * Plays one video in the platform VideoView behind a poster image and a play button. setVideoPath
 * loads the poster with Glide and sets the source. Tapping play hides both overlays and starts
 * playback. When playback completes or fails, it is stopped and both overlays are shown again. The
 * host should forward its lifecycle to onPause, onResume and onDestroy, which save and restore
 * whether the video was playing and its position.
 */
package com.zalsatia.photo.manager.view

import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.VideoView

import com.bumptech.glide.Glide
import com.zalsatia.photo.manager.R

class SimpleNativeVideoView constructor(context: Context, attrs: AttributeSet?) :
    RelativeLayout(context, attrs), MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
    MediaPlayer.OnErrorListener {
    var mVideoView: VideoView
    var playButton: ImageView
    var mVideoPoster: ImageView
    /**
     * Saved by onPause and read by onResume. A hidden play button counts as playing.
     */
    private var mWasPlaying = false
    private var mResumePosition = 0

    init {
        val view = LayoutInflater.from(getContext())
            .inflate(R.layout.simple_video_view_layout, null)
        mVideoView = view.findViewById(R.id.mVideoView)
        playButton = view.findViewById(R.id.playButton)
        mVideoPoster = view.findViewById(R.id.mVideoPoster)
        playButton.setOnClickListener {
            playButton.visibility = View.GONE
            mVideoPoster.visibility = View.GONE
            // A duration of -1 means no media is prepared, for example after stopPlaybackVideo ran
            // on completion, so resume() reopens the source before start.
            if (mVideoView.duration == -1) {
                mVideoView.resume()
            }
            mVideoView.start()
        }
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        mVideoView.setOnPreparedListener(this)
        mVideoView.setOnCompletionListener(this)
        mVideoView.setOnErrorListener(this)
    }


    override fun onPrepared(mediaPlayer: MediaPlayer?) {

    }

    override fun onCompletion(mp: MediaPlayer) {
        stopPlaybackVideo()
        playButton.visibility = View.VISIBLE
        mVideoPoster.visibility = View.VISIBLE
    }

    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        stopPlaybackVideo()
        playButton.visibility = View.VISIBLE
        mVideoPoster.visibility = View.VISIBLE
        // Returning true marks the error as handled, so VideoView shows no error dialog of its
        // own.
        return true
    }

    /**
     * logo defaults to path, so if no separate image is given, Glide loads the poster from the
     * video itself.
     */
    fun setVideoPath(path: String, logo: String = path) {
        Glide.with(context)
            .load(logo)
            .into(mVideoPoster)
        mVideoView.setVideoPath(path)
    }

    private fun stopPlaybackVideo() {
        try {
            mVideoView.stopPlayback()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun onResume() {
        if (mVideoView.isPlaying) {
            return
        }
        mVideoView.resume()
        // Playback restarts only if the video was running at pause time. Otherwise the view keeps
        // showing its overlays.
        if (mWasPlaying) {
            mWasPlaying = false
            mVideoView.seekTo(mResumePosition)
            mVideoView.start()
        }
    }


    fun onPause() {
        mWasPlaying = playButton.visibility != View.VISIBLE
        mResumePosition = mVideoView.currentPosition
        if (mVideoView.canPause()) {
            mVideoView.pause()
        }
    }

    fun onDestroy() {
        stopPlaybackVideo()
    }
}
