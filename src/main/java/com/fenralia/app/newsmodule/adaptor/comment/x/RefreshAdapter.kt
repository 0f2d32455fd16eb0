/*
 * Adapter callbacks; CommentHolder reports isReplyListHeader before requesting a comment deletion.
 */
package com.fenralia.app.newsmodule.adaptor.comment.x

interface RefreshAdapter {
    fun onRefreshData()
    fun isReplyListHeader(isReplyListHeader :Boolean)
}
