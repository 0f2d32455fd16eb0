/*
 * Callback that starts a reply, overloaded for a top-level comment or one of its replies.
 */
package com.fenralia.app.newsmodule.adaptor.comment;

import com.fenralia.app.newsmodule.model.NewsCommentItem;
import com.fenralia.app.newsmodule.model.ReplyCommentItem;

public interface CommentReplyListener {

    void onCommentReply(NewsCommentItem comment);
    void onCommentReply(ReplyCommentItem replayComment);
}
