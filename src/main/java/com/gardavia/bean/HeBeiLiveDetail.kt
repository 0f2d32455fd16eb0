/*
 * Response wrapper holding one ListData payload, a message and a state code.
 */
package com.gardavia.bean

data class HeBeiLiveDetail(
    val data: ListData,
    val message: String,
    val state: Int
)
