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
    val id: String

    /**
     * 交互ID
     */
    val interactionId: String

    /**
     * 1=针对用户的回复，2=针对媒体号的回复，3=街道社区、各部门等管理端
     */
    val replyedType: Int

    /**
     * 被回复人Id
     */
    val replyedId: String

    /**
     * 昵称
     */
     val nickName: String


    /**
     * 回复内容
     */
    val content: String

    /**
     * 回复时间
     */
    val createTime: String

    /**
     * 回复时间 格式化
     */
    val createTime_format: String


    /**
     * 回复时间 格式化
     */
    val modifyTime_format: String

    /**
     * 头像
     */
    val avatar: String

    /**
     * 多媒体暂时不做支持
     * 评论配图
     */
    val replyImage: IPoliticsMedia

    /**
     *
    replyType 回复的类型 1表示用户评论回复 2是媒体号回复 3各管理端删除 审核 销号的回复
     */
    val type: Int


    /***
     * 追评集合
     */
    val replyList: List<IPoliticsReplyContent>?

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
