/*
 * Holds a wheel label and a millisecond value; toString yields only the label.
 */
package com.torvarex.moudle_live.view.wheel

class XWheelMod(val title:String, val value:Long ) {

    override fun toString(): String {

        return title
    }

}
