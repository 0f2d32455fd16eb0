/*
 * Copies a fetched article detail into an editable Manuscript in place. Scalar meta fields are
 * assigned directly, and lists are turned into JSON through Gson. Comma-separated tag and catalog
 * strings are split into collections, and geographic info fills a scene Address created on demand.
 * Nothing happens when the detail is null; when meta is null, only location and push channels are
 * copied.
 */
package com.talberio.assistantwrite.utils

import com.talberio.repository.model.ArticleDetailModel
import com.talberio.repository.model.manuscript.Address
import com.talberio.repository.model.manuscript.Image
import com.talberio.repository.model.manuscript.Manuscript
import com.google.gson.Gson

object ManuscriptUtil {
    fun convert(manuscript: Manuscript, it: ArticleDetailModel<List<Void>?>?) {
        it ?: return
        it.meta?.run {
            manuscript.title = title
            manuscript.summary = summary
            manuscript.logo = logo
            manuscript.keyWord = keyword
            manuscript.content = content
            manuscript.classIds = class_ids
            manuscript.audioId = videoID
            manuscript.type = type
            manuscript.article_id = id.toString()
            manuscript.audios = Gson().toJson(audios)
            // Only a flag of exactly 1 enables comments; 0, 2 or any other value disables them.
            manuscript.isAllowComment = if (commentFlag == 1) true else false
            manuscript.logo_type = logo_type
            manuscript.url = url
            // An empty or null logo_images list leaves the manuscript's previous value untouched,
            // as do the null optional fields below.
            if (!logo_images.isNullOrEmpty()) {
                manuscript.logo_images = Gson().toJson(logo_images)
            }

            it.meta.special_id?.run {
                manuscript.special_id = this
            }
            it.meta.special_url?.run {
                manuscript.special_url = this
            }
            it.meta.publish_date?.run {
                manuscript.publish_date = this
            }
            it.meta.archive_date?.run {
                manuscript.archive_date = this
            }
            it.meta.source?.run {
                manuscript.source = this
            }

            manuscript.copy_right_flag = it.meta.copy_right_flag
            manuscript.first_pub = it.meta.first_pub

            it.meta.tag?.run {
                if (manuscript.articleClassifys == null) {
                    manuscript.articleClassifys = ArrayList()
                }
                if (this != "") {
                    // Tags are appended without clearing, so "a,b" adds two entries to whatever
                    // the list already held; an empty tag string adds none.
                    val list = this.split(",")
                    manuscript.articleClassifys.addAll(list)
                }
            }

            //图集信息
            run {
                // The image list is always replaced, and is empty when the detail has no images;
                // each entry is built from the map's image and note keys.
                val images = ArrayList<Image>()
                val imagesInDetail = it.meta.images
                if (imagesInDetail != null) {
                    imagesInDetail.forEach {
                        images.add(Image(it["image"], it["note"]))
                    }
                }
                manuscript.images = images
            }


            try {
                it.meta.publishCatalogs?.run {
                    if (manuscript.articleCatalogs == null) {
                        manuscript.articleCatalogs = ArrayList()
                    }
                    // Catalogs are added in the order of CatalogTools.catalogList, not of the id
                    // string: ids "3,1" against a list of 1,2,3 add catalog 1 and then 3. Any
                    // exception here is caught and ignored, so the location copy below still runs.
                    val catalogs = this.split(",")
                    CatalogTools.catalogList?.forEach { catalog ->
                        catalogs.forEach { id ->
                            if (catalog?.id == id) {
                                manuscript.articleCatalogs.add(catalog)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
        it.geographicInfo?.run {
            if (manuscript.scene == null) {
                manuscript.scene = Address()
            }
            manuscript.scene?.address = address
            manuscript.scene?.country = country
            manuscript.scene?.province = province
            manuscript.scene?.county = county
            manuscript.scene?.city = city
            manuscript.scene?.latitude = latitude
            manuscript.scene?.longitude = longitude
        }
        manuscript.pushChannels = it.partner_info
    }
}
