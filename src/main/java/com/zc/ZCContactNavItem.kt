/*
 * A row model for a contact navigation list: type holds one of the companion constants and
 * defaults to FrequentlyContact (6).
 */
package com.zc

class ZCContactNavItem {
    var type = 6
    var data: Any? = null
    var isLast: Boolean = false

    companion object {
        const val Search = 1
        const val MainTitle = 2
        const val OrgFrameTop = 3
        const val BelongOrg = 4
        const val FrequentlyGroupTitle = 5
        const val FrequentlyContact = 6
    }
}
