/*
 * Adapter that starts with an empty list of letter items and builds every row from one shared
 * list-item layout, handing each inflated view to AppfacLetterTypeAdpaterViewHolder for binding.
 */
package com.dralania.adapter

import android.content.Context
import android.view.ViewGroup
import com.base.BaseAdapter
import com.fenralia.app.newsmodule.R
import com.model.AppfacLetterResult
import java.util.ArrayList

class AppfacLetterTypeAdapter(context: Context) :
    BaseAdapter<AppfacLetterResult.LetterItem>(context, ArrayList<AppfacLetterResult.LetterItem>()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseAdapter.BaseViewHolder<AppfacLetterResult.LetterItem> {
        val view = layoutInflater.inflate(R.layout.politics_media_number_list_item_v2, parent, false)
        return AppfacLetterTypeAdpaterViewHolder(view)
    }
}
