/*
 * Fills three image slots of a feed row according to the item's publish style, after the base
 * holder binds author, title and footer. CMSThreeImg takes the article's custom-style image paths,
 * while CMS_PHOTOS parses a JSON array of image objects. In both styles, each slot without a
 * picture gets the global default drawable. Any other style leaves the three images and the photo
 * badge untouched.
 */
package com.lanmelor.holder

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.fenralia.app.assembly.util.load
import com.fenralia.app.newsmodule.R
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.lanmelor.model.listitem.LanmeLor2PublishStyle
import com.lanmelor.model.listitem.LanmeLorListItem

import org.json.JSONArray
import org.json.JSONObject

class LanmeLor2DynamicImageCol3Holder internal constructor(itemView: View)
    : LanmeLor2DynamicBaseViewHolder(itemView) {
    val imageViews: Array<ImageView>
    val image1: ImageView = itemView.findViewById( R.id.image1)
    val image2: ImageView = itemView.findViewById( R.id.image2)
    val image3: ImageView = itemView.findViewById( R.id.image3)
    val photoFlag: View = itemView.findViewById(R.id.photoFlag)
    val photoNumb: TextView = itemView.findViewById(R.id.photoNumb)


    init {
        // This fixed order, image1 to image3, is the slot index used by both styles' loops.
        imageViews = arrayOf(image1, image2, image3)
        image1.scaleType = ImageView.ScaleType.CENTER_CROP
        image2.scaleType = ImageView.ScaleType.CENTER_CROP
        image3.scaleType = ImageView.ScaleType.CENTER_CROP
    }

    override fun update(lanmeLorListItem: LanmeLorListItem) {
        super.update(lanmeLorListItem)
        val style: Int = LanmeLor2PublishStyle.GetLanmeLorItemType(lanmeLorListItem)
        //三图使用这个风格，依次显示前三张图片
        if (style == LanmeLor2PublishStyle.CMSThreeImg) {
            val article = lanmeLorListItem.articleItem
            if (article != null) {
                // The photo badge shows only when the article reports at least one image; the
                // count text is set either way.
                photoFlag.visibility = if (article.image_counts > 0) View.VISIBLE else View.GONE
                photoNumb.text = itemView.resources.getString(R.string.zimeit2_imgnumfmt, article.image_counts)
                val imageCount = article.cmsCustomStyle?.imgPath?.size ?: 0
                var i = 0
                // Slot i takes path i while paths remain. For example, with two paths, image1 and
                // image2 load them and image3 gets the default; a null path loads an empty string.
                while (i < imageViews.size) {
                    if (i < imageCount) {
                        val url: String = article.cmsCustomStyle?.imgPath!![i] ?: ""
                        imageViews[i].load(url)
                    } else { //加载默认图
                        imageViews[i].load(AppFactoryGlobalConfig.getDefaultImageLoadDrawable())
                    }
                    i++
                }
            }
        } else if (style == LanmeLor2PublishStyle.CMS_PHOTOS) {
            // This style never shows the photo badge.
            photoFlag.visibility = View.GONE
            //多图使用这个风格，使用前三张图片显示
            var showdef = true
            val json = lanmeLorListItem.articleItem.image
            if (!TextUtils.isEmpty(json)) {
                try {
                    /**
                     * 多图格式
                     * [
                     *  {width:1000,height:1000,src:"https://image.example/imgnx10x.jpg"},...
                     * ]
                     */
                    val array = JSONArray("" + json)
                    // Slot i reads the src field of array element i; slots past the array's
                    // length, or whose element is not an object, load the default.
                    for (i in imageViews.indices) {
                        val obj: JSONObject? = if (i < array.length()) {
                            array.optJSONObject(i)
                        } else {
                            null
                        }
                        if (obj != null) {
                            val url = obj.optString("src")
                            imageViews[i].load(url)
                        } else { //加载默认图
                            imageViews[i].load(AppFactoryGlobalConfig.getDefaultImageLoadDrawable())
                        }
                    }
                    showdef = false
                } catch (e: Exception) {
                    // A parse failure resets all three slots to the default below, overwriting any
                    // slot already loaded before the error.
                    showdef = true
                }
            } else {
                // An empty image field falls back to the default image in every slot, so a
                // recycled row keeps no stale picture.
                showdef = true
            }
            if (showdef) {
                for (i in imageViews.indices) { //加载默认图
                    imageViews[i].load(AppFactoryGlobalConfig.getDefaultImageLoadDrawable())
                }
            }
        }
    }
}
