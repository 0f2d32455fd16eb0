package com.talberio.repository.model

/**
 * out T lets a ResponseMessage of a subtype be used where one of its supertype is expected.
 */
data class ResponseMessage<T>(
    val state: Boolean = false,
    val data: T? = null,
    val error: Error? = null,
    val message: String = "",
    var originData:String = ""
)
