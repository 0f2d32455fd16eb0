/*
 * Describes one progress entry on a detail page: its time, its handling status and its review
 * message. Its status codes are kept as strings.
 */
package com.dralania.model

/**
 * 进度条的顶层约束类
 */
interface IPoliticsProgress : IPoliticsDetail {
    /**
     * 创建时间
     */
    val createTime: String
    /**
     * 创建时间格式
     */
    val createTime_format: String
    /**
     * 处理情况
     */
    val operationStatus: String
    /**
     * 审核意见
     */
    val message: String
    /**
     * The codes are strings "1" and "3" through "8", so an integer status would never equal them.
     */
    companion object{
        /**
         * 待处理
         */
        const val WAIT = "1"
        /**
         * 已转办
         */
        const val HANDLING = "3"

        /**
         * 已回复
         */
        const val REPLIED = "4"

        /**
         * 待评价
         */
        const val WAIT_SCORE = "5"

        /**
         * 已评 5^5  6^6分
         */
        const val MARKED =  "6"

        /**
         * 驳回
         */
        const val REJECT = "7"

        /**
         * 已归档
         */
        const val POST_DEPARTMENT = "8"
    }

}
