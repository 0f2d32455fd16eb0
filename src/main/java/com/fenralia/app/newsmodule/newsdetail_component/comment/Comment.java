/*
 * Fragment that shows a comment list handed to it rather than one it loads itself: getNewsComment
 * passes the preset dataReciver to the callback's success, or reports fault(null) when none was
 * set.
 */
package com.fenralia.app.newsmodule.newsdetail_component.comment;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.comment.x.XCommentFragment;
import com.fenralia.app.newsmodule.model.CommentListDataReciver;

public class Comment extends XCommentFragment {
    public CommentListDataReciver dataReciver;

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_comment_x_component;
    }

    @Override
    public void getNewsComment() {
        // Without a callback neither branch runs, so the preset data is ignored silently.
        if (dataReciver != null && getCommentListCallBack() != null) {
            getCommentListCallBack().success(dataReciver);
        } else if (getCommentListCallBack() != null) {
            getCommentListCallBack().fault(null);
        }
    }
}
