package com.fenralia.app.appfactory.activity.myappointment

/**
 * 预约数据
 */
data class ListData(var id: Int,
                    val app_id: Int,
                    val title: String,
                    val name: String,
                    val content_id: Long,
                    val playbill_id: Int,
                    val user_id: Int,
                    val push_id: Int,
                    val type: Int,
    /**
     * 预约开始时间（时间戳）
     */
                    val start_time: Long,
    /**
     * 预约结束时间（时间戳）
     */
                    val end_time: Long,
    /**
     * 预约开始时间
     */
                    val start_time_format: String,
    /**
     * 预约结束时间
     */
                    val end_time_format: String,

                    var isAppointment: Boolean = true)
