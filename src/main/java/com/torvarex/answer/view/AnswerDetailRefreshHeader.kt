/*
 * Header for AnswerRefreshLayout that shows one status line and changes its text as the pull-down
 * gesture changes state. It inflates answer_detail_refresh_header into itself and keeps its
 * msgInfo TextView. Only onStateChanged updates the view. The drag, move and animator callbacks
 * are empty.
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
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.constant.SpinnerStyle

class AnswerDetailRefreshHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr),
        RefreshHeader {

    var msgInfo: TextView

    /**
     * Translate moves the header together with the content as it is pulled.
     */
    override fun getSpinnerStyle(): SpinnerStyle {
        return SpinnerStyle.Translate
    }

    /**
     * Delay in milliseconds before the header closes once the refresh ends, the same value the
     * footer uses.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        return ROTATE_ANIM_DURATION
    }

    override fun getView(): View {
        return this
    }

    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {
        // PullDownToRefresh shows pull_to_back_lastpage and ReleaseToRefresh shows
        // rlease_to_back_lastpage. None sets the pull text again, so a finished or cancelled pull
        // starts with that text next time.
        when (newState) {
            RefreshState.PullDownToRefresh -> {
                msgInfo.setText(R.string.pull_to_back_lastpage)
            }
            RefreshState.ReleaseToRefresh -> {
                msgInfo.setText(R.string.rlease_to_back_lastpage)
            }
            RefreshState.None -> {
                msgInfo.setText(R.string.pull_to_back_lastpage)
            }
        }
    }

    /**
     * With horizontal drag unsupported, onHorizontalDrag never needs a body.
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

    override fun setPrimaryColors(vararg colors: Int) {
    }

    init {
        // Inflated into this view so msgInfo can be looked up right after.
        LayoutInflater.from(context).inflate(R.layout.answer_detail_refresh_header, this)
        msgInfo = findViewById<View>(R.id.msgInfo) as TextView
    }
}
