/*
 * Response wrapper holding a MiddleData payload and a boolean state flag.
 */
package com.gardavia.bean

data class HeBeiLiveRecommendListData(
    val data: MiddleData,
    val state: Boolean
)
