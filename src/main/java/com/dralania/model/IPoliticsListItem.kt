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
    val id: Long
    /**
     * 插入文章置顶为正常9999 取消置顶为0
     */
    val topFlag: String
    /**
     * 标题
     */
    val title: String
    /**
     * 内容
     */
    val content: String
    /**
     * 创建时间
     */
    val createTime: String
    /**
     * 创建时间 --格式化
     */
    val createTime_format: String
    /**
     * 修改时间
     */
    val modifyTime: String
    /**
     * 修改时间--格式化
     */
    val modifyTime_format: String
    /**
     * 浏览量
     */
    val hitCount: Int
    /**
     * 浏览量
     */
    val hitCount_format: String
    /**
     * 虚假浏览量
     */
    val virtualHitCount: Int
    /**
     * 虚假浏览量--格式化
     */
    val virtualHitCount_format: String
    /**
     * 审核状态:1待审核  2审核通过 3审核不通过
     */
    val status: Int
    /**
     * 读登状态:1表示已读 0表示未读
     */
    val operationStatus: Int
    /**
     * 用户ID
     */
    val userId: String
    /**
     * 头像
     */
    val logo: String
    /**
     * 昵称
     */
    val nickName: String
    /**
     * 评论数量
     */
    val commentNumber: Int
    /**
     * 评论数量--格式化
     */
    val commentCount_format: String
    /**
     * 点赞量
     */
    val praiseCount: Long
    /**
     * 点赞量--格式化 999
     */
    val praiseCount_format: Long
    /**
     * 点赞量--格式化 自定义
     */
    val praiseCount__format: String
    /**
     * 序号--格式化
     */
    val cardinalNumber_format: String
    /**
     * 推送时间--格式化
     */
    val pushTime_format: String
    /**
     * 互动类型
     */
    val contentType: Int
    /**
     * 音频数据集合
     */
    val interactioninfoAudioList: List<MediaItem>
    /**
     * 视频数据集合
     */
    val interactioninfoVideoList: List<MediaItem>
    /**
     * 政务类型集合
     */
    val politicstaskDtoList: List<PoliticstaskDtoList>

    /**
     * 互动图片url地址集合
     */
    val interactioninfoImageList: List<String>

    /**
     * 分享 Url
     */
    val shareUrl: String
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
