/*
 * Describes one workbench module as Gson maps it from JSON, renaming keys such as "element" to
 * chips and "widget" to type, while id and sname use their own names as keys.
 */
package com.talberio.repository.model

import com.google.gson.annotations.SerializedName

data class WorkbenchModule(
    @SerializedName("category")
    val category:Int,
    @SerializedName("col")
    val col:Int,
    @SerializedName("element")
    val chips:List<WorkbenchModuleChip>,
    val id:Int,
    val sname:String,
    @SerializedName("title")
    val title:String,
    @SerializedName("title_type")
    val titleType:Int,
    @SerializedName("text_align")
    val titleAlign:Int,
    @SerializedName("widget")
    val type:Int,
    @SerializedName("subgroup_position")
    val position:Int,
    @SerializedName("navigate_id")
    val navId:Int
)
