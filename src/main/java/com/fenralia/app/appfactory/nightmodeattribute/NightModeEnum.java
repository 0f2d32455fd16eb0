/*
 * Attribute names that the night-mode attribute classes compare against to choose the mode.
 */
package com.fenralia.app.appfactory.nightmodeattribute;

/**
 * 夜间模式自定义属性字段名
 */

public enum NightModeEnum {
    sb_night_bg,sb_night_textColor,sb_night_listDivider,
    divider,textColor
}
