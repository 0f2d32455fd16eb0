package com.fenralia.app.reslib.enums

/**
 * 策略（控件）类型
 */
enum class TopBarControlType(val value:String){

    /**
     * 应用工厂自定义样式
     */
    appfac("appfac"),

    /**
     * 自定义文字
     */
    text("text") ,

    /**
     * 导航控件
     */
    navigate("navigate"),

    /**
     * 搜索框
     */
    searchBox("searchBox"),

    /**
     * 搜索按钮
     */
    searchBtn("searchBtn"),

    /**
     * logo
     */
    logo("logo"),

    /**
     * 日期
     */
    date("date"),

    /**
     * 天气
     */
    weather("weather"),

    /**
     * 二维码
     */
    qrCode("qrCode"),


    /**
     * 会员
     */
    member("member"),


    /**
     * 语音小助手
     */
    voiceHelper("voiceHelper"),


    /**
     * 积分
     */
    integral("integral")

}
