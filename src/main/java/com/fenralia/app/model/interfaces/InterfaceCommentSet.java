/*
 * Callback that receives a long count to set as the comment number.
 */
package com.fenralia.app.model.interfaces;

/**
 * 评论数回调
 */
public interface InterfaceCommentSet {
    void setCommmentNum(long noReadMsgNum);
}
