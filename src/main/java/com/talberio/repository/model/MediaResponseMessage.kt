/*
 * Holds a response's string list, state code, success flag, message and id.
 */
package com.talberio.repository.model

data class MediaResponseMessage(
        val data:List<String>,
        val state:Int,
        val success:Boolean,
        val message:String,
        val id:String
)
