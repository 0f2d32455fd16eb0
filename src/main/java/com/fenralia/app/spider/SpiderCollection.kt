package com.fenralia.app.spider

object SpiderCollection {
    // 用于维护这个应用中订阅数据的本地状态，value 取 UN_FOLLOW / FOLLOWED
    // 应用生命周期内都常驻
    val statusMap:MutableMap<String,Int> = HashMap()

    // 取消订阅
    const val UN_FOLLOW = 0

    // 已订阅
    const val FOLLOWED = 1
}
