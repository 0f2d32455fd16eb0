/*
 * Update details parsed from JSON by Gson, with each property bound to its key through
 * SerializedName.
 */
package com.talberio.repository.model

import com.google.gson.annotations.SerializedName

data class AppUpdateInfo(
    @SerializedName("android_update_message")
    val androidUpdateMessage: String,
    @SerializedName("android_update_url")
    val androidUpdateUrl: String,
    @SerializedName("is_force")
    val isForce: Int,
    @SerializedName("android_update_version")
    val version: String
)
