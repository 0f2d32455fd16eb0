/*
 * Displays a row of program-guide days in which each cell shows a weekday label and either "今日" or
 * the day of the month, and the selected cell gets a highlight background. onBindViewHolder
 * compares each position with selectedIndex and passes the result to ProgramDateHolder.update,
 * which paints the cell. Assigning selectedIndex rebinds every row. setSelectedDay looks up a day
 * by its date, moves the selection there, and reports the index to the call listener.
 */
package com.fenralia.app.newsmodule.activity

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.model.news.LiveProgramListReciver
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX
import com.fenralia.app.newsmodule.interfaces.DataInitCall

import java.text.SimpleDateFormat
import java.util.Locale

class ChatLiveProgramDateAdapter(context: Context) :
    BaseRecyclerAdapterX<LiveProgramListReciver.ProgramWeekItem>(context) {
    /**
     * This is a position in data, and its cell is drawn highlighted. It is not checked against the
     * data size, so if no position matches, no cell is highlighted.
     */
    var selectedIndex: Int = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * setSelectedDay reports the chosen index here. If it is null, nothing is reported.
     */
    var call: DataInitCall? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.navprogram_dateitem_chat, parent, false)
        return ProgramDateHolder(view)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        if (holder is ProgramDateHolder) {
            val item = getItem(position)
            // 设置选中状态
            val isSelected = position == selectedIndex
            holder.update(isSelected, position, item)
        }
    }

    inner class ProgramDateHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val navDayTxt: TextView = itemView.findViewById(R.id.navDayTxt)
        val navDateTxt: TextView = itemView.findViewById(R.id.navDateTxt)
        /**
         * This holds the current day as an eight-digit year-month-day string and is computed once
         * when the holder is created. item.date must use the same format for the "今日" match to
         * work, and a holder created before midnight keeps the earlier day.
         */
        var today = SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(System.currentTimeMillis())
        fun update(isSelected: Boolean, position: Int, dateItem: LiveProgramListReciver.ProgramWeekItem) {
            if (!isSelected) {
                // Color 0 is fully transparent, which clears any highlight left on a recycled row.
                itemView.setBackgroundColor(0)
            } else {
                //自定义选中背景色
                itemView.setBackgroundColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.navprogam_dateselected_1
                    )
                )
            }
            navDayTxt.text = getWeek(dateItem.week)
            if (dateItem.date == today) {
                navDateTxt.text = "今日"
            } else {
                navDateTxt.text = getDate(dateItem.title)
            }
        }


        /**
         * This takes the text between 月 and 日. For example, "3月15日" splits on 月 into "3" and
         * "15日", then "15日" splits on 日 into "15" and an empty part that is dropped, so the result
         * is "15". Input without 月 is returned unchanged.
         */
        private fun getDate(date: String): String {
            val list = date.split("月".toRegex()).dropLastWhile { it.isEmpty() }
            var result = date
            if (list.size > 1) {
                val list2 = list[1].split("日".toRegex()).dropLastWhile { it.isEmpty() }
                if (list2.isNotEmpty()) {
                    result = list2[0]
                }
            }
            return result
        }

        /**
         * Strings "0" through "5" map to Sunday through Friday. Any other value, including "6" or
         * unexpected text, gives 周六.
         */
        private fun getWeek(week: String): String {
            return when (week) {
                "0" -> {
                    "周日"
                }
                "1" -> {
                    "周一"
                }
                "2" -> {
                    "周二"
                }
                "3" -> {
                    "周三"
                }
                "4" -> {
                    "周四"
                }
                "5" -> {
                    "周五"
                }
                else -> {
                    "周六"
                }
            }
        }
    }


    /**
     * This scans the data for the first item whose date equals day. If nothing matches,
     * selectedIndex keeps its previous value, and the listener is still called with that value.
     */
    fun setSelectedDay(day: String) {
        val size = data.size
        for (index in 0 until size) {
            val item = data[index]
            if (item.date == day) {
                selectedIndex = index
                break
            }
        }
        call?.onInitSelect(selectedIndex)
        notifyDataSetChanged()
    }
}
