/*
 * Lets a holder set, clear and query one on/off CMP26 flag.
 */
package com.fenralia.app.nav2.fragment

interface ICMP26Holder {
    fun hasCMP26() : Boolean

    fun addCMP26Flag()

    fun removeCMP26Flag()
}
