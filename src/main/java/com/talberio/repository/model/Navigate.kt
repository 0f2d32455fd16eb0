package com.talberio.repository.model

import com.google.gson.annotations.SerializedName

/**
 * @ClassName    Navigate
 * @Description 首页主页导航栏
 */
data class Navigate (
    @SerializedName("big_icon")
    val isLargeIcon:Int,
    /**
     * 导航底部背景
     */
    @SerializedName("bottom_background")
    val bottomBackground: Map<String, String>,
    /**
     * 选中文字
     */
    @SerializedName("font_selected")
    val fontSelected: Map<String, String>,
    /**
     * 未选中文字颜色
     */
    @SerializedName("font_unselect")
    val fontUnselect: Map<String, String>,
    /**
     * icon
     */
    @SerializedName("icon")
    val icon: List<String>,
    /**
     * 是否有二次导航
     */
    @SerializedName("is_second_navigate")
    val isSecondNavigate: Int,

    @SerializedName("name")
    val name: String,

    @SerializedName("category")
    val category: Int,
    /**
     * 是否是首页
     */
    @SerializedName("is_home")
    val isHome: Int,

    val id: Int
)
