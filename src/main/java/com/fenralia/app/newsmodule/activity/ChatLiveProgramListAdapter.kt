/*
 * Lists the programs of a schedule, showing each row's name and its start time as HH:mm. A row's
 * name is colored mainColor when it counts as highlighted and dark gray otherwise. When startLong
 * is 0, a row is highlighted if the current time falls inside the program. Otherwise it is
 * highlighted if the window set in startLong and endLong lies inside the program.
 */
package com.fenralia.app.newsmodule.activity

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.assembly.util.DateParse
import com.fenralia.app.model.news.ProgramListItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX

class ChatLiveProgramListAdapter(context: Context, private val mainColor: Int) :
    BaseRecyclerAdapterX<ProgramListItem>(context) {
    /**
     * startLong and endLong hold the watched window in milliseconds, and a startLong of 0 switches
     * to live-now mode. Changing them does not rebind rows by itself.
     */
    var startLong: Long = 0
    var endLong: Long = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.aappfactory_itemprogram_chat, parent, false)
        return ProgramDateHolder(view)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        if (holder is ProgramDateHolder) {
            val item = getItem(position)
            holder.update(item)
        }
    }

    inner class ProgramDateHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val programName: TextView = itemView.findViewById(R.id.programName)
        private val time: TextView = itemView.findViewById(R.id.time)
        /**
         * An opaque dark gray in ARGB form.
         */
        private var unPlayColor: Int = Color.parseColor("#ff333333")
        fun update(dateItem: ProgramListItem) {
            programName.text = dateItem.name

            val date =
                DateParse.getDate(0, 0, 0, 0, dateItem.starttime, null, "HH:mm")
            time.text = "播出时间：${date!!}"
            // .time gives epoch milliseconds, the same unit as System.currentTimeMillis and
            // startLong.
            val starTime = DateParse.parseDate(dateItem.starttime, null).time
            val endTime = DateParse.parseDate(dateItem.endtime, null).time


            //当前直播时间
            if (startLong == 0L) {
                val current = System.currentTimeMillis()
                // Both ends are inclusive. For a program from 1000 to 2000, a current time of
                // exactly 2000 still highlights the row.
                if (starTime <= current && current <= endTime) {
                    programName.setTextColor(mainColor)
                } else {
                    programName.setTextColor(unPlayColor)
                }
                //观看节目单里节目
            } else {
                // The watched window must sit inside the program. For a program from 1000 to 5000,
                // a window from 1000 to 3000 highlights the row, but a window from 900 to 3000
                // does not.
                if (startLong >= starTime && endLong <= endTime) {
                    programName.setTextColor(mainColor)
                } else {
                    programName.setTextColor(unPlayColor)
                }
            }
        }
    }


}
