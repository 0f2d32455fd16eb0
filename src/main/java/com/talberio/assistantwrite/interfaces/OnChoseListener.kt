/*
 * Callback that reports a chosen or unchosen state as a boolean.
 */
package com.talberio.assistantwrite.interfaces

interface OnChoseListener {

    fun onChose(chose: Boolean)

}
