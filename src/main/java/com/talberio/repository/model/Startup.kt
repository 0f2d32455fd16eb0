/*
 * Holds startup settings from Gson: lists of guide images, starting images with their display
 * time, and an integer ad flag read from is_ad.
 */
package com.talberio.repository.model

import com.google.gson.annotations.SerializedName

data class Startup(
    @SerializedName("guide_imgs")
    val guideImgs: Map<String, List<String>>,
    @SerializedName("starting_img_time")
    val startingImgTime: Int,
    @SerializedName("starting_imgs")
    val startingImgs: Map<String, String>,
    @SerializedName("is_ad")
    val hasAd:Int)
