/*
 * Holds app configuration parsed by Gson, where SerializedName maps JSON keys such as
 * "collocation" and "content_style" onto differently named properties; the nullable fields may be
 * absent from the JSON.
 */
package com.talberio.repository.model

import com.google.gson.annotations.SerializedName

data class AppConfig(
    @SerializedName("app")
    val updateInfo: AppUpdateInfo?,
    @SerializedName("collocation")
    val startup: Startup?,
    val navigate: List<Navigate>?,
    @SerializedName("content_style")
    val theme: Theme,
    @SerializedName("startup_process_time")
    val startupProcessTime: Int,
    val host: Host,
    @SerializedName("trans_code")
    val transode: TransCode?
)
