/*
 * Binds one program-schedule row per ProgramListItem in a BaseQuickAdapter list, filling in the
 * title, the start time and a status badge. The badge's text, colour and background come from
 * item.text, and isAudio switches the wording between the live and the broadcast variants. A
 * selected item hides the badge and shows the playing label instead, so after each bind exactly
 * one of the two is visible.
 */
package com.fenralia.app.newsmodule.adaptor

import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenralia.app.model.news.ProgramListItem
import com.fenralia.app.newsmodule.R

class ProgramAdapter constructor(layoutResId: Int)  : BaseQuickAdapter<ProgramListItem, BaseViewHolder>(layoutResId) {

    /**
     * Read on every bind, so rows already on screen keep their old wording until they are rebound.
     */
    var isAudio = false//是否是直播还是广播

    override fun convert(helper: BaseViewHolder, item: ProgramListItem?) {
        val text_time =  helper.getView<TextView>(R.id.text_time)
        val text_title =  helper.getView<TextView>(R.id.text_title)
        val text_status =  helper.getView<TextView>(R.id.text_status)
        val text_playing = helper.getView<TextView>(R.id.text_playing)
        item?.let{
            text_title.text = item.name
            text_playing.text =  if (isAudio) "广播中" else "直播中"
            // Only these five values restyle the badge; any other value matches no branch and
            // leaves text_status as the recycled view last had it.
            when(item.text){
                "未知"->{
                    text_status.text = "未知"
                    text_status.setTextColor(Color.parseColor("#FFFFFF"))
                    text_status.setBackgroundResource(R.drawable.bg_living_58holder)
                }
                "回看"->{
                    text_status.text = if (isAudio) "回听" else "回看"
                    text_status.setBackgroundResource(R.drawable.bg_huikan_58holder)
                    text_status.setTextColor(Color.parseColor("#000000"))
                }
                "预告"->{
                    text_status.text = "预告"
                    text_status.setTextColor(Color.parseColor("#FFFFFF"))
                    text_status.setBackgroundResource(R.drawable.bg_yugao_58holder)
                }
                "预约"->{
                    text_status.text = "预告"
                    text_status.setTextColor(Color.parseColor("#FFFFFF"))
                    text_status.setBackgroundResource(R.drawable.bg_yugao_58holder)
                }
                "直播中"->{
                    text_status.text =  if (isAudio) "广播中" else "直播中"
                    text_status.setTextColor(Color.parseColor("#FFFFFF"))
                    text_status.setBackgroundResource(R.drawable.bg_living_58holder)
                }
            }

            val starttime =  item.starttime
            // Takes characters 11 through 15, so a value shaped like yyyy-MM-dd HH:mm:ss yields
            // HH:mm; a string shorter than 16 characters throws StringIndexOutOfBoundsException.
            val substring = starttime.substring(11, 16)
            text_time.text = substring

            //选中样式
            if (item.selected == true){
                text_playing.visibility = View.VISIBLE
                text_status.visibility = View.GONE
            }else{
                text_playing.visibility =View.GONE
                text_status.visibility = View.VISIBLE
            }
        }
    }
}
