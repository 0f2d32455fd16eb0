/*
 * Callback that reports the position of a clicked item.
 */
package com.talberio.assistantwrite.interfaces

interface OnItemClickListener {

    fun onItem(position: Int)

}
