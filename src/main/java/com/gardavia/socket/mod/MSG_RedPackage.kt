/*
 * Mutable red-package message holding scene text, timing, status, an optional Rule and optional
 * MoneyInfo.
 */
package com.gardavia.socket.mod

class MSG_RedPackage(
    var scene_code: String?,
    var scene_name: String?,
    var blessing: String? ,
    var redpack_type: Int,
    var active_module: Int,
    var start_time: Long,
    var end_time: Long,
    var status: Int,
    var advance_time: Long,
    var rule: Rule?,
    var isRob: Int,
    var moneyInfo: MoneyInfo?
) {
    /**
     * The no-argument form sets every string and nested object to null and every number to zero.
     */
    constructor() : this(null, null, null, 0, 0, 0, 0, 0, 0, null, 0, null)



}
