/*
 * Binds one channel entry in a RecyclerView list, labelling it and marking the selected entry with
 * a white background.
 */
package com.fenralia.app.newsmodule.view

import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.databinding.TxqcVideovodChannelitemBinding

class ChannelItemHolder(var binding: TxqcVideovodChannelitemBinding) : RecyclerView.ViewHolder(binding.root) {
    fun setData(catalogItem: CatalogItem,isSelected:Boolean) {
        var navigate = catalogItem.navigate
        var txtColor =   navigate?.sname
        // Uses navigate.sname when it is present and non-empty, otherwise falls back to catname.
        binding.title.setText(if (txtColor.isNullOrEmpty()) catalogItem.catname else txtColor)
        binding.title.setBackgroundColor(
            if (isSelected) Color.WHITE else Color.TRANSPARENT
        )
    }
}
