/*
 * Carries only the numeric id of a live article.
 */
package com.gardavia.bean

data class HeartCheckData(
    val liveArticleId: Long
)
