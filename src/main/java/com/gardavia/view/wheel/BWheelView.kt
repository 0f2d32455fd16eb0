/*
 * Bottom sheet with three wheels that pick a day within the last 31, an hour and a minute, and
 * reports the choice as epoch milliseconds. The day list holds local-midnight timestamps and the
 * hour and minute lists hold millisecond offsets, so submit simply adds the three selected values.
 * Optional arguments preset the title and the hour and minute wheels; the listener must be set
 * before submit to receive the result.
 */
package com.gardavia.view.wheel

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.bradenia.adapter.WheelAdapter
import com.bradenia.view.WheelViewX
import com.fenralia.app.model.fragment.LBottomSheetFragment
import com.fenralia.app.newsmodule.R
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

class BWheelView : LBottomSheetFragment() {
    /**
     * Days from 30 days ago up to today, oldest first, each valued at that day's local midnight.
     */
    val list1: MutableList<XWheelMod> = ArrayList()
    /**
     * Hours 0 to 23, valued as offsets of hour times 3,600,000 ms.
     */
    val list2: MutableList<XWheelMod> = ArrayList()
    /**
     * Minutes 0 to 59, valued as offsets of minute times 60,000 ms.
     */
    val list3: MutableList<XWheelMod> = ArrayList()

    interface OnSelectedListener {
        fun onSelected(timeStamp: Long)
    }

    /**
     * Receives the summed timestamp on submit; when null the selection is dropped and the sheet
     * still closes.
     */
    var listener: OnSelectedListener? = null

    override fun onLayoutRes(): Int {
        return R.layout.micro_live_wheel_view_layout
    }

    override fun draggable(): Boolean {
        return false
    }

    override fun onViewCreated(mRootView: View) {
        val instance = Calendar.getInstance()
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)

        val date = Date()
        var hour = instance.get(Calendar.HOUR_OF_DAY)
        var minute = instance.get(Calendar.MINUTE)

        // A TIME string in yyyy-MM-dd HH:mm:ss form presets only the hour and minute wheels; a
        // parse failure is printed and leaves the current time in place.
        arguments?.getString("TIME")?.let {
            try {
                instance.time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(it)
                hour = instance.get(Calendar.HOUR_OF_DAY)
                minute = instance.get(Calendar.MINUTE)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // getLong yields 0 when the key is missing, so 0 means no timestamp; a non-zero value is
        // read after TIME and wins over it.
        arguments?.getLong("TIME_STAMP")?.let { stampValue ->
            if (stampValue != 0L) {
                try {
                    instance.time = Date(stampValue)
                    hour = instance.get(Calendar.HOUR_OF_DAY)
                    minute = instance.get(Calendar.MINUTE)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        arguments?.getString("TITLE")?.let {
            view!!.findViewById<TextView>(R.id.titleView).text = it
        }
        // Round-tripping through the date-only format drops the time of day, leaving today's local
        // midnight.
        instance.time = format.parse(format.format(date))
        val today = instance.get(Calendar.DAY_OF_YEAR)
        for (i: Int in 30 downTo 0) {
            // Reset on every pass so each day is computed from today's midnight and year rather
            // than from the previous entry.
            instance.time = format.parse(format.format(date))
            // With the calendar's default lenient mode, a day-of-year below 1 rolls back into the
            // previous year, e.g. today = 5 and i = 10 sets -5, which lands in late December.
            instance.set(Calendar.DAY_OF_YEAR, today - i)
            val month = instance.get(Calendar.MONTH) + 1;
            val day = instance.get(Calendar.DAY_OF_MONTH);
            // i == 0 is today and gets a fixed label instead of month and day.
            if (i == 0) {
                list1.add(XWheelMod("今天", instance.time.time))
            } else {
                list1.add(XWheelMod("${month}月${day}日", instance.time.time))
            }
        }
        for (i in 0 until 24) {
            list2.add(XWheelMod("${i}时", i * 3600 * 1000L))
        }
        for (i in 0 until 60) {
            list3.add(XWheelMod("${i}分", i * 60 * 1000L))
        }


        view!!.findViewById<WheelViewX>(R.id.options1).setLineSpacingMultiplier(3.2f)
        view!!.findViewById<WheelViewX>(R.id.options2).setLineSpacingMultiplier(3.2f)
        view!!.findViewById<WheelViewX>(R.id.options3).setLineSpacingMultiplier(3.2f)
        view!!.findViewById<WheelViewX>(R.id.options1).setTextSize(17f)
        view!!.findViewById<WheelViewX>(R.id.options2).setTextSize(17f)
        view!!.findViewById<WheelViewX>(R.id.options3).setTextSize(17f)
        val fetch = AppFactoryGlobalConfig.getAppServerConfigInfo(context).mainColor
        view!!.findViewById<WheelViewX>(R.id.options1).setTextColorCenter(Color.BLACK)
        view!!.findViewById<WheelViewX>(R.id.options2).setTextColorCenter(Color.BLACK)
        view!!.findViewById<WheelViewX>(R.id.options3).setTextColorCenter(Color.BLACK)
        view!!.findViewById<TextView>(R.id.submit).setTextColor(fetch)
        view!!.findViewById<WheelViewX>(R.id.options1).setTextColorOut(Color.BLACK)
        view!!.findViewById<WheelViewX>(R.id.options2).setTextColorOut(Color.BLACK)
        view!!.findViewById<WheelViewX>(R.id.options3).setTextColorOut(Color.BLACK)

        // Index 30 is the last day entry, today; the day wheel starts there whatever date the
        // arguments gave.
        view!!.findViewById<WheelViewX>(R.id.options1).setCurrentItem(30)
        view!!.findViewById<WheelViewX>(R.id.options2).setCurrentItem(hour)
        view!!.findViewById<WheelViewX>(R.id.options3).setCurrentItem(minute)
        view!!.findViewById<WheelViewX>(R.id.options3).setDividerColor(Color.parseColor("#DDDDDD"))
        view!!.findViewById<WheelViewX>(R.id.options1).setCyclic(false)
        view!!.findViewById<WheelViewX>(R.id.options1).setAdapter(object : WheelAdapter<Any> {
            override fun getItemsCount(): Int {
                return list1.size
            }

            override fun getItem(index: Int): Any {
                return list1[index]
            }

            override fun indexOf(o: Any?): Int {
                return list1.indexOf(o)
            }
        })
        view!!.findViewById<WheelViewX>(R.id.options2).setAdapter(object : WheelAdapter<Any> {
            override fun getItemsCount(): Int {
                return list2.size
            }

            override fun getItem(index: Int): Any {
                return list2[index]
            }

            override fun indexOf(o: Any?): Int {
                return list2.indexOf(o)
            }
        })
        view!!.findViewById<WheelViewX>(R.id.options3).setAdapter(object : WheelAdapter<Any> {
            override fun getItemsCount(): Int {
                return list3.size
            }

            override fun getItem(index: Int): Any {
                return list3[index]
            }

            override fun indexOf(o: Any?): Int {
                return list3.indexOf(o)
            }
        })
        view!!.findViewById<TextView>(R.id.cancel).setOnClickListener {
            this.dismiss()
        }
        view!!.findViewById<TextView>(R.id.submit).setOnClickListener {
            // Example: today's midnight + 14 h (50,400,000 ms) + 5 min (300,000 ms) gives 14:05
            // today, local time.
            val result = list1[view!!.findViewById<WheelViewX>(R.id.options1).currentItem].value + list2[view!!.findViewById<WheelViewX>(R.id.options2).currentItem].value + list3[view!!.findViewById<WheelViewX>(R.id.options3).currentItem].value
            listener?.onSelected(result)
            this.dismiss()
        }
    }

}
