/*
 * Wraps MircoSeatData together with a message text and integer state.
 */
package com.gardavia.bean

data class MircoLiveSeat(
    val data: @JvmSuppressWildcards MircoSeatData,
    val message: String,
    val state: Int
)
