package com.talberio.repository.model

import com.google.gson.annotations.SerializedName

/**
 * @description 工作台基础信息模块里的统计样式
 */
data class WorkbenchStatistics(
    @SerializedName(value = "bg_img")
    val background: String,
    val number: List<Map<String, Any>>
) {

}
