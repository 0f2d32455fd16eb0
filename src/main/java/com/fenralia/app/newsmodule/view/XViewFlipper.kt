/*
 * Extends ViewFlipper, and most overrides pass straight through to the base class. Two of them
 * change behaviour. showNext advances only while the flipper is shown and at least partly visible
 * on screen, and since ViewFlipper's auto-flip runs through showNext, timed flips are skipped
 * while the view is off screen. After each layout pass, onLayout sets to GONE any non-displayed
 * child whose animation is still the flipper's out-animation.
 */
package com.fenralia.app.newsmodule.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.widget.ViewFlipper

class XViewFlipper(context: Context, attrs: AttributeSet) : ViewFlipper(context, attrs) {

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun stopFlipping() {
        super.stopFlipping()
    }

    override fun removeViewInLayout(view: View) {
        super.removeViewInLayout(view)
    }

    override fun showPrevious() {
        super.showPrevious()
    }

    override fun removeViews(start: Int, count: Int) {
        super.removeViews(start, count)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    override fun setOutAnimation(outAnimation: Animation) {
        super.setOutAnimation(outAnimation)

    }

    override fun setOutAnimation(context: Context, resourceID: Int) {
        super.setOutAnimation(context, resourceID)
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
    }

    override fun setFlipInterval(milliseconds: Int) {
        super.setFlipInterval(milliseconds)
    }

    override fun isFlipping(): Boolean {
        return super.isFlipping()
    }

    override fun removeView(view: View) {
        super.removeView(view)
    }

    override fun removeViewAt(index: Int) {
        super.removeViewAt(index)
    }

    override fun removeViewsInLayout(start: Int, count: Int) {
        super.removeViewsInLayout(start, count)
    }

    override fun startFlipping() {
        super.startFlipping()
    }

    override fun setDisplayedChild(whichChild: Int) {
        val count = childCount
        val focusChild =
            if (whichChild >= childCount) 0 else if (whichChild < 0) childCount - 1 else whichChild
        var hasFocus = focusedChild != null
        for (i in 0..count - 1) {
            val child = getChildAt(i)
        }

        super.setDisplayedChild(whichChild)
        val loc = IntArray(2)
        getLocationOnScreen(loc)

    }

    // Only flips while the view is actually visible on screen
    override fun showNext() {
        if (isShown) {

            // getLocalVisibleRect returns true when any part of the view is visible, and it
            // overwrites the screen-sized Rect with the visible area. The Rect therefore only
            // serves as an output buffer here.
            if (getLocalVisibleRect(Rect(0, 0, context.resources.displayMetrics.widthPixels, context.resources.displayMetrics.heightPixels))) {
                super.showNext()
            }
        }
    }

    override fun setAnimateFirstView(animate: Boolean) {
        super.setAnimateFirstView(animate)
    }


    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        val count = childCount
        // The displayed index wraps the same way ViewFlipper does. For example, with 3 children,
        // an index of 3 maps to 0 and an index of -1 maps to 2.
        var focusChild = displayedChild
        if (displayedChild >= childCount) {
            focusChild = 0;
        } else if (displayedChild < 0) {
            focusChild = childCount - 1;
        }
        var hasFocus = focusedChild != null

        // Hide children other than the displayed one that still carry the out-animation
        for (i in 0..count - 1) {
            val cdstview = getChildAt(i)
            if (i != focusChild) {
                // The check compares object identity with the current out-animation, so children
                // animated by any other Animation instance are left as they are.
                if (cdstview.animation == outAnimation) {
                    cdstview.visibility = View.GONE
                }
            }
        }

    }


}
