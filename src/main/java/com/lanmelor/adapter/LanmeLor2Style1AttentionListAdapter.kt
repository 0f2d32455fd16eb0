/*
 * Recycler adapter for a feed of LanmeLorListItem entries. The base adapter builds holders first,
 * and this class only steps in when it returned a BlankViewHolder, choosing a layout and holder
 * class by view type; view types it does not know keep the blank holder. Binding passes
 * catalogItem and the item to holders of the LanmeLor2DynamicBaseViewHolder type. Clicks either
 * open an article through NewsItemClickUtils or launch LanmeLorAttentionDetail.
 */
package com.lanmelor.adapter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.adapter.ComponentRecyclerAdapter
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.lanmelor.activity.LanmeLorAttentionDetail
import com.lanmelor.holder.LanmeLor2DynamicBaseViewHolder
import com.lanmelor.holder.LanmeLor2DynamicGridImageHolder
import com.lanmelor.holder.LanmeLor2DynamicImageCol3Holder
import com.lanmelor.holder.LanmeLor2DynamicLeftRightStyle
import com.lanmelor.holder.LanmeLor2DynamicVideo
import com.lanmelor.model.listitem.LanmeLor2PublishStyle.CMS3OnlyTitle
import com.lanmelor.model.listitem.LanmeLor2PublishStyle.CMSBigImg
import com.lanmelor.model.listitem.LanmeLor2PublishStyle.CMSThreeImg
import com.lanmelor.model.listitem.LanmeLor2PublishStyle.CMS_IMG_TXT
import com.lanmelor.model.listitem.LanmeLor2PublishStyle.CMS_PHOTOS
import com.lanmelor.model.listitem.LanmeLor2PublishStyle.CMS_VIDEO
import com.lanmelor.model.listitem.LanmeLorListItem

class LanmeLor2Style1AttentionListAdapter(context: Context) :
    ComponentRecyclerAdapter<LanmeLorListItem>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var fin = super.onCreateViewHolder(parent, viewType);
        // A holder from the base class is kept as is, so the base class's own view types take
        // priority over the mappings below.
        if (fin is BlankViewHolder) {
            if (viewType == CMS3OnlyTitle || viewType == 1) {
                val inflate = inflate(R.layout.lanmelor2_adapter_dynamic_puretxt_item, parent)
                fin = LanmeLor2DynamicBaseViewHolder(inflate)
            } else if (viewType == 2) {
                val inflate = inflate(R.layout.lanmelor2_adapter_dynamicimg_item, parent)
                fin = LanmeLor2DynamicGridImageHolder(inflate)
            } else if (viewType == CMS_VIDEO  //视频
                || viewType == CMSBigImg
                || viewType == 3
            ) {
                val inflate = inflate(R.layout.lanmelor2_adapter_dynamic_videoitem, parent)
                fin = LanmeLor2DynamicVideo(inflate)
            }else  if (viewType == CMSThreeImg
                ||viewType==CMS_PHOTOS) {
                val inflate = inflate(R.layout.lanmelor2_adapter_dynamic_groupimg_item, parent)
                fin = LanmeLor2DynamicImageCol3Holder(inflate)
            } else if (viewType == CMS_IMG_TXT) {
                val inflate = inflate(R.layout.lanmelor2_adapter_dynamic_lefttxt_rigntimg_item, parent)
                fin = LanmeLor2DynamicLeftRightStyle(inflate)
            }
        }
        return fin
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Holders not of this type are bound by the base class alone.
        if (holder is LanmeLor2DynamicBaseViewHolder) {
            holder.catalogItem = catalogItem
            val item = getItem(position)
            holder.update(item as LanmeLorListItem)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // The clicked row's position is read from the view's recyclerItemTag tag, which must hold
        // an Int or the cast fails.
        val position = v?.getTag(R.id.recyclerItemTag) as Int
        val lanmelorDynamicListItem = getItem(position) as LanmeLorListItem
        // Only an article entry that actually carries an articleItem goes to the news opener;
        // every other entry, including article entries without one, opens the detail screen.
        if(lanmelorDynamicListItem.isArticleItem&&lanmelorDynamicListItem.articleItem!=null){
            NewsItemClickUtils.OpenItemNewsHandle(
                context,
                lanmelorDynamicListItem.articleItem.type,
                lanmelorDynamicListItem.articleItem,
                catalogItem
            )
        }else{
            val intent = Intent()
            // Empty content text is replaced on the item itself with the publish_news string
            // before the item is sent as the "data" extra. The detail screen therefore never gets
            // blank content, and the list item keeps the new text afterwards.
            if(TextUtils.isEmpty(lanmelorDynamicListItem.dynamicContentDto.content)){
                lanmelorDynamicListItem.dynamicContentDto.setContent(v?.resources?.getString(R.string.publish_news))
            }
            intent.putExtra("data",lanmelorDynamicListItem)
            intent.setClass(context,LanmeLorAttentionDetail::class.java)
            context.startActivity(intent)
        }
    }

}
