/*
 * Refreshes the comment dialog after a support result by notifying its whole adapter, so every row
 * redraws.
 */
package com.fenralia.app.newsmodule.adaptor.comment.x

import com.fenralia.app.support.SupportManager

/**
 * Callback for comment support results that redraws the dialog's comment list.
 */
class XCommentDialogFragmentSupportResultCall internal constructor(private val fragment: XCommentDialogFragment) : SupportManager.ICommentSupportCall {
     override fun onResult() {
        fragment.adapter.notifyDataSetChanged()
    }
}
