package com.talberio.repository.model

/**
 * @ClassName    MsgTypeListItem
 * @Description 消息列表
 */
data class MsgTypeListItem(
    val meta: List<MsgType>,
    val paging: Paging
)
