package com.talberio.repository.model

/**
 * T is invariant: with out T, Kotlin writes "? extends" into the TypeTokens of replies, and Gson then reads
 * the payload's own type arguments as plain maps.
 */
data class ResponseMessage<T>(
    val state: Boolean = false,
    val data: T? = null,
    val error: Error? = null,
    val message: String = "",
    var originData:String = ""
)
