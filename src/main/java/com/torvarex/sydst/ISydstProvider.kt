package com.torvarex.sydst

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 统计Service接口
 */
interface ISydstProvider : IProvider {

    /**
     * 初始化
     * @param context 上下文
     * @param siteId 站点id
     * @param platformId 平台id
     * @param recposId 推荐位id
     */
    fun init(context: Context, siteId: String, platformId: String, recposId: String)

    // 用户登录
    fun statisticsLogin(userId: String, lon: String, lat: String, addr: String)

    // 用户注销
    fun statisticsLogout()

    // 用户搜索统计
    fun statisticsSearch(search: String)

    // 新闻打开
    fun statisticsBrowseOpen(channelId: String, contentId: String, type: Int, pubTime: String, title: String, url: String)

    // 新闻关闭
    fun statisticsBrowseClose(scrollProp: Double)

    // 新闻赞
    fun statisticsBrowseLike(like: Boolean)

    // 新闻评论
    fun statisticsBrowseComment(channelId: String, contentId: String, type: Int, pubTime: String, title: String, url: String)
    /**
     * This no-argument overload sits beside the six-argument one; implementers must provide both,
     * and callers pick by argument count.
     */
    fun statisticsBrowseComment()

    // 新闻收藏
    fun statisticsBrowseMark()

    // 新闻分享
    fun statisticsBrowseShare()

    /**
     * 发布用户信息
     */
    fun stasticUserInfo(uid: String, nikename: String, mobile: String, gender: String, birthday: String)

    /**
     * Sets only the user id, unlike stasticUserInfo, which takes the full profile.
     */
    fun setUserId(uid: String)
}
