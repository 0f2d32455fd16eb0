package com.talberio.repository.model

import com.google.gson.annotations.SerializedName

/**
 * 转码结果
 */
data class TransCode(
        @SerializedName("transcoding_pic")
        val transcodingPic: String,
        @SerializedName("fail_pic")
        val failPic: String
)
