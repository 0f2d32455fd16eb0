/*
 * Integer codes 0 to 3 that choose the title mode: frame, navigation bar, news title bar, or no
 * title shown.
 */
package com.fenralia.app.reslib.enums;

public class TitileType {

    /**
     * 框架
     * */
    public static final int FRAME = 0;

    /**
     * 导航栏
     * */
    public static final int NAVIGATE = 1;

    /**
     * 标题栏
     * */
    public static final int NEWS_TITLE = 2;

    /**
     * 不显示标题
     * */
    public static final int NOTITLE = 3;
}
