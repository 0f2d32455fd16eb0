// Stand-in for EasyFloat's SidePattern (com.lzf.easyfloat, not served): the screen edge a float sticks to.
package com.lzf.easyfloat.enums

/**
 * EasyFloat has more sides, such as RIGHT, TOP and BOTTOM.
 */
enum class SidePattern {
    /** Stays where it is dropped. */
    DEFAULT,
    /** Snaps back to the left edge after a drag. */
    LEFT
}
