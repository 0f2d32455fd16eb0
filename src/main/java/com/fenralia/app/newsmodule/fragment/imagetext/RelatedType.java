/*
 * Type codes for the related-content modules of a detail page, such as related videos, hot and
 * latest comments, the program list and columns. The values are not consecutive, so compare
 * against these constants rather than ranges.
 */
package com.fenralia.app.newsmodule.fragment.imagetext;

public class RelatedType {
    /**数据类型typecode*/
    /**相关视频1*/
    public static final int RELATED_VIDE1 = 1001;
    /**相关视频2*/
    public static final int RELATED_VIDE2 = 1002;
    /**相关视频3*/
    public static final int RELATED_VIDE3 = 1003;
    /**相关视频4*/
    public static final int RELATED_VIDE4 = 1010;
    /**点赞最热评论*/
    public static final int HOT_REVIEWS = 1004;
    /**最新评论*/
    public static final int LASTEST_REVIEW = 1005;
    /**节目单模块*/
    public static final int PROGRAM_LIST = 1006;
    /**相关专栏模块*/
    public static final int RELATED_COLUMN = 1007;
    /**相关专栏模块-横向滑动*/
    public static final int RELATED_COLUMN_HORIZONTAL_SCROLL = 1013;
    /**宝料相关模块*/
    public static final int BaoLiaoXiangGuan = 1015;
    /**截取视频丰富摘要模块*/
    public static final int VIDEO_RICH_SUMMARY = 1014;
}
