/*
 * Binds one channel row per ArticleItem: the channel logo, the name of the program now on air, a
 * disabled SeekBar showing how much of that program has passed, and its start and end times. All
 * program data comes from the "nowPlayBill" object inside the item's raw JSON. Its "starttime" and
 * "endtime" strings are parsed against the clock. The item's isPlayNow flag then switches the row
 * between a highlighted style with a running ReadPlayView4 animation and a grey style with the
 * animation paused and hidden.
 */
package com.torvarex.project.shanshipin.listadpter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenralia.app.assembly.util.load
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R
import com.utils.read.ReadPlayView4
import java.text.ParseException
import java.text.SimpleDateFormat

class ChannelAdapter(layoutResId: Int) : BaseQuickAdapter<ArticleItem, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: ArticleItem) {
        val imgLogo: ImageView = helper.getView(R.id.channelLogo)
        val txtTitle: TextView = helper.getView(R.id.channelName)
        val tv_progress: TextView  = helper.getView(R.id.tv_progress)
        val tv_sumtime: TextView = helper.getView(R.id.tv_sumtime)
        val sb_live: SeekBar = helper.getView(R.id.sb_live)
        val readPlayView3: ReadPlayView4 = helper.getView(R.id.readplay)

        imgLogo.load(item.logo)
        sb_live.setPadding(0, 0, 0, 0)
        // The bar only shows progress, so it is disabled to stop the user from dragging it.
        sb_live.setEnabled(false)

        // A missing "nowPlayBill" takes the else branch below, which blanks the title and zeroes
        // the bar and both labels.
        val nowPlayBill = item.orginDataObject.optJSONObject("nowPlayBill")
        if (nowPlayBill != null) {
            val startTimestampStr = nowPlayBill.optString("starttime")
            val endTimestampStr = nowPlayBill.optString("endtime")
            val name = nowPlayBill.optString("name")
            val simpleDateFormat = SimpleDateFormat("HH:mm")
            // sdf parses the full date-time strings from the JSON, and simpleDateFormat turns the
            // parsed dates into HH:mm for the labels.
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

            txtTitle.setText(name)

            // An empty program name zeroes the bar and labels even when start and end times are
            // present.
            if (TextUtils.isEmpty(name)) {
                sb_live.setProgress(0)
                tv_sumtime.setText("00:00")
                tv_progress.setText("00:00")
            } else {
                try {
                    val startDate = sdf.parse(startTimestampStr)
                    val endDate = sdf.parse(endTimestampStr)
                    val startTime = startDate.time
                    val endTime = endDate.time
                    //当前时间
                    val nowTime = System.currentTimeMillis()
                    //differTime=节目总长度   startTime 节目开始时间  nowTime 当前时间
                    if (nowTime >= endTime) {//当前时间大于结束时间，100%
                        sb_live.progress = 100
                    } else if (nowTime < startTime) {//当前时间小于开始时间
                        sb_live.progress = 0
                    } else { //当前时间在开始时间与结束时间之间
                        // Max and progress are whole minutes, because integer division drops the
                        // seconds. For example, a program from 20:00 to 21:30 gives a max of 90,
                        // and at 20:45 the progress is 45.
                        val differTime1 = (endTime - startTime) / (60 * 1000)//节目总长度
                        sb_live.max = differTime1.toInt()
                        val differTime2 = (nowTime - startTime) / (60 * 1000)//节目播放了多长时间
                        sb_live.progress = differTime2.toInt()
                    }
                    // The two labels show the program's boundaries: tv_sumtime gets the end time
                    // and tv_progress the start time, not the elapsed time.
                    tv_sumtime.text = simpleDateFormat.format(endDate)//结束时间
                    tv_progress.text = simpleDateFormat.format(startDate)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }

        }else{
            txtTitle.setText("")
            sb_live.setProgress(0)
            tv_sumtime.setText("00:00")
            tv_progress.setText("00:00")
        }

        // Playing rows get blue text and a started blue animation. Other rows get grey text, with
        // pause called before the view is hidden.
        if (item.isPlayNow){
            tv_sumtime.setTextColor(ContextCompat.getColor(tv_sumtime.context,R.color.style_blue))
            tv_progress.setTextColor(ContextCompat.getColor(tv_sumtime.context,R.color.style_blue))
            txtTitle.setTextColor(ContextCompat.getColor(tv_sumtime.context,R.color.style_blue))
            readPlayView3.setVisibility(View.VISIBLE)
            readPlayView3.setPaintColor(ContextCompat.getColor(tv_sumtime.context,R.color.style_blue))
            readPlayView3.start()
        }else{
            tv_sumtime.setTextColor(ContextCompat.getColor(tv_sumtime.context,R.color._999))
            tv_progress.setTextColor(ContextCompat.getColor(tv_sumtime.context,R.color._999))
            txtTitle.setTextColor(ContextCompat.getColor(tv_sumtime.context,R.color._333))
            readPlayView3.pause()
            readPlayView3.setVisibility(View.GONE)
        }


    }

}
