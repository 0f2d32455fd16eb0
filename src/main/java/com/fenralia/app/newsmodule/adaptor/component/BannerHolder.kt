/*
 * Binds one ArticleItem into a ConvenientBanner page: initView caches the image and three text
 * views, and updateUI reads those lateinit fields and fills them with the logo, title, source name
 * and formatted date.
 */
package com.fenralia.app.newsmodule.adaptor.component

import android.view.View
import android.widget.TextView
import com.bigkoo.convenientbanner.holder.Holder
import com.fenralia.app.assembly.views.CornerBlurView
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

class BannerHolder(itemView : View) : Holder<ArticleItem>(itemView) {
    lateinit var titleTv: TextView
    lateinit var referTv: TextView
    lateinit var dateTv: TextView
    lateinit var guideImg : CornerBlurView
    override fun initView(itemView: View) {
        guideImg = itemView.findViewById(R.id.guideImg)
        titleTv = itemView.findViewById(R.id.newsTitile)
        referTv = itemView.findViewById(R.id.newsReferNameLabel)
        dateTv = itemView.findViewById(R.id.newsPubdate)
    }

    override fun updateUI(data: ArticleItem?) {
        // A null item throws NullPointerException here, so the banner data must hold no nulls.
        val item = data!!
        val logo = item.logo

        // The server config flag isRound decides whether load gets the extra true argument.
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(guideImg.context).isRound) {
            guideImg.load(logo, true)
        } else {
            guideImg.load(logo)
        }


        titleTv.text = item.title
        referTv.text = item.referName
        dateTv.text = item.publishdate_format
    }
}
