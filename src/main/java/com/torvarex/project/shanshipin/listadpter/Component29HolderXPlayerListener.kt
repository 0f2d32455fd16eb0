/*
 * Reacts to player events for one list item's video. An error hides the poster at once.
 * Preparation hides it after a short delay, then resumes or pauses the holder's player from the
 * holder's topLevelNav and fragmentIsSelect. Every other callback does nothing. The holder's
 * fields are read when each callback runs, so later changes to them are followed.
 */
package com.torvarex.project.shanshipin.listadpter

import android.view.View
import com.fenralia.app.cloud.ijkplayers.listener.VideoPlayerListener

/**
 * Player callbacks for a Component29HolderX item; only errors and preparation act, the rest are
 * left empty.
 */
class Component29HolderXPlayerListener(val itemView: View,val holder:Component29HolderX) : VideoPlayerListener {
    override fun onSeekComplete(index: Int) {
    }

    override fun onResume(index: Int) {
    }

    override fun onpause(index: Int) {
    }

    override fun ontoggleFullScreen(index: Int, isFullscreen: Boolean) {
    }

    override fun onVideoTimeUpdate(mSurrentSeconds: Int, totalDuration: Int) {
    }

    override fun onstop(index: Int) {
    }

    override fun onError(index:Int,what: Int, extra: Int) {
        // On error the poster is hidden so it does not cover the player's error state.
        holder.posterContainer?.visibility = View.GONE
    }

    override fun onSeek(currentMediaIndex: Int, destPos: Long, velocity: Long) {
    }

    override fun onstartBuffer(index: Int) {
    }

    override fun onPlayingBufferCache(index:Int,percent: Int) {
    }
    override fun onVideoComletionAd() {
    }

    override fun onPrepared(index:Int) {
        // The poster is hidden 300 ms after preparation, not at once.
        itemView.postDelayed({
            // The safe call is checked when the delayed action runs, so a posterContainer that is
            // null by then is skipped, whatever it held when the action was posted.
            holder.posterContainer?.visibility = View.GONE
        },300)

        // Playback continues only when topLevelNav is known to be shown and fragmentIsSelect is
        // true; a null topLevelNav also pauses.
        if(holder.topLevelNav?.isHidden == false ){
            if (holder.fragmentIsSelect) {
                // Preparation triggers this branch, so the player's state here is decided by the
                // flags as they stand at that moment.
                holder.player.resume()
            } else {
                holder.player.pause()
            }
        }else{
            holder.player.pause()
        }
    }

    override fun oncomplete(index:Int) {
    }

    override fun onEndBuffer(index:Int) {
    }

}
