package com.dralania.model

/**
 * getReplyList() may return null when a reply has no follow-ups, so callers must handle null as
 * well as an empty list.
 */
interface IPoliticsReplyContent {
    /**
     * 被回复id
     * id
     */
    fun getId(): String

    /**
     * 交互ID
     */
    fun getInteractionId(): String

    /**
     * 1=针对用户的回复，2=针对媒体号的回复，3=街道社区、各部门等管理端
     */
    fun getReplyedType():Int

    /**
     * 被回复人Id
     */
    fun getReplyedId(): String

    /**
     * 昵称
     */
     fun getNickName():String


    /**
     * 回复内容
     */
    fun getContent(): String

    /**
     * 回复时间
     */
    fun getCreateTime(): String

    /**
     * 回复时间 格式化
     */
    fun getCreateTime_format(): String


    /**
     * 回复时间 格式化
     */
    fun getModifyTime_format(): String

    /**
     * 头像
     */
    fun getAvatar(): String

    /**
     * 多媒体暂时不做支持
     * 评论配图
     */
    fun getReplyImage(): IPoliticsMedia?

    /**
     *
    replyType 回复的类型 1表示用户评论回复 2是媒体号回复 3各管理端删除 审核 销号的回复
     */
    fun getType(): Int


    /***
     * 追评集合
     */
    fun getReplyList(): List<IPoliticsReplyContent>?

    companion object {

        /***
         * 用户回复
         */
        const val USER_REPLY = 1

        /***
         * 媒体回复
         */
        const val MEDIA_AUTHOR_REPLY = 2

        /***
         * 平台手动回复
         */
        const val PLATFORM_REPLY = 3
    }

}
