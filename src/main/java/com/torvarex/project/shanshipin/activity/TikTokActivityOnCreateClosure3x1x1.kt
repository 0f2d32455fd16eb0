package com.torvarex.project.shanshipin.activity

/**
 * A function object that resumes the activity's video player each time it is invoked.
 */
internal class TikTokActivityOnCreateClosure3x1x1(private val activity: TikTokActivity) : () -> Unit {
    override fun invoke() {
        activity.mVideoView.resume()
    }
}
