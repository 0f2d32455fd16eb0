/*
 * Feeds the voice-assistant conversation list. Items whose helperType is TxtItem become plain-text
 * rows with view type 1, and all other items become cards bound through CardItemHolder.updateData.
 * getItemViewType and onCreateViewHolder must agree on the value 1 for this split to hold.
 */
package com.fenralia.app.asr

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.asr.model.HelperType
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX
import com.fenralia.app.asr.model.HelperDataItem

class VoiceItemAdapter(context: Context) : BaseRecyclerAdapterX<HelperDataItem>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than 1, including the base class default, gets the card layout.
        return if (viewType == 1) {
            val textView = inflate(R.layout.asr_say_words, parent)
            PureTxtHolder(textView)
        } else {
            val cardItem = inflate(R.layout.asr_voice_card_item, parent)
            CardItemHolder(cardItem)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is PureTxtHolder) {
            val item = getItem(position)
            holder.sayWord.text = item.text
        } else if (holder is CardItemHolder) {
            val item = getItem(position)
            holder.updateData(item)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // For example, a TxtItem maps to 1 and inflates asr_say_words; every other item keeps the
        // type from super.
        return if (item.helperType == HelperType.TxtItem) {
            1
        } else {
            return super.getItemViewType(position)
        }
    }
}
