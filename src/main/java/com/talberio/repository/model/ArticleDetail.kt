/*
 * Holds one article's fields as an immutable Kotlin data class, so equality, hashing, copy and
 * destructuring come from the declared properties; the type parameter V lets each caller choose
 * what shape the videos field takes.
 */
package com.talberio.repository.model

/**
 * Only publishCatalogs may be null, so every other property must be supplied; images, logo_images
 * and audios stay as lists of untyped key-value maps.
 */
data class ArticleDetail<V>(
        val id: Long,
        val url: String,
        val preViewPath: String,
        val date_format:String,
        val images: List<Map<String, String>>,
        val status: Int,
        val title: String,
        val type: Int,
        val videos: V,
        val author: String,
        val publishDate: String,
        val modifyTime :String,
        val addTime:String,
        val content :String,
        val final_date :String,
        val summary :String,
        val keyword:String,
        val logo: String,
        val publishCatalogs:String?,
        val transcodeStatus:Int,
        val commentFlag :Int,
        val class_ids:List<String>,
        val audios :List<Map<String,Any>> ,
        val videoID:String,
        val logo_type:Int,
        val logo_images :List<Map<String,String>>,
        val special_id :String,
        val special_url :String,
        val publish_date :String,
        val archive_date:String,
        val source :String,
        val copy_right_flag :Int,
        val first_pub :Int,
        val tag :String

)
