/*
 * Binds program guide rows showing a start time, a name and a status label. The label's text and
 * colour come from the item's GuideItemState combined with the selectedIndex field. Only replay
 * and live rows can show as playing. After the state switch, the name and time colours are picked
 * by reading the label text back, so they follow whatever label the switch produced.
 */
package com.torvarex.project.shanshipin.listadpter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenralia.app.assembly.util.DateParse
import com.fenralia.app.model.news.ProgramListItem
import com.fenralia.app.newsmodule.R

class ProgramAdapter(layoutResId: Int) :
    BaseQuickAdapter<ProgramListItem, BaseViewHolder>(layoutResId) {

    /**
     * Adapter position of the row to show as playing, starting at -1; convert reads it during each
     * bind, so a change shows only on rows that are bound again.
     */
    var selectedIndex = -1

    override fun convert(helper: BaseViewHolder, item: ProgramListItem) {
        val data = item

        val textTime = helper.getView<TextView>(R.id.text_time)
        val textState = helper.getView<TextView>(R.id.text_state)
        val textName = helper.getView<TextView>(R.id.text_name)
        val imgPlay = helper.getView<ImageView>(R.id.image_play)

        // Formats the program start time as 24-hour hours and minutes.
        textTime.text = DateParse.getDate(
            0,
            0,
            0,
            0,
            data.starttime,
            null,
            "HH:mm"
        )

        textName.text = data.name

        // REPLAY and LIVE rows matching selectedIndex show the red playing label and the play
        // icon, otherwise a grey replay or live label; COMING_SOON and NONE ignore the selection.
        when (ProgramListItem.getItemState(data)) {
            ProgramListItem.GuideItemState.REPLAY -> {
                if (selectedIndex == helper.adapterPosition) {
                    textState.text = "播放中"
                    textState.setTextColor(Color.parseColor("#FFE10415"))
                    imgPlay.visibility = View.VISIBLE
                } else {
                    textState.text = "回看"
                    textState.setTextColor(Color.parseColor("#FF757883"))
                    imgPlay.visibility = View.GONE
                }
            }
            ProgramListItem.GuideItemState.LIVE -> {
                if (selectedIndex == helper.adapterPosition) {
                    textState.text = "播放中"
                    textState.setTextColor(Color.parseColor("#FFE10415"))
                    imgPlay.visibility = View.VISIBLE
                } else {
                    textState.text = "直播中"
                    textState.setTextColor(Color.parseColor("#FF757883"))
                    imgPlay.visibility = View.GONE
                }
            }
            ProgramListItem.GuideItemState.COMING_SOON -> {
                textState.text = "预约"
                textState.setTextColor(Color.parseColor("#FF757883"))
                imgPlay.visibility = View.GONE
            }
            ProgramListItem.GuideItemState.NONE -> {
                textState.text = "未知"
                textState.setTextColor(Color.parseColor("#FF757883"))
                imgPlay.visibility = View.GONE
            }
            else -> {}
        }


        // Compares against the same playing label set above, so the red name and time appear only
        // on the selected replay or live row.
        if ("播放中" == textState.text.toString()) {
            textName.setTextColor(Color.parseColor("#FFE10415"))
            textTime.setTextColor(Color.parseColor("#FFE10415"))
        } else {
            textName.setTextColor(Color.parseColor("#FF333333"))
            textTime.setTextColor(Color.parseColor("#FF757883"))
        }

    }


}
