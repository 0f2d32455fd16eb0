/*
 * Holds one movie cell and binds a PageRecordsBean into it. The poster comes from the movie's
 * verticalLogo, the description from its aliasName and the title from the record itself. The
 * caller must pass the adapter position, because the side padding repeats a three-step pattern
 * based on it.
 */
package com.fenralia.app.newsmodule.drama

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.assembly.views.GlideRoundTransform
import com.fenralia.app.newsmodule.R
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

class MovieHolder2(itemView: View, var context: Context) : RecyclerView.ViewHolder(itemView){
    /**
     * One transform is built per holder and reused on every bind.
     */
    var trans : GlideRoundTransform = GlideRoundTransform(itemView.context
        ,itemView.resources.getDimension(R.dimen.dimen5))
    var logo: ImageView = itemView.findViewById(R.id.logo)
    var title: TextView = itemView.findViewById(R.id.title)
    var text_desc: TextView = itemView.findViewById(R.id.text_desc)
    var layout_content: ConstraintLayout = itemView.findViewById(R.id.layout_content)
    /**
     * These pixel sizes are read once, at construction, and not on each bind.
     */
    val dimen15 =
        itemView.context.resources.getDimensionPixelSize(R.dimen.dimen15)
    val dimen7 =
        itemView.context.resources.getDimensionPixelSize(R.dimen.dimen7)
    val dimen5 =
        itemView.context.resources.getDimensionPixelSize(R.dimen.dimen5)
    fun setBaseNewsItemData(articleItem: DramaListResponse.DramaList.PageRecordsBean,position: Int) {

        // Position 0 gives 1, so dimen15 on the left. Position 1 gives 2, so dimen7 on both sides.
        // Position 2 gives 0, so dimen15 on the right. Position 3 starts the cycle again.
        when((position+1) % 3){
            0-> {
                //第三个 左边距0 右边距dimen15
                layout_content.setPadding(0,dimen5,dimen15,dimen5)
            }
            1-> {
                //第一个 左边距dimen15 右边距0
                layout_content.setPadding(dimen15,dimen5,0,dimen5)
            }
            2-> {
                //第二个 左右边距都是dimen7
                layout_content.setPadding(dimen7,dimen5,dimen7,dimen5)
            }
        }
        articleItem.appCustomParams.movie.let {movieBean ->
            GlideUtils.loadUrl(movieBean.verticalLogo,logo,null,AppFactoryGlobalConfig.getDefaultImageLoadDrawable(),
                true,false, trans)

            text_desc.text = movieBean.aliasName

        }

        title.text = articleItem.title

    }


}
