/*
 * Gson model of one workbench module entry; JSON key is_share fills isShareEnabled.
 */
package com.talberio.repository.model

import com.google.gson.annotations.SerializedName

data class WorkbenchModuleChip(
    val type: Int,
    val icon: String,
    @SerializedName("is_share")
    val isShareEnabled: Int,
    val title: String
) {
}
