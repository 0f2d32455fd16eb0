/*
 * Binds each `AudioListItem` to a row: its name goes into the title and its logo is loaded through
 * `GlideUtils`, with the app's default drawable passed as the placeholder. A null item gives an
 * empty title.
 */
package com.fenralia.app.newsmodule.adaptor

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.model.news.kt.AudioListItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

class AudioListAdapter(layoutResId: Int) :
    BaseQuickAdapter<AudioListItem, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: AudioListItem?) {
        val img = helper.getView<ImageView>(R.id.img_audio)
        helper.getView<TextView>(R.id.audioTitle).setText(item?.name)
        GlideUtils.loadUrl(item?.logo, img,null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable())
    }

}
