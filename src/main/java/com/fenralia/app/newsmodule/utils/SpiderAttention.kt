package com.fenralia.app.newsmodule.utils

/**
 * 某个自媒体账号的关注状态消息（经 LiveEventBus 按 SPIDER_USER_ATTENTION + spiderId 发送），result 为 1 表示已关注
 */
data class SpiderAttention(val spiderId: String, val result: Int)
