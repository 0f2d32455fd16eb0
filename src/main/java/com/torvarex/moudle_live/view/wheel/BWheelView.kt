/*
 * Bottom sheet that picks a date and time on three wheels: a day within the next 91 days, an hour
 * and a minute. onViewCreated reads optional arguments for the default hour, minute and title,
 * fills the three lists, then binds them to the wheels through adapters that read the lists
 * directly. On submit it adds the chosen day's midnight timestamp to the hour and minute offsets
 * in milliseconds, passes the sum to the listener and dismisses. Cancel dismisses without calling
 * the listener.
 */
package com.torvarex.moudle_live.view.wheel

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.torvarex.moudle_live.R
import com.bradenia.adapter.WheelAdapter
import com.bradenia.view.WheelViewX
import com.fenralia.app.model.fragment.LBottomSheetFragment
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class BWheelView  : LBottomSheetFragment() {


    /**
     * Receives the sum of the three selected values as a millisecond timestamp.
     */
    interface OnSelectedListener {
        fun onSelected(timeStamp: Long);
    }
    /**
     * Must be set before the user taps submit; if it is null, submit only dismisses.
     */
    var listener: OnSelectedListener? = null


    /**
     * Day entries, whose values are midnight timestamps for today onward.
     */
    val list1: MutableList<XWheelMod> = mutableListOf()
    val list2: MutableList<XWheelMod> = mutableListOf()
    val list3: MutableList<XWheelMod> = mutableListOf()


    override fun draggable(): Boolean {
        return false;
    }

    override fun onLayoutRes(): Int {
        return R.layout.b_wheel_view_layout
    }

    override fun onViewCreated(mRootView: View) {

        val calendarToday = Calendar.getInstance()
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        val today = Date();

        // Hour and minute default to the current time unless the arguments give one.
        var defHour:Int = calendarToday.get(Calendar.HOUR_OF_DAY);
        var defMinute:Int = calendarToday.get(Calendar.MINUTE);


        arguments?.let {
            // A "TIME" string in yyyy-MM-dd HH:mm:ss format sets the defaults; if it fails to
            // parse, the error is printed and the earlier defaults stay.
            it.getString("TIME")?.apply {
                try {
                    val mCalendar = Calendar.getInstance()
                    val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                    val d = format.parse(this);
                    mCalendar.time = d

                    defHour = mCalendar.get(Calendar.HOUR_OF_DAY);
                    defMinute = mCalendar.get(Calendar.MINUTE);

                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
        }

        arguments?.let {
            // getLong gives 0 when the key is absent, and 0 counts as unset. Since this block runs
            // after the "TIME" block, a nonzero stamp wins when both are given.
            var defStamp = it.getLong("TIME_STAMP")

            if (defStamp != 0L){

                try {

                    val mCalendar = Calendar.getInstance()
                    mCalendar.time = Date(defStamp)


                    defHour = mCalendar.get(Calendar.HOUR_OF_DAY);
                    defMinute = mCalendar.get(Calendar.MINUTE);


                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
        }

        arguments?.let {
            val title = it.getString("TITLE")

            if (title != null){
                requireView().findViewById<TextView>(R.id.titleView).text = title
            }


        }








        // 截掉时分秒，只保留今天零点
        val todayDate = format.parse(format.format(today))

        // From here on, calendarToday holds today's midnight.
        calendarToday.time = todayDate


        val todayofyear = calendarToday.get(Calendar.DAY_OF_YEAR)

        // Today plus the next 90 days.
        val count = 91;


        for (i in 0 until count){
            // Reset every pass, because set() changes the calendar in place.
            calendarToday.time = todayDate
            // A day of year past the year's end rolls into the next year, because Calendar is
            // lenient by default; e.g. day 360 + 10 lands in early January.
            calendarToday.set(Calendar.DAY_OF_YEAR, todayofyear+i);

            val m =  calendarToday.get(Calendar.MONTH) + 1
            val d =  calendarToday.get(Calendar.DAY_OF_MONTH)

            if (i == 0){
                // The first entry gets a fixed label instead of month and day.
                list1.add(XWheelMod("今天", calendarToday.time.time))
            }else{
                list1.add(XWheelMod("${m}月${d}日", calendarToday.time.time))
            }

        }



        for (i in 0 until 24){
            // Offset from midnight in milliseconds, e.g. hour 5 gives 18,000,000.
            list2.add(XWheelMod("${i}时", 1000L * i * 3600))

        }


        for (i in 0 until 60){
            // Minute offset, e.g. 30 gives 1,800,000.
            list3.add(XWheelMod("${i}分", 1000L * i * 60))
        }




        requireView().findViewById<WheelViewX>(R.id.options1).setLineSpacingMultiplier(3.2f)
        requireView().findViewById<WheelViewX>(R.id.options2).setLineSpacingMultiplier(3.2f)
        requireView().findViewById<WheelViewX>(R.id.options3).setLineSpacingMultiplier(3.2f)


        requireView().findViewById<WheelViewX>(R.id.options1).setTextSize(17f)
        requireView().findViewById<WheelViewX>(R.id.options2).setTextSize(17f)
        requireView().findViewById<WheelViewX>(R.id.options3).setTextSize(17f)

        // The app's main color is applied only to the submit text.
        val colorPrimary = AppFactoryGlobalConfig.getAppServerConfigInfo(context).mainColor


        requireView().findViewById<WheelViewX>(R.id.options1).setTextColorCenter(Color.BLACK)
        requireView().findViewById<WheelViewX>(R.id.options2).setTextColorCenter(Color.BLACK)
        requireView().findViewById<WheelViewX>(R.id.options3).setTextColorCenter(Color.BLACK)

        requireView().findViewById<TextView>(R.id.submit).setTextColor(colorPrimary)


        requireView().findViewById<WheelViewX>(R.id.options1).setTextColorOut(Color.BLACK)
        requireView().findViewById<WheelViewX>(R.id.options2).setTextColorOut(Color.BLACK)
        requireView().findViewById<WheelViewX>(R.id.options3).setTextColorOut(Color.BLACK)


        // The day wheel always opens on today, whatever date the arguments carry. The hour and
        // minute indexes equal their values because both lists start at 0.
        requireView().findViewById<WheelViewX>(R.id.options1).currentItem = 0;
        requireView().findViewById<WheelViewX>(R.id.options2).currentItem = defHour;
        requireView().findViewById<WheelViewX>(R.id.options3).currentItem = defMinute;

        requireView().findViewById<WheelViewX>(R.id.options3).dividerColor = Color.parseColor("#DDDDDD")

        requireView().findViewById<WheelViewX>(R.id.options1).setCyclic(false)
        requireView().findViewById<WheelViewX>(R.id.options1).setAdapter(object : WheelAdapter<Any?> {
            override fun getItemsCount(): Int {
                return list1.size
            }

            override fun getItem(index: Int): Any {
                return list1[index]
            }

            override fun indexOf(o: Any?): Int {
                // indexOf matches by identity, since XWheelMod does not override equals.
                return list1.indexOf(o)
            }
        });

        requireView().findViewById<WheelViewX>(R.id.options2).setAdapter(object : WheelAdapter<Any>{
            override fun getItemsCount(): Int {
                return list2.size
            }

            override fun getItem(index: Int): Any {
                return list2[index]
            }

            override fun indexOf(o: Any?): Int {
                return list2.indexOf(o)
            }

        });

        requireView().findViewById<WheelViewX>(R.id.options3).setAdapter(object : WheelAdapter<Any>{
            override fun getItemsCount(): Int {
                return list3.size
            }

            override fun getItem(index: Int): Any {
                return list3[index]
            }

            override fun indexOf(o: Any?): Int {
                return list3.indexOf(o)
            }

        });


        // Closes the sheet without notifying the listener.
        requireView().findViewById<TextView>(R.id.cancel).setOnClickListener {

            dismiss()
        }

        requireView().findViewById<TextView>(R.id.submit).setOnClickListener {

            // 日期零点 + 小时 + 分钟，得到选中的时间戳
            val sdl = list1.get(requireView().findViewById<WheelViewX>(R.id.options1).currentItem).value
            val sdl2 = list2.get(requireView().findViewById<WheelViewX>(R.id.options2).currentItem).value
            val sdl3 = list3.get(requireView().findViewById<WheelViewX>(R.id.options3).currentItem).value

            // e.g. a day's midnight T with 14 and 5 selected gives T + 50,400,000 + 300,000.
            val st1 = sdl+sdl2+sdl3


            listener?.onSelected(st1)

            dismiss()

        }


    }



}
