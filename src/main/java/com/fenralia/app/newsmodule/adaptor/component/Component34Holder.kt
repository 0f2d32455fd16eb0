/*
 * Binds a titled banner carousel for a component. The header shows an image, a text title or
 * nothing, depending on title_type. The element JSON is parsed into ArticleItems that feed the
 * ConvenientBanner, and BannerHolder draws each page from component34_item. Tapping a page opens
 * that article through NewsItemClickUtils, and the banner turns automatically. CMPKit.showLine
 * receives the title views and the other_field object last, after the title layout has been set.
 */
package com.fenralia.app.newsmodule.adaptor.component

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.bigkoo.convenientbanner.holder.Holder
import com.fenralia.app.assembly.util.load
import com.fenralia.app.model.component.ComponentItem
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.adaptor.basenews.ViewHolderBase
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils

/**
 * 轮播图
 */
class Component34Holder(itemView: View) : ViewHolderBase(itemView), View.OnClickListener {
    val banner: ConvenientBanner<ArticleItem> = itemView.findViewById(R.id.convenientBanner)
    var currentIndex = 0
    var titleText: TextView = itemView.findViewById(R.id.jinghuaTitle)
    var titleImage: ImageView = itemView.findViewById(R.id.jinghuatitle_image)
    var titleLine: ImageView = itemView.findViewById(R.id.line_title)
    var titleContainer: View = itemView.findViewById(R.id.titleContainer)

    fun setViewHolderData(componentItem: ComponentItem) {
        // A title_type of 2 passes the title string to load for titleImage, 1 shows it as text,
        // and any other value hides the whole title container.
        when (componentItem.title_type) {
            2 -> {
                titleImage.setVisibility(View.VISIBLE)
                titleImage.load(componentItem.title)
            }
            1 -> {
                titleImage.setVisibility(View.GONE)
                titleText.setText(componentItem.title)
                // New WRAP_CONTENT params are built on each bind, so rules from an earlier bind do
                // not carry over to the new params.
                val lp =
                    RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                    )

                // A text_align of 1 centres the title in its parent; any other value places it
                // after line_title with 24 pixels of left padding.
                if (componentItem.text_align == 1) {
                    //居中
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT)
                    lp.removeRule(RelativeLayout.END_OF)
                    titleText.setGravity(Gravity.CENTER)
                } else {
                    //居左
                    lp.alignWithParent = false
                    lp.removeRule(RelativeLayout.CENTER_IN_PARENT)
                    lp.addRule(RelativeLayout.END_OF, R.id.line_title)
                    titleText.setGravity(Gravity.START)
                    titleText.setPadding(24, 0, 0, 0)
                }
                titleText.setLayoutParams(lp)
            }
            else -> {
                titleContainer.setVisibility(View.GONE)
            }
        }
        // fastjson parses the element string straight into the list handed to the banner.
        val articleItems =
            JSON.parseArray(componentItem.element, ArticleItem::class.java)
        setBanner(articleItems)
        val otherFiled = componentItem.orginDataObject.optJSONObject("other_field")
        CMPKit.showLine(titleText, titleLine, otherFiled, componentItem)
    }

    override fun onClick(v: View?) {

    }

    private fun setBanner(itemList: List<ArticleItem>) {
        banner.setPages(object : CBViewHolderCreator {
            override fun getLayoutId(): Int {
                return R.layout.component34_item
            }


            override fun createHolder(itemView: View): Holder<*> {

                return BannerHolder(itemView)
            }
        }, itemList).setOnItemClickListener {
            // it is the page position, used as an index into the same list the pages were built
            // from.
            val articleItem = itemList[it]
            NewsItemClickUtils.OpenItemNewsHandle(context, articleItem.type, articleItem, CatalogItem())
        }
        // Pages advance every 5000 ms, and each bind calls startTurning again on the same banner.
        banner.startTurning(5000)
    }
}
