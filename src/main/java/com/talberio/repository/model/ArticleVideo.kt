/*
 * Holds a poster string plus three address lists, each entry a string-to-string map.
 */
package com.talberio.repository.model

data class ArticleVideo(
        val mp4Address: List<Map<String, String>>,
        val poster: String,
        val tsAddress: List<Map<String, String>>,
        val vodAddress: List<Map<String, String>>
)
