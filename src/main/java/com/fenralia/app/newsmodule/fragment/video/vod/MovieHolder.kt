/*
 * Fills one cell of a movie grid from an ArticleItem: column-dependent padding, a rounded cover
 * image, a description line and the title. The image and the description come from an optional
 * movie object inside the item's appCustomParams JSON. The item's own logo and summary are used
 * whenever that JSON, the object or the field is absent or empty. Dimensions are read once when
 * the holder is created and reused on every bind.
 */
package com.fenralia.app.newsmodule.fragment.video.vod

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.assembly.views.GlideRoundTransform
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

import org.json.JSONObject

class MovieHolder(itemView: View,context: Context) : RecyclerView.ViewHolder(itemView) {

    /**
     * A single rounded-corner transform with the dimen5 radius is built once and shared by every
     * image load on this holder.
     */
    var trans = GlideRoundTransform(itemView.context, itemView.resources.getDimension(R.dimen.dimen5))
    var logo : ImageView = itemView.findViewById(R.id.logo)
    var title: TextView = itemView.findViewById(R.id.title)
    var text_desc: TextView = itemView.findViewById(R.id.text_desc)
    var layout_content: ConstraintLayout = itemView.findViewById(R.id.layout_content)
    var context = context
    val dimen15 = itemView.context.resources.getDimensionPixelSize(R.dimen.dimen15);
    val dimen7 = itemView.context.resources.getDimensionPixelSize(R.dimen.dimen7);
    val dimen5 =  itemView.context.resources.getDimensionPixelSize(R.dimen.dimen5);

    fun setBaseNewsItemData(articleItem: ArticleItem, position: Int) {
        // padding depends on the item's column in a three-column grid
        when((position+1)%3) {
                // For example, position 0 gives 1, so dimen15 on the left and none on the right;
                // position 1 gives 2, so dimen7 on both sides; position 2 gives 0, so dimen15 on
                // the right only.
                0->{ layout_content.setPadding(0,dimen5,dimen15,dimen5)
                }
                1->{ layout_content.setPadding(dimen15,dimen5,0,dimen5)
                }
                2->{ layout_content.setPadding(dimen7,dimen5,dimen7,dimen5)
                }
        }

        val appCustomParams: String? = articleItem.appCustomParams
        if (!TextUtils.isEmpty(appCustomParams)) {
            // A non-empty string that is not valid JSON makes this constructor throw
            // JSONException. A missing movie key leaves the object null, and optString returns an
            // empty string for a missing field, so in either case the fallbacks below run.
            val movieJsonObject = JSONObject(appCustomParams).optJSONObject("movie")
            val verticalLogo = movieJsonObject?.optString("verticalLogo")

            val aliasName = movieJsonObject?.optString("aliasName")

            if(!TextUtils.isEmpty(verticalLogo))
                GlideUtils.loadUrl(verticalLogo, logo,null,
                        AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), true, false, trans)
            else
                GlideUtils.loadUrl(articleItem.logo, logo,null,
                        AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), true, false, trans)

            if(!TextUtils.isEmpty(aliasName))
                text_desc.setText(aliasName)
            else
                text_desc.setText(articleItem.summary)

        } else {
            GlideUtils.loadUrl(articleItem.logo, logo,null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable(),true, false, trans)
            text_desc.setText(articleItem.summary)
        }

        title.text = articleItem.title

    }
}
