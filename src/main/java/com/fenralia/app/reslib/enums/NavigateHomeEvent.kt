/*
 * Declares one no-argument callback, chooseHomePage, for implementers to provide.
 */
package com.fenralia.app.reslib.enums

interface NavigateHomeEvent {

    /**
     * 通用接口，callHome
     */
    fun chooseHomePage()
}
