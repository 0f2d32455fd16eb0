/*
 * Binds ArticleItem rows in a BaseQuickAdapter list: a title, a shared label, and a cover image
 * whose width and loading depend on the item type and the server config. The app server config is
 * read on each bind, so new content_list_link and isRound values take effect as each row is next
 * bound. Types 0 and 4 follow the no-image list style, type 8 shows the third tag and collapses
 * the image when logo is empty, and every other type always loads an image.
 */
package com.fenralia.app.newsmodule.adaptor

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenralia.app.assembly.views.CornerBlurView
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.utils.DisplayUtil

/**
 * @className TopArticleAdapter
 * @description 文章列表适配器
 */
class TopArticleAdapter constructor(layoutResId: Int):BaseQuickAdapter<ArticleItem, BaseViewHolder>(layoutResId) {
    /**
     * Shown in text_tag_two on every row, so a change reaches rows only as they are rebound.
     */
    var label:String? = null
    override fun convert(helper: BaseViewHolder, item: ArticleItem?) {
        val imgArticle: CornerBlurView = helper.getView(R.id.img_article)
        val textTagThree: TextView = helper.getView(R.id.text_tag_three)
        val textTitle: TextView = helper.getView(R.id.text_title)
        item?.let { item ->
            val type = item.type
            val contentListLink = AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).content_list_link//新闻列表的样式
            val imageShow = AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).isRound
            helper.setText(R.id.text_tag_two, label)
            helper.setText(R.id.text_title, item.title)
            val layoutParams = imgArticle.layoutParams
            // Reset here because a recycled row may have had it shown for type 8.
            textTagThree.visibility = View.GONE
          when(type){
              0, 4 -> {
                  if(contentListLink == "3"){//当系统样式为3时，显示无图
                      // A width of 0.5 dp collapses the image to a sliver rather than hiding it,
                      // and no image is loaded in this case.
                      layoutParams.width = DisplayUtil.dip2px(mContext, 0.5f)
                  }else{
                      layoutParams.width = DisplayUtil.dip2px(mContext, 96.5f)
                      // isRound picks the load overload with the flag set to true; the same choice
                      // repeats in each branch.
                      if(imageShow){
                          imgArticle.load(item.logo,true)
                      }else{
                          imgArticle.load(item.logo)
                      }
                  }
                  // Reassigning the changed params makes the view request a new layout.
                  imgArticle.layoutParams = layoutParams
              }
              8 -> {//三图类型
                  textTagThree.visibility = View.VISIBLE
                  if(!TextUtils.isEmpty(item.logo)){
                      layoutParams.width = DisplayUtil.dip2px(mContext, 96.5f)
                      if(imageShow){
                          imgArticle.load(item.logo,true)
                      }else{
                          imgArticle.load(item.logo)
                      }
                  }else{
                      layoutParams.width = DisplayUtil.dip2px(mContext, 0.5f)
                  }
                  imgArticle.layoutParams = layoutParams
              }
              else ->{
                  layoutParams.width = DisplayUtil.dip2px(mContext, 96.5f)
                  if(imageShow){
                      imgArticle.load(item.logo,true)
                  }else{
                      imgArticle.load(item.logo)
                  }
                  imgArticle.layoutParams = layoutParams
              }
          }
        }
    }
}
