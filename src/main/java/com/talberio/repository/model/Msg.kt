/*
 * Describes one message with its sender, title, content and extra text, and is_read is its only
 * mutable field.
 */
package com.talberio.repository.model

data class Msg(
    val appid: String,
    val class_key: String,
    val user_id: String,
    val msg_id: String,
    var is_read : Int,
    val create_time: String,
    val sender: String,
    val message_title: String,
    val message_content: String,
    val message_extra: String

)
