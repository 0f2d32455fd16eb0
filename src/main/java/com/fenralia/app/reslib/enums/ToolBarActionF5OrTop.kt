/*
 * Declares two no-argument callbacks, f5 and gun, for implementers to provide.
 */
package com.fenralia.app.reslib.enums

interface ToolBarActionF5OrTop {

    fun f5()

    fun gun()
}
