/*
 * Analytics event codes held as strings, numbered in sequence from "1000" for search to "1011" for
 * third-party login. Each constant's doc comment names its event.
 */
package com.fenralia.app.reslib.util;

/**
 * The codes are strings, so they compare with equals rather than as numbers.
 */
public class AnalyticsTpye {
    /**
     * 搜索
     */
    public static final String SEARCH= "1000";
    /**
     * 推送到达
     */
    public static final String PUSH_CLICK = "1001";
    /**
     * 推送跳转
     */
    public static final String PUSH_JUMP = "1002";
    /**
     * APP点击h5跳转
     */
    public static final String H5_AWAKEN = "1003";
    /**
     * 评论提交成功
     */
    public static final String COMMENT_SUBMIT_SUCCESS = "1004";
    /**
     * 发表评论
     */
    public static final String COMMENT_CLICK = "1005";
    /**
     * 评论点击回复
     */
    public static final String COMMENT_REPLY_SUBMIT = "1006";
    /**
     * 点赞
     */
    public static final String LIKE_CLICK = "1007";
    /**
     * 收藏
     */
    public static final String COLLECTION = "1008";
    /**
     * 分享按钮
     */
    public static final String SHARE = "1009";
    /**
     * 注册
     */
    public static final String REGISTERED = "1010";
    /**
     * 三方登录
     */
    public static final String REGISTERED_TRIPARTITE = "1011";
}
