/*
 * Refreshes the comment fragment after a support result by notifying its whole adapter, so every
 * row redraws.
 */
package com.fenralia.app.newsmodule.adaptor.comment.x

import com.fenralia.app.support.SupportManager

/**
 * Callback for comment support results that redraws the fragment's comment list.
 */
class XCommentFragmentSupportResultCall internal constructor(private val fragment: XCommentFragment) : SupportManager.ICommentSupportCall {
     override fun onResult() {
        fragment.adapter.notifyDataSetChanged()
    }
}
