/*
 * Describes a request as running, succeeded or failed; the private constructor limits values to
 * the shared LOADED and LOADING instances or error, which alone carries a message.
 */
package com.talberio.user.tools

data class NetworkState private constructor(val status: Int, val msg: String? = null) {
    companion object {
        const val RUNNING = 1
        const val SUCCESS = 2
        const val FAILED = 3
        val LOADED = NetworkState(SUCCESS)
        val LOADING = NetworkState(RUNNING)
        fun error(msg: String?): NetworkState {
            return NetworkState(FAILED, msg)
        }
    }
}
