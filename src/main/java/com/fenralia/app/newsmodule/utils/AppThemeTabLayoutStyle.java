/*
 * Applies the configured text and indicator colours to a tab layout.
 */
package com.fenralia.app.newsmodule.utils;

import android.content.Context;

import androidx.core.util.Pair;

import com.androidkun.xtablayout.XTabLayout;

/**
 * 按服务端配置的导航样式设置 XTabLayout：选中/未选中文字颜色、指示线颜色
 */
public class AppThemeTabLayoutStyle {

    public static void setTabLayoutColor(Context context, XTabLayout tabLayout) {
        Pair<Integer, Integer> colors = TabLayoutColorKt.getTabLayoutStateColor(context);
        // The first colour is for unselected tabs and the second for the selected tab.
        tabLayout.setTabTextColors(colors.first, colors.second);
        tabLayout.setSelectedTabIndicatorColor(TabLayoutColorKt.getIndicatorLineColor(context));
    }

    /**
     * @param style 目前只有 0：App 主题导航样式
     */
    public static void setTabLayoutStyle(Context context, XTabLayout tabLayout, int style) {
        // The style argument is ignored; every value applies the same colours.
        setTabLayoutColor(context, tabLayout);
    }
}
