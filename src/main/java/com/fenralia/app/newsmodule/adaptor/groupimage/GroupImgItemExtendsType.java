/*
 * Holds a shared static int lookup array and a per-instance type value, with no behaviour of its
 * own.
 */
package com.fenralia.app.newsmodule.adaptor.groupimage;

public class GroupImgItemExtendsType {
    /**
     * 类型映射表
     */
    public static int []TypeReflected = new int[]{4, 2, 1, 3};


    public int type;
}
