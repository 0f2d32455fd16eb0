/*
 * Wheel entry pairing its displayed label with a millisecond value.
 */
package com.gardavia.view.wheel

class XWheelMod(val title:String, val value:Long) {
    override fun toString(): String {
        return title
    }
}
