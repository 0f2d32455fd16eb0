/*
 * Holds a splash advert from Gson: audio, a map of images, display seconds and a target url.
 */
package com.talberio.repository.model

import com.google.gson.annotations.SerializedName

data class SplashAd(
    @SerializedName("audio")
    val audio: String,
    @SerializedName("imgs")
    val imgs: Map<String, String>,
    @SerializedName("seconds")
    val seconds: Int,
    @SerializedName("url")
    val url: String
)
