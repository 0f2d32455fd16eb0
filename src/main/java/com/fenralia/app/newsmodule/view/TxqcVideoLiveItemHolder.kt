/*
 * Fills one live-video row from an ArticleItem. The title goes into the channel name, the
 * nowPlayBill name from the item's raw JSON becomes the program line, and the isPlay flag swaps
 * the play icon for the live tag.
 */
package com.fenralia.app.newsmodule.view

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.databinding.TxqcLivenavVideoliveadapterBinding

 internal class TxqcVideoLiveItemHolder(var binding: TxqcLivenavVideoliveadapterBinding) : RecyclerView.ViewHolder(binding.root!!) {
    fun setData(articleItem: ArticleItem,isPlay:Boolean) {
        binding.channelName!!.text = articleItem.title+""
        var programText = ""
        val orginData = articleItem.orginDataObject;
        if (orginData != null) {

            // A missing object or name gives an empty string, so no prefix is added below.
            programText = orginData.optJSONObject("nowPlayBill")?.optString("name", "").let { it1 -> it1?:"" }
        }
        if (programText!!.isNotEmpty()) programText="正在播出："+programText
        binding.programName.text = programText
        binding.playIcon.visibility = if (isPlay) View.GONE else View.VISIBLE
        binding.isLiveText.visibility = if (isPlay) View.VISIBLE else View.GONE
    }
}
