/*
 * Callbacks for taps on a share grid's like, comment and favorite entries.
 */
package com.fenralia.app.newsmodule.utils.share

interface OnShareClickListener {
    fun onSharePraiseClick()
    fun onShareCommentClick()
    fun onShareCollectionClick()
}
