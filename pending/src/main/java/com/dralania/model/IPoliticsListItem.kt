package com.dralania.model

import com.dralania.model.list.MediaItem
import com.dralania.model.list.PoliticstaskDtoList

/**
 * 首页列表 返回的数据 数据接口的定义
 */
interface IPoliticsListItem : IPoliticsMedia{
    /**
     * 互动ID
     */
    fun getId():Long
    /**
     * 插入文章置顶为正常9999 取消置顶为0
     */
    fun getTopFlag():String
    /**
     * 标题
     */
    fun getTitle():String
    /**
     * 内容
     */
    fun getContent():String
    /**
     * 创建时间
     */
    fun getCreateTime():String
    /**
     * 创建时间 --格式化
     */
    fun getCreateTime_format():String
    /**
     * 修改时间
     */
    fun getModifyTime():String
    /**
     * 修改时间--格式化
     */
    fun getModifyTime_format():String
    /**
     * 浏览量
     */
    fun getHitCount():Int
    /**
     * 浏览量
     */
    fun getHitCount_format():String
    /**
     * 虚假浏览量
     */
    fun getVirtualHitCount():Int
    /**
     * 虚假浏览量--格式化
     */
    fun getVirtualHitCount_format():String
    /**
     * 审核状态:1待审核  2审核通过 3审核不通过
     */
    fun getStatus():Int
    /**
     * 读登状态:1表示已读 0表示未读
     */
    fun getOperationStatus():Int
    /**
     * 用户ID
     */
    fun getUserId():String
    /**
     * 头像
     */
    fun getLogo():String
    /**
     * 昵称
     */
    fun getNickName():String
    /**
     * 评论数量
     */
    fun getCommentNumber():Int
    /**
     * 评论数量--格式化
     */
    fun getCommentCount_format():String
    /**
     * 点赞量
     */
    fun getPraiseCount():Long
    /**
     * 点赞量--格式化 999
     */
    fun getPraiseCount_format():Long
    /**
     * 点赞量--格式化 自定义
     */
    fun getPraiseCount__format():String
    /**
     * 序号--格式化
     */
    fun getCardinalNumber_format():String
    /**
     * 推送时间--格式化
     */
    fun getPushTime_format():String
    /**
     * 互动类型
     */
    fun getContentType():Int
    /**
     * 音频数据集合
     */
    fun getInteractioninfoAudioList():List<MediaItem>
    /**
     * 视频数据集合
     */
    fun getInteractioninfoVideoList():List<MediaItem>
    /**
     * 政务类型集合
     */
    fun getPoliticstaskDtoList():List<PoliticstaskDtoList>

    /**
     * 互动图片url地址集合
     */
    fun getInteractioninfoImageList():List<String>

    /**
     * 分享 Url
     */
    fun getShareUrl() : String
    /**
     * Item view type ids for the home list. TXT and RICHMEDIA are content rows, while
     * TOP_SEARCH_NAV and SEARCH_EMPTY are layout-only rows that carry no content.
     */
    companion object{
        /**
         * 文本 图文 语音 视频
         */
        const val TXT = 1

        /**
         * Rows of this type are shown through the media grid, whose column count follows
         * getMediaCount().
         */
        const val RICHMEDIA = 2
        /**
         * 首页顶部搜索导航栏
         */
        const val TOP_SEARCH_NAV = 3;
        /**
         * 搜索为空 item
         */
        const val SEARCH_EMPTY =  4;
    }
}
