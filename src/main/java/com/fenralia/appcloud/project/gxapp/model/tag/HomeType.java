/*
 * Holds integer IDs for home page entries. The values are not contiguous (1, 20, 26, 27, 28), so
 * they can't be used as array indexes.
 */
package com.fenralia.appcloud.project.gxapp.model.tag;

public class HomeType {
    /***
     * 选择页面ID
     */
    public static final int CHOOSE = 1;
    /**
     * 政务
     */
    public static final int POLITICS = 20;
    /***
     *  朝阳直播
     */
    public static final int LIVE = 26;
    /**
     * 看人口地图
     */
    public static final int MAP = 27;
    /**
     * 矩阵排名
     */
    public static final int MATRIX = 28;

}
