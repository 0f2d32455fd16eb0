/*
 * Receives program lists, look-back selection by start format, and look-back results.
 */
package com.fenralia.app.controller.live

interface IProgramList {

    fun setProgramList(list: List<@JvmSuppressWildcards IProgram>)

    fun setProgramComponentLookBack(startFormat:String?)

    fun onLookBackResult(success: Boolean)
}
