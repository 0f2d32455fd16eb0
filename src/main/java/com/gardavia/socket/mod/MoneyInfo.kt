/*
 * Immutable money record tied to a scene code, a package code and a user id.
 */
package com.gardavia.socket.mod

data class MoneyInfo(
    val scene_code: String,
    val redpack_code: String,
    val receive_money: Double,
    val user_id: String
) {
}
