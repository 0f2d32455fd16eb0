/*
 * Marker interface shared by detail-page entries, with codes 1 to 6 for each entry kind.
 */
package com.dralania.model

/**
 * 评论条目的顶层约束类
 */
interface IPoliticsDetail {
}

const val DETAIL_HEADTITLE = 1
const val DETAIL_PROGRESS_HEADER = 2
const val DETAIL_PROGRESS = 3
const val DETAIL_REPLY_HEADER  = 4
const val DETAIL_REPLY_CONTENT = 5
const val DETAIL_APPRAISE = 6
