/*
 * Holds one withdrawal record. The adapter shows only record_title, record_desc, money_format and
 * withdrawal_status, and it does not read the other fields.
 */
package com.fenralia.app.appfactory.activity.redenvelopex.mod

data class WithdrawalRecord (
    val record_title:String?,
    val record_desc:String?,
    val money_format:String?,
    val withdrawal_status:String?,
    val add_time:String?,
    val active_name:String?,
    val active_module:Int,
    val scene_name:String?,
    val distribute_type:Int,
    val record_type:Int,
    val money:Float,
    val status:Int,
)
