/*
 * Integer codes for statistic events: 1 for every app start, 2 for the first open of the day, 3
 * for a daily news click.
 */
package com.fenralia.app.reslib.enums;

public class StatisticType {

    /**
     * 每次启动APP
     * */
    public static final int StartApp = 1;

    /**
     * 每天第一次打开APP
     * */
    public static final int FirstOpen = 2;

    /**
     * 每日点击新闻
     * */
    public static final int ClickNews = 3;
}
