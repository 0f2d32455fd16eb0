/*
 * Response wrapper holding a paged Data payload, a message and a state code.
 */
package com.gardavia.bean

data class HeBeiLiveImageTextListData(
    val data: Data,
    val message: String,
    val state: Int
)
