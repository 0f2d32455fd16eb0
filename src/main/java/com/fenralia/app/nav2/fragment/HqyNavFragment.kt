package com.fenralia.app.nav2.fragment

/**
 * These are bit flags that combine with "or". SECONDFLOOR equals 2.
 */
const val NONE = 0

const val TRANSBG = 1

const val SECONDFLOOR = 1 shl 1

const val FLAG_SCROLL_INIT = 0

const val FLAG_SCROLL_TOP = 1

const val FLAG_SCROLL_POSITION = 2

/**
 * A zero flag matches only when no bits are set. Otherwise any shared bit matches.
 */
fun hasFlag(scrollFlags: Int, flag: Int): Boolean {
    if (flag == 0) {
        return scrollFlags == flag
    }
    return (scrollFlags and flag) != 0
}
