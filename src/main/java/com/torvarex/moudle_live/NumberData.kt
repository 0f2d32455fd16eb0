package com.torvarex.moudle_live

import java.io.Serializable

/**
 * 搜索到的号（直播的发布账号）：选中后随创建直播一起提交
 */
data class NumberData(
    var userId: String? = null,
    var userName: String? = null,
    var userAccount: String? = null,
    var userNickName: String? = null,
    var userImage: String? = null
) : Serializable
