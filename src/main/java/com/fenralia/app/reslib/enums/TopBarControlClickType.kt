package com.fenralia.app.reslib.enums

/**
 * 策略（控件）的点击事件类型
 */
enum class  TopBarControlClickType(val value:String) {
    /**
     * 点击首页按钮，返回系统首页
     */
    home("home"),

    /**
     * 点击跳转顶部,列表回到顶部
     */
    top("top"),

    /**
     * 点击刷新按钮进行刷新
     */
    refresh("refresh"),

    /**
     * 点击跳转第三方链接
     */
    third_link("third_link"),

    /**
     * 点击转跳图文详情类型
     */
    turn_link("turn_link"),

    /**
     * 问政创作
     */
    spider_creation("spider_creation"),
}
