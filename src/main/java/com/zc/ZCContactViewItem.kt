/*
 * A row model for contact list adapters: type defaults to ContactDivider (4), and search results
 * use ContactItem.
 */
package com.zc

class ZCContactViewItem {
    public var type = 4
    public var data: Any? = null
    public var isLast:Boolean=false

    companion object {
        public const val Search = 1
        public const val OrgLayer = 2
        public const val OrgItem = 3
        public const val ContactDivider =4
        public const val ContactItem = 5
    }
}
