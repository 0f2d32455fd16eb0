/*
 * Callbacks for search, upload and camera actions, each passing an integer type.
 */
package com.talberio.assistantwrite.interfaces

interface MaterialMorePopListener {

    fun onSearch(type: Int)

    fun onUpLoad(type: Int)

    fun onCamera(type: Int)

}
