/*
 * Callback contract through which like operations report a failure, a new like count, or the
 * success payload.
 */
package com.fenralia.app.newsmodule.addnewslike.v;

import com.fenralia.app.newsmodule.addnewslike.m.AddLikeDataInvoke;

/**
 * 通知点赞相关操作
 */
public interface ILikesNumUpdate {
    void updateLikesFault(Object fault);

    void updateLikesNum(int num);

    void updateLikesSuccess(AddLikeDataInvoke.AddLikeDataReciver info);
}
