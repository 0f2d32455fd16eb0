/*
 * Holds an image path with a mutable position, status and optional url.
 */
package com.gardavia.bean

data class ImageBeen(
    val  path: String,
    var  position: Int,
    var  status: Int,
    var url: String? = null
    ) {

    companion object {
        const val SUCCESS = 1
        const val FAIL = 0
        const val NORMAL = -1
    }
}
