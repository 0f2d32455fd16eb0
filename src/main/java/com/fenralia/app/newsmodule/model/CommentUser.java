package com.fenralia.app.newsmodule.model;

/**
 * 评论过的用户（CommentUserReciver 的 data.meta 中的一项）；调用方只用到列表本身，不读取字段
 */
public class CommentUser {
}
