/*
 * Callback that reports the position of a clicked side item.
 */
package com.talberio.assistantwrite.interfaces

interface OnSideItemListener {

    fun onClick(position: Int)

}
