/*
 * Zero-argument callback that reads the activity's player at call time, so it resumes whichever
 * player the activity holds at that moment.
 */
package com.fenralia.app.newsmodule.fragment.ugc.detail

/**
 * Resumes the activity's player when invoked; does nothing when the player is null.
 */
class LiteAvDetailActivityPlayerResumer(private val _context: LiteAvDetailActivity): () -> Unit {
    override fun invoke() {
        _context.player?.resume()
    }
}
