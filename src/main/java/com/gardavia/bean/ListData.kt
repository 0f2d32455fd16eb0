/*
 * Holds one list entry of live-stream or article data. Extra app parameters come both as a raw
 * string and as an optional AppCustomParams object, but nothing here links the two.
 */
package com.gardavia.bean

/**
 * Only the var fields can change after construction, yet data-class equality and hashCode still
 * use them, so changing one alters how the entry compares.
 */
data class ListData(
    val addTime: String,
    val addUser: String,
    val type: String,
    val articleId: Long, //文章编号
    val imagepath: String, //直播封面路径
    val author: String, //作者
    val hitCount: Long = 0,
    val livePath: String, //直播 url
    val pclivePath: String, //PC 直播 url
    val title: String, //直播标题
    val roomid: String, //房间编号(直播号)
    var startTime: String, //直播开始时间
    var endTime: String, //直播结束时间
    val status: Int, //直播状态
    val intro: String, //直播简介
    var textIntro: String, //摘要
    val commentFlag: String, //是否允许评论
    val commentVerifyFlag: String, //评论是否需要审核
    val duration: String, //直播时长
    val liveSourceId: Long, //该直播所属直播来源id
    val bulletScreenFlag: Int, //弹幕开关状态
    val screenStyleFlag: Int, //弹幕样式开关状态
    val playbackFlag: Int, //是否允许回看
    val playbackUrl: String, //直播回看 url
    var liveNotice: String,
    val userNick: String,
    val userPic: String,
    val authorId: Long,
    val catalogId: String?,
    val hot_number_format: String,
    var liveStyle: Int?,
    var appCustomParams: String = "",
    var appCustomParamsObject: AppCustomParams? = null

    ) {

    /**
     * With no arguments this gives downCountFlag false and no ForeShow.
     */
    data class AppCustomParams(
        var downCountFlag: Boolean = false,
        var foreShow: ForeShow? = null

    )


    /**
     * Defaults to off with an empty URL.
     */
    data class ForeShow(
        var foreShowFlag: Boolean = false,
        var foreShowUrl: String = ""

    )
}
