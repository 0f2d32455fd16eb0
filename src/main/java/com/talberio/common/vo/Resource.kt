package com.talberio.common.vo

/**
 * A value with the state of its load; an error carries the server's code and message.
 */
data class Resource<out T>(val status: Status, val data: T?, val code: Int?, val message: String?) {
    companion object {
        fun <T> success(data: T?): Resource<T> = Resource(Status.SUCCESS, data, null, null)

        fun <T> error(code: Int, msg: String?, data: T?): Resource<T> = Resource(Status.ERROR, data, code, msg)

        fun <T> loading(data: T?): Resource<T> = Resource(Status.LOADING, data, null, null)
    }
}
