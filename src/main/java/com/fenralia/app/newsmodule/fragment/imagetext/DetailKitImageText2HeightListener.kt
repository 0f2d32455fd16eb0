/*
 * Watches pre-draw passes of the fragment's web view. On the first pass where the view is taller
 * than the last recorded height, it closes the activity state view, resizes the native controls,
 * unregisters itself and reports to a HandleDataCollectActivity host how far down the scroll view
 * the viewport reaches. The baseline height is read when the listener is built.
 */
package com.fenralia.app.newsmodule.fragment.imagetext

import android.view.ViewTreeObserver

import com.fenralia.app.newsmodule.activity.HandleDataCollectActivity

/**
 * Pre-draw listener that waits for the web view to grow past its starting height.
 */
class DetailKitImageText2HeightListener(private val fragment:ImageTextDetailFragment2):ViewTreeObserver.OnPreDrawListener {
    /**
     * The last height seen without growth. It starts at the web view's measured height at
     * construction time.
     */
    var oldHeight: Int = 0

    init {
        oldHeight = fragment.mWebView.measuredHeight
    }

    // Waits until the web content grows, then reports the scroll proportion once
    override fun onPreDraw(): Boolean {
        // Example: content height 3000, scrollY 0, viewport 1500 gives a proportion of 0.5.
        if (fragment.mWebView.measuredHeight > oldHeight) {
            fragment.closeActivityStateView()
            fragment.webViewInsertHandle.resizeNativeControl()
            // Removed on first growth so the overlay close, resize and report happen once.
            fragment.mWebView.viewTreeObserver
                .removeOnPreDrawListener(this)

            // With a child height of zero, the float division below gives Infinity or NaN instead
            // of throwing.
            val h = fragment.mScrollView.getChildAt(0).measuredHeight
            val p = fragment.mScrollView.getScrollY() + fragment.mScrollView.measuredHeight
            val SCROLLPROP = p * 1.0f / h

            // The proportion is only reported when the host activity is a
            // HandleDataCollectActivity; any other host skips it.
            if (fragment.activity is HandleDataCollectActivity) {
                val activity = fragment.activity as HandleDataCollectActivity?
                activity!!.setScrollProp(SCROLLPROP)
            }
        } else {
            // No growth yet: track the current height, so a shrink raises the bar for the next
            // check.
            oldHeight = fragment.mWebView.measuredHeight
        }
        // Returning true never cancels the pending draw.
        return true
    }
}
