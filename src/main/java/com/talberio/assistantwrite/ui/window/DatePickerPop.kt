/*
 * Shows a popup for picking a calendar day and a time of day, then hands both back as zero-padded
 * strings. onView wires the views once, and showDatePicker seeds the day from its arguments and
 * the time from the clock before showing the popup. The calendar listener, the three wheels and
 * the now button all write into the shared mCalendarDay, hour, minute and second. reSetTitle
 * rebuilds the header from those fields, and the confirm button reads them, notifies
 * onDateSelectedListener and dismisses.
 */
package com.talberio.assistantwrite.ui.window

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.contrarywind.view.WheelView
import com.talberio.assistantwrite.R
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@SuppressLint("SetTextI18n")

/**
 * 日期时间选择器
 */
class DatePickerPop(context: Context) : BasePopWin(context) {
    lateinit var calendarView: MaterialCalendarView
    lateinit var timeLayout: ViewGroup
    lateinit var dateLayout: ViewGroup
    lateinit var timeTitle: TextView
    lateinit var wheelHour: WheelView
    lateinit var wheelMinute: WheelView
    lateinit var wheelSecond: WheelView
    lateinit var titleDate: TextView
    lateinit var titleYear: TextView
    lateinit var titleLayout: LinearLayout
    lateinit var rightNow: TextView
    lateinit var sdfHH: SimpleDateFormat
    lateinit var sdfyyyy: SimpleDateFormat
    lateinit var timeSelect: TextView
    /**
     * True while the time panel is showing; the timeSelect handler flips it after swapping which
     * panel is visible.
     */
    var isTime: Boolean = false
    var timeSelected: Boolean = false
    var hour: Int = 0
    var minute: Int = 0
    var second: Int = 0
    lateinit var sure: TextView

    /**
     * Set by showDatePicker, by the now button and by a calendar tap; the toggle and confirm
     * handlers read it, so they throw if clicked before any of these has run.
     */
    private lateinit var mCalendarDay: CalendarDay
    var onDateSelectedListener: OnDateSelectedListener? = null

    override fun layout(): Int {
        return R.layout.pop_date_picker
    }

    override fun onView(mRootView: View) {
        sdfHH = SimpleDateFormat("HH:mm:ss", Locale.CHINA)
        sdfyyyy = SimpleDateFormat("M月dd日", Locale.CHINA)

        titleLayout = mRootView.findViewById(R.id.titleLayout)
        titleYear = mRootView.findViewById(R.id.titleYear)
        titleDate = mRootView.findViewById(R.id.titleDate)

        initDateLayout(mRootView)
        initTimeLayout(mRootView)

        sure = mRootView.findViewById(R.id.sure)
        timeSelect = mRootView.findViewById(R.id.timeSelect)
        timeSelect.setOnClickListener {
            if (isTime) {
                timeSelect.text = "选择时间"
                dateLayout.visibility = View.VISIBLE
                timeLayout.visibility = View.GONE
            } else {
                timeTitle.text = "${mCalendarDay.year}年${mCalendarDay.month}月${mCalendarDay.day}日"

                dateLayout.visibility = View.GONE
                timeLayout.visibility = View.VISIBLE
                timeSelect.text = "选择日期"
            }
            isTime = !isTime
        }

        sure.setOnClickListener {
            onDateSelectedListener?.let {
                val year = mCalendarDay.year.toString()
                // Month, day and each time part are padded to two digits, so month 3, day 7 and
                // 9:05:00 reach the listener as "03", "07" and "09:05:00"; the year is passed
                // unpadded.
                val month = String.format("%02d", mCalendarDay.month)
                val day = String.format("%02d", mCalendarDay.day)
                val hh = String.format("%02d", hour)
                val mm = String.format("%02d", minute)
                val ss = String.format("%02d", second)
                it.onDate(year, month, day, "${hh}:${mm}:${ss}")
            }
            dismiss()
        }

        rightNow = mRootView.findViewById(R.id.rightNow)
        rightNow.setOnClickListener {
            val timeCurrent = Calendar.getInstance(Locale.CHINA)
            // Calendar.MONTH counts from zero while the CalendarDay values here count months from
            // one, hence the plus one.
            mCalendarDay = CalendarDay.from(
                timeCurrent.get(Calendar.YEAR), timeCurrent.get(Calendar.MONTH) + 1,
                timeCurrent.get(Calendar.DAY_OF_MONTH)
            )

            calendarView.setCurrentDate(mCalendarDay)
            calendarView.setSelectedDate(mCalendarDay)

            try {
                val date = System.currentTimeMillis()
                // Reads the clock separately from timeCurrent above, then splits the "HH:mm:ss"
                // text into its three numbers.
                val ts = dataFormat(date, "HH:mm:ss").split(":")

                hour = ts[0].toInt()
                minute = ts[1].toInt()
                second = ts[2].toInt()

                // The wheel handlers store the selected index as the value itself, so each wheel's
                // index equals the hour, minute or second.
                wheelHour.currentItem = hour
                wheelMinute.currentItem = minute
                wheelSecond.currentItem = second
            } catch (e: Exception) {
            }

            reSetTitle()
        }
    }

    /**
     * Builds a new formatter on each call; the default pattern is not used by the callers here.
     */
    private fun dataFormat(time: Long, format: String = "yyyy-MM-dd HH-mm"): String {
        val sdf = SimpleDateFormat(format, Locale.CHINA)
        return sdf.format(time)
    }

    private fun initDateLayout(mRootView: View) {
        calendarView = mRootView.findViewById(R.id.calendarView)
        dateLayout = mRootView.findViewById(R.id.dateLayout)
        // Limits the calendar to the span from the first day of 2010 to the last day of 2030.
        calendarView.state().edit()
            .setMinimumDate(
                CalendarDay.from(2010, 1, 1)
            )
            .setMaximumDate(CalendarDay.from(2030, 12, 31))
            .commit()

        // Stores the tapped day and rewrites the year and header with the current wheel time; the
        // day is zero-padded but the month is not, so month 3, day 7 shows as 3月07日.
        calendarView.setOnDateChangedListener { _, date, dateBool: Boolean ->
            titleYear.text = "${date.year}年"
            var day = date.day.toString()
            if (date.day < 10) {
                day = "0$day"
            }
            val hh = String.format("%02d", hour)
            val mm = String.format("%02d", minute)
            val ss = String.format("%02d", second)
            titleDate.text = "${date.month}月${day}日 ${hh}:${mm}:${ss}"

            mCalendarDay = date
        }
    }

    private fun initTimeLayout(mRootView: View) {
        timeLayout = mRootView.findViewById(R.id.timeLayout)
        // Runs once, 800 ms after setup, copying the date panel's layout height onto the time
        // panel; later changes to the date panel's height are not followed.
        timeLayout.postDelayed({
            timeLayout.layoutParams.height = dateLayout.layoutParams.height
        }, 800)

        timeTitle = mRootView.findViewById(R.id.timeTitle)
        wheelHour = mRootView.findViewById(R.id.wheelHour)
        wheelMinute = mRootView.findViewById(R.id.wheelMinute)
        wheelSecond = mRootView.findViewById(R.id.wheelSecond)

        wheelHour.setCyclic(false)
        wheelMinute.setCyclic(false)
        wheelSecond.setCyclic(false)

        wheelHour.setAdapter(NumericWheelAdapter(0, 23))
        wheelMinute.setAdapter(NumericWheelAdapter(0, 59))
        wheelSecond.setAdapter(NumericWheelAdapter(0, 59))

        // Each wheel writes its chosen index into its field and rebuilds the header, so the header
        // tracks the stored time.
        wheelHour.setOnItemSelectedListener {
            hour = it
            reSetTitle()
        }
        wheelMinute.setOnItemSelectedListener {
            minute = it
            reSetTitle()
        }
        wheelSecond.setOnItemSelectedListener {
            second = it
            reSetTitle()
        }
    }

    /**
     * Uses the same header format as the calendar listener, but built from the stored day instead
     * of a freshly tapped one.
     */
    private fun reSetTitle() {
        var day = mCalendarDay.day.toString()
        if (mCalendarDay.day < 10) {
            day = "0$day"
        }
        titleDate.text =
            "${mCalendarDay.month}月${day}日 ${String.format("%02d", hour)}:${String.format(
                "%02d",
                minute
            )}:${String.format("%02d", second)}"
    }

    /**
     * Must run before the toggle or confirm buttons are used, because it sets mCalendarDay; color
     * tints the header background, the calendar selection and the three buttons.
     */
    fun showDatePicker(
        view: View,
        color: Int,
        year: Int,
        month: Int,
        day: Int
    ) {
        mCalendarDay =
            CalendarDay.from(year, month, day)

        calendarView.setCurrentDate(mCalendarDay)
        titleYear.text = "${year} 年"

        // The time of day comes from the current clock, not from the arguments, and seeds both the
        // wheels and the hour, minute and second fields.
        var data = System.currentTimeMillis()
        val ddLetter = sdfyyyy.format(data)
        val dd = sdfHH.format(data)
        val ts = dd.split(":")
        hour = ts[0].toInt()
        minute = ts[1].toInt()
        second = ts[2].toInt()

        wheelHour.currentItem = hour
        wheelMinute.currentItem = minute
        wheelSecond.currentItem = second
        titleDate.text = "$ddLetter $dd"

        calendarView.selectedDate = mCalendarDay
        calendarView.selectionColor = color

        titleLayout.setBackgroundColor(color)
        timeSelect.setTextColor(color)
        sure.setTextColor(color)
        rightNow.setTextColor(color)

        showAtLocation(view, Gravity.CENTER, 0, 0)
    }

    /**
     * Receives the year unpadded, month and day as two digits, and the time as "HH:mm:ss".
     */
    interface OnDateSelectedListener {
        fun onDate(
            year: String,
            month: String,
            day: String,
            time: String
        )
    }
}
