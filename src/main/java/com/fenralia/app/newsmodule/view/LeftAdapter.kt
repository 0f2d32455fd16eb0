/*
 * Binds each weekly program day into a list row. The day label reads 今天 when TimeUtils.isToday
 * accepts the date and otherwise shows a month.day date. The selected day gets a visible marker
 * and a white background, and the others get a gray one. Other dates go from yyyyMMdd text to
 * epoch millis and back to MM.dd text.
 */
package com.fenralia.app.newsmodule.view

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenralia.app.model.news.LiveProgramListReciver
import com.fenralia.app.newsmodule.R
import com.fenralia.app.util.TimeUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

class LeftAdapter(layoutResId: Int) : BaseQuickAdapter<LiveProgramListReciver.ProgramWeekItem, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: LiveProgramListReciver.ProgramWeekItem?) {
        val textDay = helper.getView<TextView>(R.id.text_day)
        val viewNow = helper.getView<View>(R.id.view_now)
        // A null item sets nothing, so the row keeps whatever the recycled holder last showed.
        if (item != null) {
            if (TimeUtils.isToday(item.date,TimeUtils.YYYYMMDD_2_FORMAT)) {
                textDay.text = "今天"
            } else {
                var result = stampToTime(timeToStamp(item.date).toString())
                // Only the month's leading zero is dropped: 03.05 becomes 3.05, while 10.05 stays
                // as it is.
                if (result.startsWith("0")) {
                    result = result.substring(1, result.length)
                }
                textDay.text = result
            }
            if (item.selected) {
                viewNow.visibility = View.VISIBLE
                textDay.setBackgroundColor(Color.parseColor("#FFFFFF"))
            } else {
                viewNow.visibility = View.GONE
                textDay.setBackgroundColor(Color.parseColor("#F7F7F7"))
            }
        }
    }

    private fun stampToTime(timeStamp: String): String {
        val simpleDateFormat = SimpleDateFormat("MM.dd")
        return simpleDateFormat.format(Date(timeStamp.toLong()))
    }

    private fun timeToStamp(timers: String): Long {
        val simpleDateFormat = SimpleDateFormat("yyyyMMdd")
        var date: Date = Date()
        try {
            // On a ParseException, date keeps its initial value, the current moment, so the label
            // shows the current month and day.
            date = simpleDateFormat.parse(timers)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return date.time
    }


}
