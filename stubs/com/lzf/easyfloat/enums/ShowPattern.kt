// Stand-in for EasyFloat's ShowPattern (com.lzf.easyfloat, not served): when an app float is shown.
package com.lzf.easyfloat.enums

/**
 * EasyFloat also has CURRENT_ACTIVITY and BACKGROUND; this stub has neither.
 */
enum class ShowPattern {
    /** Only while one of the app's activities is started. */
    FOREGROUND,
    /** Whenever it is not hidden, also over other apps. */
    ALL_TIME
}
