/*
 * Footer for AnswerRefreshLayout that shows one status line and changes its text as the pull-up
 * gesture changes state. It inflates answer_detail_refresh_footer into itself and keeps its
 * msgInfo TextView. Only onStateChanged updates the view. The drag, move and animator callbacks
 * are empty, and the text stays the same through them.
 */
package com.torvarex.answer.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.torvarex.answer.ROTATE_ANIM_DURATION
import com.google.android.answer.R
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.constant.SpinnerStyle

class AnswerDetailRefreshFooter @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr),
        RefreshFooter {

    /**
     * Assigned in init before the layout can deliver any state change.
     */
    var msgInfo: TextView

    /**
     * Translate makes the footer slide together with the content rather than stay fixed behind it.
     */
    override fun getSpinnerStyle(): SpinnerStyle {
        return SpinnerStyle.Translate
    }

    /**
     * The refresh layout waits this many milliseconds before closing the footer, whether the load
     * succeeded or not.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        return ROTATE_ANIM_DURATION
    }

    /**
     * The footer is its own view, so the layout adds this RelativeLayout directly.
     */
    override fun getView(): View {
        return this
    }

    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {
        // PullUpToLoad and ReleaseToLoad both show release_to_view_lastpage, and PullUpCanceled
        // shows pull_to_view_nextpage. Any other state leaves the last text in place.
        when (newState) {
            RefreshState.PullUpToLoad -> {
                msgInfo.setText(R.string.release_to_view_lastpage)
            }
            RefreshState.PullUpCanceled -> {
                msgInfo.setText(R.string.pull_to_view_nextpage)
            }
            RefreshState.ReleaseToLoad -> {
                msgInfo.setText(R.string.release_to_view_lastpage)
            }
        }
    }

    /**
     * Returning false means the layout does not send horizontal drags, so onHorizontalDrag stays
     * empty.
     */
    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    override fun onHorizontalDrag(
        percentX: Float,
        offsetX: Int,
        offsetMax: Int
    ) {
    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
    }

    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        height: Int,
        maxDragHeight: Int
    ) {
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
    }

    /**
     * Returns true for both values and does not change the text, so no separate "no more data"
     * message is shown.
     */
    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        return true
    }

    override fun setPrimaryColors(vararg colors: Int) {
    }

    init {
        // Attaches the inflated layout to this view; findViewById below relies on that.
        LayoutInflater.from(context).inflate(R.layout.answer_detail_refresh_footer, this)
        msgInfo = findViewById<View>(R.id.msgInfo) as TextView
    }
}
