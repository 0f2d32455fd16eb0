/*
 * Builds the data object for sharing a comment from a news comment, a reply comment or raw values.
 * Each factory copies the content, creation time, avatar and nickname, and adds the page title and
 * URL. The result is passed to `CommentShareTask`.
 */
package com.fenralia.app.newsmodule.adaptor.comment;

import com.fenralia.app.newsmodule.model.NewsCommentItem;
import com.fenralia.app.newsmodule.model.ReplyCommentItem;

/**
 * A plain data holder with public fields; no values are checked.
 */
public class ShareCommentItem {
    public String comment, publishDate, title, url, userIcon, userName;

    public static ShareCommentItem create(NewsCommentItem item, String title,
                                          String url) {
        ShareCommentItem shareCommentItem = new ShareCommentItem();
        shareCommentItem.comment = item.getContent();
        shareCommentItem.publishDate = item.getCreated();
        shareCommentItem.title = title;
        shareCommentItem.url = url;
        shareCommentItem.userIcon = item.getAvatar();
        shareCommentItem.userName = item.getNickname();

        return shareCommentItem;
    }

    /**
     * The caller supplies each value directly. Note that `content` is the third argument, and
     * `nickName` comes before `avatar`.
     */
    public static ShareCommentItem create(String title, String url, String content,
                                          String created, String nickName, String avatar) {
        ShareCommentItem shareCommentItem = new ShareCommentItem();
        shareCommentItem.comment = content;
        shareCommentItem.publishDate = created;
        shareCommentItem.title = title;
        shareCommentItem.url = url;
        shareCommentItem.userIcon = avatar;
        shareCommentItem.userName = nickName;

        return shareCommentItem;
    }

    public static ShareCommentItem create(ReplyCommentItem item, String title, String url) {
        ShareCommentItem shareCommentItem = new ShareCommentItem();
        shareCommentItem.comment = item.getContent();
        // Uses the reply's raw `getCreate()` value, not the formatted time that the adapter shows.
        shareCommentItem.publishDate = item.getCreate();
        shareCommentItem.title = title;
        shareCommentItem.url = url;
        shareCommentItem.userIcon = item.getAvatar();
        shareCommentItem.userName = item.getNickName();

        return shareCommentItem;
    }

}
