/*
 * Holds the appid, user_id and sign strings, each defaulting to empty.
 */
package com.talberio.repository

data class ImInfo(
    val appid: String = "",
    val user_id: String = "",
    val sign: String = ""
)
