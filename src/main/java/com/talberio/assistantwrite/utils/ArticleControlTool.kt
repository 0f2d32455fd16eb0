/*
 * Static helpers for articles: one merges an AGenericData response into an existing Manuscript,
 * and the other opens the detail screen that matches an article type code. convertToManuscript
 * overwrites a manuscript field only when the source value is non-null, so fields missing from the
 * data keep their current values. Catalog matching reads the cache in CatalogTools.catalogList, so
 * it only adds catalogs once that cache has been loaded.
 */
package com.talberio.assistantwrite.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent

import com.talberio.repository.model.PushChannel
import com.talberio.repository.model.manuscript.Address
import com.talberio.repository.model.manuscript.Manuscript
import com.talberio.repository.model.meta.CatalogMeta
import com.talberio.repository.model.meta.article.AGenericData
import com.google.gson.Gson

class ArticleControlTool {
    companion object {
        /**
         * 将AGenericData数据转换为Manuscript
         */
        @SuppressLint("CheckResult")
        fun convertToManuscript(manuscript: Manuscript, data: AGenericData) {
            // The scene address is created only when geographic info is present, and each non-null
            // part is copied on its own, so a partial location merges into an existing address.
            data.geographicInfo?.let { geographicInfo ->
                if(manuscript.scene == null){
                    manuscript.scene = Address()
                }
                geographicInfo.address?.let { manuscript.scene?.address = it }
                geographicInfo.country?.let { manuscript.scene?.country = it }
                geographicInfo.province?.let { manuscript.scene?.province = it }
                geographicInfo.county?.let { manuscript.scene?.county = it }
                geographicInfo.city?.let { manuscript.scene?.city = it }
                geographicInfo.latitude?.let { manuscript.scene?.latitude = it }
                geographicInfo.longitude?.let { manuscript.scene?.longitude = it }
            }
            data.meta?.summary?.let { manuscript.summary = it }
            data.meta?.logo?.let { manuscript.logo = it }
            data.meta?.keyword?.let { manuscript.keyWord = it }
            data.meta?.videoID?.let { manuscript.video_id = it }
            // Only a flag of 1 allows comments; any other value, such as 0 or 2, sets false.
            data.meta?.commentFlag?.let { manuscript.isAllowComment = it == 1 }
            data.meta?.class_ids?.let { manuscript.classIds = it }
            data.meta?.publishCatalogs?.let {
                if(manuscript.articleCatalogs == null){
                    manuscript.articleCatalogs = ArrayList<CatalogMeta>()
                }
                // Only the first id in the comma list is matched: for "12,34" only the cached
                // catalog with id "12" is added, appended to whatever list the manuscript already
                // holds.
                val catIds = it.split(",")
                // While the cache is still null this loop does nothing and articleCatalogs stays
                // as it was, apart from being created if it was null.
                CatalogTools.catalogList?.forEach {
                    if(it.id == catIds[0]){
                        manuscript.articleCatalogs.add(it)
                    }
                }

            }
            // From here meta is read with a safe call, so a null meta skips these fields.
            data.meta?.special_id?.let { manuscript.special_id = it }
            data.meta?.special_url?.let { manuscript.special_url = it }
            data.meta?.publish_date?.let { manuscript.publish_date = it }
            data.meta?.archive_date?.let { manuscript.archive_date = it }
            data.meta?.source?.let { manuscript.source = it }
            data.meta?.copy_right_flag?.let { manuscript.copy_right_flag = it }
            data.meta?.first_pub?.let { manuscript.first_pub = it }
            data.meta?.tag?.let {
                if(manuscript.articleClassifys == null){
                    manuscript.articleClassifys =  ArrayList<String>()
                }
                // Split on commas without trimming, so "a, b" adds "a" and " b", appended after
                // any existing classifications.
                val tags = it.split(",")
                manuscript.articleClassifys.addAll(tags)
            }
            data.meta?.logo_images?.let {
                // The images are kept on the manuscript as a JSON string of whatever structure the
                // meta holds.
                manuscript.logo_images = Gson().toJson(it)
            }
            data.partner_info?.let {
                // A fresh list replaces any existing push channels, unlike catalogs and tags,
                // which are appended to.
                val channels = ArrayList<PushChannel>()
                it.forEach {
                    // Only the type name, type code, uuid and app name come from each partner
                    // entry; the other string slots get empty strings and the last argument 0.
                    channels.add(
                        PushChannel(
                            "",
                            "",
                            it.channel_type_name,
                            it.channel_type_code,
                            "",
                            it.uuid,
                            it.channel_app_name,
                            0
                        )
                    )
                }
                manuscript.pushChannels = channels
            }

        }

        /**
         * 打开稿件详情
         */
        fun openDetail(context: Activity, type: Int, id: String) {
            val intent = Intent()
            intent.putExtra("article_id", id)
            // The type code picks the target screen by class-name string; a type not listed here
            // sets no class name on the intent.
            when (type) {
                1 -> {
                    intent.setClassName(context, "com.talberio.tools.EditorActivity")
                }
                2 -> {
                    intent.setClassName(context, "com.talberio.assistantwrite.ui.AssistantPhotoGroupActivity")
                }
                4 -> {
                    intent.setClassName(context, "com.talberio.assistantwrite.ui.AssistantLinkActivity")
                }
                5 -> {
                    intent.setClassName(
                        context,
                        "com.talberio.assistantwrite.ui.AssistantVideoActivity"
                    )
                }
                8 -> {
                    intent.setClassName(
                        context,
                        "com.talberio.assistantwrite.ui.AssistantSpecialTopicActivity"
                    )
                }
                11 -> {//音频稿
                    intent.setClassName(
                        context,
                        "com.talberio.assistantwrite.ui.AssistantAudioActivity"
                    )
                }
            }
            // Every type uses request code 1000, so the calling activity gets the same code back
            // whichever screen was opened.
            context.startActivityForResult(
                intent,
                1000
            )
        }
    }
}
