/*
 * One live list entry with author, counts, ids, title and a raw JSON object of extra parameters.
 */
package com.gardavia.bean

import org.json.JSONObject

data class FinalData(
    val author: String,
    val userPic: String,
    val userNick: String,
    val hitCount: Long,
    val id: Long,
    val livetype: Int,
    val logo: String,
    val publishDate: String,
    val title: String,
    val type: Int,
    val AppCustomParams: JSONObject
)
