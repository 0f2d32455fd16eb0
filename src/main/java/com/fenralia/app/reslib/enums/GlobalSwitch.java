package com.fenralia.app.reslib.enums;

/**
 * 定义全局的开关设置
 **/
public class GlobalSwitch {

    /**
     * 开启时，列表应显示发布时间
     */
    public static boolean allowShowPublishDate;

    /**
     * 开启时，列表应显示来源
     */
    public static boolean allowShowSource;


    /**
     * 开启时，浏览量等应该显示高亮
     */
    public static boolean allowShowInteractionCount;

    /**
     * 开启时，浏览量应显示 具体值
     */
    public static boolean allowShowHitCount;

    /**
     * 开启时，列表应显示评论
     */
    public static boolean allowShowComment;
}
