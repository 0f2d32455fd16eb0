/*
 * Dismiss listener for TikTokActivity's comment popup; it resumes the video that opening the popup
 * had paused.
 */
package com.torvarex.project.shanshipin.activity

/**
 * A function object that resumes the activity's video player each time it is invoked.
 */
internal class TikTokActivityCommentDismissResumer(private val activity: TikTokActivity) : () -> Unit {
    override fun invoke() {
        activity.mVideoView.resume()
    }
}
