/*
 * Shows a line chart of statistics for one article, or for the whole account when no article id is
 * given, along with three counters and controls for choosing a date range. A StatisticalViewModel
 * is built and observed in onCreate. Every request goes through fetchStatistical with a start and
 * an end of the form "yyyy-MM-dd HH", a type string and the article id, and each SUCCESS result
 * redraws the chart through showStatisticalData. onActivityCreated asks for yesterday first; after
 * that the radio presets and the two date pickers ask for new ranges. The picked start and end
 * Calendars are kept in the tags of the two date TextViews, which the pickers and the presets both
 * read and clear.
 */
package com.talberio.user.fragment

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spanned
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.talberio.common.Utils
import com.talberio.common.tools.UserManager
import com.talberio.common.vo.Status
import com.talberio.repository.model.StatisticalData
import com.talberio.user.R
import com.talberio.user.tools.DateTools
import com.talberio.user.tools.StatisticalViewModel
import com.talberio.user.widget.RadioGroup
import com.talberio.user.widget.RadioTextView
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.formatter.IValueFormatter

import java.text.SimpleDateFormat
import java.util.Calendar

class StatisticsFragment : Fragment() {

    /**
     * Empty when no ARG_ID was passed. An empty id selects the account-wide view, whose counters
     * come from the result's workbench list instead of the arguments. The id is passed unchanged
     * to every fetch.
     */
    private lateinit var mArticleId: String
    private lateinit var mArticleTitle: String
    /**
     * Type string sent with the next fetch. reloadBy sets "1_h" for a range under one whole day
     * and "1_d" otherwise, and the today preset also uses "1_h".
     */
    private var mType: String = "1_d"
    /**
     * Created in onCreate, before onActivityCreated and the listeners set up in onViewCreated use
     * it.
     */
    private lateinit var viewModel: StatisticalViewModel

    companion object {
        const val ARG_ID = "id"
        const val ARG_TITLE = "title"

        /**
         * The bundle becomes the fragment's arguments. It should hold ARG_ID and ARG_TITLE; the
         * int keys hitCount, commentCount and praiseCount are read only when the id is non-empty.
         */
        fun newInstance(bundle: Bundle): StatisticsFragment {
            val fragment = StatisticsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments!! throws if the fragment has no arguments; a missing key gives an empty
        // string.
        mArticleId = arguments!!.getString(ARG_ID, "")
        mArticleTitle = arguments!!.getString(ARG_TITLE, "")

        // The factory receives the user from UserManager, and ViewModelProviders keeps one view
        // model per fragment across configuration changes.
        val factory = StatisticalViewModel.Factory(UserManager(requireContext()).user)
        viewModel = ViewModelProviders.of(this, factory).get(StatisticalViewModel::class.java)
        // The fragment itself is the owner, so callbacks arrive only while it is at least started,
        // which is after its view exists, as requireView() needs.
        viewModel.asLiveData().observe(this, Observer { resource ->
            when (resource.status) {
                // While loading, the chart is hidden and the progress spinner is shown in its
                // place.
                Status.LOADING -> {
                    requireView().findViewById<LineChart>(R.id.lineChart).visibility = View.GONE
                    requireView().findViewById<ProgressBar>(R.id.chartProgressView).visibility =
                        View.VISIBLE
                }

                Status.SUCCESS -> {
                    requireView().findViewById<LineChart>(R.id.lineChart).visibility = View.VISIBLE
                    requireView().findViewById<ProgressBar>(R.id.chartProgressView).visibility =
                        View.GONE
                    // The chart is always redrawn with type 1, the spiderPV series, whatever label
                    // statisticsTypeView shows. data!! throws if a success carries no data.
                    showStatisticalData(resource.data!!.meta, 1)
                    // Only the account-wide view takes its counters from the result; the article
                    // view keeps the argument values set in onViewCreated.
                    if (mArticleId.isNullOrEmpty()) {
                        resource.data!!.workbench?.let {
                            // The first three workbench entries are read by fixed position, so a
                            // list with fewer than three entries throws an index error.
                            requireView().findViewById<TextView>(R.id.publishNumber).text = getText(it[0].title, it[0].number.toString())
                            requireView().findViewById<TextView>(R.id.readNumber).text = getText(it[1].title, it[1].number.toString())
                            requireView().findViewById<TextView>(R.id.fansNumber).text = getText(it[2].title, it[2].number.toString())
                        }
                    }
                }
                // On error the chart is shown again with the data it last had, and nothing is
                // redrawn.
                Status.ERROR -> {
                    requireView().findViewById<LineChart>(R.id.lineChart).visibility = View.VISIBLE
                    requireView().findViewById<ProgressBar>(R.id.chartProgressView).visibility =
                        View.GONE
                }
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_all_statistics, container, false)
    }

    /**
     * Starts the first load: all of yesterday, hours 00 to 23, with "1_h". The radio group is
     * checked in onViewCreated before its listener is attached, so this is the only initial fetch.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val pre = dateFormat(getYesterday())
        mType = "1_h"
        val (start, end) = "$pre 00" to "$pre 23"
        viewModel.fetchStatistical(start, end, mType, mArticleId)
    }

    /**
     * Builds one point per list item. x is the item's index and y is one field chosen by type: 0
     * commenNum, 1 spiderPV, 2 spiderUV, 3 praiseNum; any other type leaves the set empty. For
     * example, three items with spiderPV 5, 0, 7 and type 1 give (0,5), (1,0), (2,7).
     */
    fun showStatisticalData(data: List<StatisticalData>, type: Int) {
        val values = ArrayList<Entry>()
        data.forEachIndexed { index, statisticalData ->
            when (type) {
                0 -> values.add(Entry(index.toFloat(), statisticalData.commenNum.toFloat()))
                1 -> values.add(Entry(index.toFloat(), statisticalData.spiderPV.toFloat()))
                2 -> values.add(Entry(index.toFloat(), statisticalData.spiderUV.toFloat()))
                3 -> values.add(Entry(index.toFloat(), statisticalData.praiseNum.toFloat()))
            }
        }
        val set1 = LineDataSet(values, "")
        val colorInt = Color.parseColor("#3397F9")
        with(set1) {
            color = colorInt
            setCircleColor(colorInt)
            lineWidth = 2f
            circleRadius = 4f
            setDrawCircleHole(false)
            valueTextSize = 10f
            setDrawFilled(false)
            // Point labels show the value cut to an integer, so 7.0 prints as 7.
            this.valueFormatter = IValueFormatter { value, _, _, _ -> value.toInt().toString() }
        }
        with(requireView().findViewById<LineChart>(R.id.lineChart)) {
            // The chart's data is replaced each time, so only the latest list is drawn.
            this.data = LineData(set1)
        }
        // X axis labels are the titles of the entries of the current data list
        requireView().findViewById<LineChart>(R.id.lineChart).xAxis.valueFormatter =
            IAxisValueFormatter { value, _ -> data.getOrNull(value.toInt())?.title ?: "" }
        // invalidate makes the chart redraw with the new data and the new x-axis formatter.
        requireView()!!.findViewById<LineChart>(R.id.lineChart).invalidate()
    }

    /**
     * Asks for stg's day from hour 00 to etg's day at hour 23; only the day part of each Calendar
     * reaches the request. The type depends on the full milliseconds between the two: 00 and 23 on
     * the same day are 23 hours apart, 0 days, so "1_h"; a start one day earlier gives 47 hours, 1
     * day, so "1_d".
     */
    fun reloadBy(stg: Calendar, etg: Calendar) {
        val (startNin, end) = dateFormat(stg) to dateFormat(etg)
        // A start later than the end gives a negative day count, which also selects "1_h".
        if (getDays(stg, etg) < 1) {
            mType = "1_h"
        } else {
            mType = "1_d"
        }
        viewModel.fetchStatistical("$startNin 00", "$end 23", mType, mArticleId)
    }

    /**
     * Builds a Calendar for the given day with a 0-based month, as DatePicker reports it.
     * Calendar.HOUR is the 12-hour field and AM_PM keeps its current value, so both callers set
     * HOUR_OF_DAY themselves afterwards.
     */
    fun getDateCalendar(year: Int, month: Int, day: Int): Calendar {
        with(Calendar.getInstance()) {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month)
            set(Calendar.DAY_OF_MONTH, day)
            set(Calendar.HOUR, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            // The Calendar comes from Calendar.getInstance, so each call returns a new object.
            return this
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // State sets for the radio text colors, with checked first and the empty set as fallback.
        // ColorStateList uses the first set that matches, so this order matters.
        val togs = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf()
        )
        val tenantColor = Color.parseColor("#3699FF")
        // Placeholder texts; the end of this method replaces both with yesterday's date.
        requireView().findViewById<TextView>(R.id.startDateView).text =
            getString(R.string.la_start_time)
        requireView().findViewById<TextView>(R.id.endDateView).text =
            getString(R.string.la_end_time)
        requireView().findViewById<ProgressBar>(R.id.chartProgressView)
            .setIndeterminateTintList(Utils.getColorStateList(tenantColor))
        // Opens a date picker for the start date. It starts from the start tag, or from today when
        // a preset has cleared that tag.
        val startDateClickListener = View.OnClickListener { view ->
            val year = requireView().findViewById<TextView>(R.id.startDateView).tag
            val date: Calendar
            if (year == null) {
                date = Calendar.getInstance()
            } else {
                date = (requireView().findViewById<TextView>(R.id.startDateView).tag as Calendar).clone() as Calendar
                // The picker opens a day before the stored start date. The shift is made on a
                // copy, so the stored start date stays as it was, whether or not a date is picked.
                date.add(Calendar.DAY_OF_YEAR, -1)
            }
            // The callback runs only when a date is confirmed; cancelling leaves the texts, tags
            // and chart unchanged.
            val dateDialog = DatePickerDialog(
                requireActivity(),
                R.style.AlertDialogTheme,
                { _: DatePicker, year1: Int, month1: Int, dayOfMonth: Int ->
                    val date2 = getDateCalendar(year1, month1, dayOfMonth)
                    // The start is hour 00 of the picked day, as reloadBy requests it, so the day
                    // shown and requested is the one picked.
                    date2[Calendar.HOUR_OF_DAY] = 0
                    // The start view's text and tag both take the new date, so later picks and
                    // reloads read the same Calendar.
                    val startView = requireView().findViewById<TextView>(R.id.startDateView)
                    startView.text = dateFormat(date2)
                    startView.tag = date2
                    val stg = startView.tag as Calendar
                    val endView = requireView().findViewById<TextView>(R.id.endDateView)
                    // The radio listener clears both tags, so after a range preset the reload
                    // waits until an end date is picked as well.
                    val etg = endView.tag as Calendar? ?: return@DatePickerDialog
                    val date3 = endView.tag as Calendar
                    // This sets the end view's own tag Calendar (etg) to hour 23 of its day, as
                    // reloadBy requests it; its day stays the one shown.
                    date3.set(Calendar.HOUR_OF_DAY, 23)
                    // Example: a start picked on the 3rd and an end tag on the 5th give 00 on the
                    // 3rd to 23 on the 5th, which is 71 hours, 2 days, so reloadBy sends "1_d".
                    reloadBy(stg, etg)
                }, date.get(Calendar.YEAR), date.get(Calendar.MONTH),
                date.get(Calendar.DAY_OF_MONTH)
            )
            dateDialog.window?.setBackgroundDrawable(ColorDrawable(Color.WHITE));
            // Days in the picker are limited to a fixed earliest day up to the present moment.
            with(dateDialog.datePicker) {
                var mCurrDate = Calendar.getInstance()
                maxDate = mCurrDate.timeInMillis
                var start = Calendar.getInstance()
                // Calendar.set takes a 0-based month and keeps the current time of day.
                start.set(2019, 7, 8)
                minDate = start.timeInMillis
            }
            // AlertDialog returns its buttons from getButton only once it has been shown, so their
            // colors are set after show().
            dateDialog.show()
            with(dateDialog) {
                val positiveButton =
                    dateDialog.getButton(DatePickerDialog.BUTTON_POSITIVE)
                positiveButton.setTextColor(tenantColor)
                val negativeButton =
                    dateDialog.getButton(DatePickerDialog.BUTTON_NEGATIVE)
                negativeButton.setTextColor(tenantColor)
            }
        }
        requireView().findViewById<TextView>(R.id.startDateView).setOnClickListener(startDateClickListener)

        // Works like the start listener, but for the end date, and reads the end tag.
        val endDateClickListener = View.OnClickListener { view ->
            val year = requireView().findViewById<TextView>(R.id.endDateView).tag
            var date: Calendar
            if (year == null) {
                date = Calendar.getInstance()
            } else {
                date = (requireView().findViewById<TextView>(R.id.endDateView).tag as Calendar).clone() as Calendar
                // The picker opens a day before the stored end date; the shift is made on a copy,
                // so the stored end date stays as it was.
                date.add(Calendar.DAY_OF_YEAR, -1)
            }
            // As in the start picker, only a confirmed date reaches this callback.
            val dateDialog = DatePickerDialog(
                requireActivity(),
                R.style.AlertDialogTheme,
                { _: DatePicker, year1: Int, month1: Int, dayOfMonth: Int ->
                    var date2 = getDateCalendar(year1, month1, dayOfMonth)
                    // The end is hour 23 of the picked day, as reloadBy requests it, so the day
                    // shown and requested is the one picked.
                    date2[Calendar.HOUR_OF_DAY] = 23
                    // The end view's text and tag both take the new date.
                    val endDateView = requireView().findViewById<TextView>(R.id.endDateView)
                    endDateView.text = dateFormat(date2)
                    endDateView.tag = date2
                    // Likewise the reload waits for a start date after a preset has cleared its
                    // tag.
                    val stg = requireView().findViewById<TextView>(R.id.startDateView).tag as Calendar? ?: return@DatePickerDialog
                    val etg = endDateView.tag as Calendar
                    val date3 = requireView().findViewById<TextView>(R.id.startDateView).tag as Calendar
                    // This sets the start tag's own Calendar (stg) to hour 00 of its day, as
                    // reloadBy requests it; its day stays the one shown.
                    date3.set(Calendar.HOUR_OF_DAY, 0)
                    // Example: an end picked on the 5th with a start tag on the same day gives 00
                    // to 23 that day, 23 hours, 0 days, so reloadBy sends "1_h".
                    reloadBy(stg, etg)
                }, date.get(Calendar.YEAR), date.get(Calendar.MONTH),
                date.get(Calendar.DAY_OF_MONTH)
            )
            dateDialog.window?.setBackgroundDrawable(ColorDrawable(Color.WHITE));
            with(dateDialog.datePicker) {
                val mCurrDate = Calendar.getInstance()
                maxDate = mCurrDate.timeInMillis
                val start = Calendar.getInstance()
                start.set(2019, 7, 8)
                minDate = start.timeInMillis
            }
            dateDialog.show()
            with(dateDialog) {
                val positiveButton =
                    dateDialog.getButton(DatePickerDialog.BUTTON_POSITIVE)
                positiveButton.setTextColor(tenantColor)
                val negativeButton =
                    dateDialog.getButton(DatePickerDialog.BUTTON_NEGATIVE)
                negativeButton.setTextColor(tenantColor)
            }
        }
        requireView().findViewById<TextView>(R.id.endDateView).setOnClickListener(endDateClickListener)


        // Lists four statistic names. Choosing one only changes the label text; nothing here
        // fetches or redraws.
        val onClickListener = View.OnClickListener { view1 ->
            val allStatistics: MutableList<String> = mutableListOf()
            allStatistics.add("评论量")
            allStatistics.add("人气值")
            allStatistics.add("总访问人次")
            allStatistics.add("点赞量")
            AlertDialog.Builder(requireActivity(), R.style.AlertDialogTheme)
                .setItems(allStatistics.toTypedArray()) { dialog: DialogInterface?, which: Int ->
                    requireView().findViewById<TextView>(R.id.statisticsTypeView).text =
                        allStatistics.get(which)
                }.create().show()
        }
        requireView().findViewById<TextView>(R.id.statisticsTypeView).setTextColor(tenantColor)
        requireView().findViewById<TextView>(R.id.statisticsTypeView).setOnClickListener(onClickListener)
        // Checked radios use tenantColor and all others use black.
        val colorStateList = ColorStateList(
            arrayOf(togs[0], togs[1]),
            intArrayOf(tenantColor, Color.parseColor("#000000"))
        )
        // Every child of the group is cast to RadioTextView, so a child of any other type throws
        // ClassCastException.
        for (i in 0 until requireView().findViewById<RadioGroup>(R.id.statisticsDateGroup).childCount) {
            val o: RadioTextView =
                requireView().findViewById<RadioGroup>(R.id.statisticsDateGroup).getChildAt(i) as RadioTextView
            o.setButtonDrawable(R.drawable.cm_btn_radio_text)
            o.setTextColor(colorStateList)
        }
        // This check happens before the listener is attached, so the initial selection triggers no
        // fetch.
        requireView().findViewById<RadioGroup>(R.id.statisticsDateGroup)
            .check(R.id.radioToday)
        requireView().findViewById<RadioGroup>(R.id.statisticsDateGroup)
            .setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
                override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                    val buttonView = requireView().findViewById<RadioTextView>(checkedId)
                    // Only a child that is now checked starts a fetch.
                    if (buttonView != null && buttonView.isChecked) {
                        // Every preset ends on yesterday, and now is moved back to the start day,
                        // giving 7, 14, 30 or 90 days counted inclusively. For example, with
                        // yesterday the 20th, the 7-day preset starts on the 14th. The today
                        // preset starts the day before yesterday with "1_h". An unknown id keeps
                        // mType and requests yesterday alone.
                        val now = getYesterday()
                        // The end string is taken before now is moved, so it stays yesterday.
                        val endStg = dateFormat(now)
                        if (checkedId == R.id.radioToday) {
                            mType = "1_h"
                            now.add(Calendar.DAY_OF_YEAR, -1)
                        } else if (checkedId == R.id.radio7day) {
                            mType = "1_d"
                            now.add(Calendar.DAY_OF_YEAR, -6)
                        } else if (checkedId == R.id.radio14day) {
                            mType = "1_d"
                            now.add(Calendar.DAY_OF_YEAR, -13)
                        } else if (checkedId == R.id.radio30day) {
                            mType = "1_d"
                            now.add(Calendar.DAY_OF_YEAR, -29)
                        } else if (checkedId == R.id.radio90day) {
                            mType = "1_d"
                            now.add(Calendar.DAY_OF_YEAR, -89)
                        }
                        val startStg = dateFormat(now)
                        viewModel.fetchStatistical(
                            "$startStg 00",
                            "$endStg 23",
                            mType,
                            mArticleId
                        )
                        // 选中就清除时间设置
                        requireView().findViewById<TextView>(R.id.startDateView).text =
                            getString(R.string.la_start_time)
                        requireView().findViewById<TextView>(R.id.endDateView).text =
                            getString(R.string.la_end_time)
                        // With the tags null, the pickers also open on today rather than on a
                        // stored date.
                        requireView().findViewById<TextView>(R.id.startDateView).tag = null
                        requireView().findViewById<TextView>(R.id.endDateView).tag = null
                    }
                }
            })

        // The title row is shown only for a non-empty title.
        if (!mArticleTitle.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.articleTitleView).text = mArticleTitle
            requireView().findViewById<TextView>(R.id.articleTitleView).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.articleTitleView).visibility = View.GONE
        }

        // The account-wide view shows zero counters until a SUCCESS fills them. The article view
        // reads its three counts from the arguments, with 0 for any missing key.
        if (mArticleId.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.publishNumber).text =
                getText("发稿量", "0")
            requireView().findViewById<TextView>(R.id.readNumber).text =
                getText("人气值", "0")
            requireView().findViewById<TextView>(R.id.fansNumber).text =
                getText("粉丝数", "0")
        } else {
            requireView().findViewById<TextView>(R.id.publishNumber).text =
                getText("人气值", arguments!!.getInt("hitCount", 0).toString())
            requireView().findViewById<TextView>(R.id.readNumber).text =
                getText("评论量", arguments!!.getInt("commentCount", 0).toString())
            requireView().findViewById<TextView>(R.id.fansNumber).text =
                getText("点赞量", arguments!!.getInt("praiseCount", 0).toString())
        }

        // Both tags start as separate Calendars for yesterday, so a picked date reloads at once
        // until a preset clears them.
        val yesterday = DateTools.dateFormat(getYesterday())
        // These tags hold yesterday at the current time of day; the picker callbacks set the hours
        // before calling reloadBy.
        with(requireView().findViewById<TextView>(R.id.startDateView)) {
            text = yesterday
            tag = getYesterday()
        }
        with(requireView().findViewById<TextView>(R.id.endDateView)) {
            text = yesterday
            tag = getYesterday()
        }
        // Styles the chart once; later redraws only replace the data and the x-axis formatter.
        initChart()
    }

    /**
     * The current date and time moved back one calendar day, so the time of day is kept.
     */
    private fun getYesterday(): Calendar {
        with(Calendar.getInstance()) {
            add(Calendar.DAY_OF_YEAR, -1)
            return this
        }
    }

    /**
     * Counts whole days between the two instants, truncated toward zero: 23 hours give 0, 47 hours
     * give 1, and an end before the start gives 0 or less.
     */
    private fun getDays(start: Calendar, start2: Calendar): Int {
        return ((start2.timeInMillis - start.timeInMillis) / 24 / 3600 / 1000).toInt()
    }

    /**
     * Formats only the day, as yyyy-MM-dd in the default time zone. DateFormat accepts the
     * millisecond Long as a Number, and a new formatter is made on each call.
     */
    fun dateFormat(c: Calendar): String {
        return SimpleDateFormat("yyyy-MM-dd").format(c.timeInMillis)
    }

    /**
     * Sets the chart's look and touch handling; it needs the inflated view, so it runs from
     * onViewCreated.
     */
    private fun initChart() {
        requireView().findViewById<LineChart>(R.id.lineChart).setDrawGridBackground(false)
        requireView().findViewById<LineChart>(R.id.lineChart).setDrawBorders(true)
        requireView().findViewById<LineChart>(R.id.lineChart).setDragEnabled(true)
        requireView().findViewById<LineChart>(R.id.lineChart).setTouchEnabled(true)
        requireView().findViewById<LineChart>(R.id.lineChart).animateY(500)
        requireView().findViewById<LineChart>(R.id.lineChart).animateX(500)
        requireView().findViewById<LineChart>(R.id.lineChart).setScaleEnabled(true)
        val description = Description()
        description.text = "说明文件"
        description.setPosition(0f, 0f)
        requireView().findViewById<LineChart>(R.id.lineChart).description = description
        val xAxis = requireView().findViewById<LineChart>(R.id.lineChart).xAxis
        val leftAxis = requireView().findViewById<LineChart>(R.id.lineChart).axisLeft
        val rightAxis = requireView().findViewById<LineChart>(R.id.lineChart).axisRight
        rightAxis.isEnabled = false
        requireView().findViewById<LineChart>(R.id.lineChart).setNoDataText("暂无数据");
        requireView().findViewById<LineChart>(R.id.lineChart).setDrawBorders(false)
        // Granularity 1 gives at most one x label per whole index, which the title formatter in
        // showStatisticalData looks up in the list.
        with(xAxis) {
            position = XAxis.XAxisPosition.BOTTOM
            axisMinimum = 0f
            granularity = 1f
            spaceMin = 1f
            axisLineColor = Color.parseColor("#999999")
            axisLineWidth = 2f
            gridColor = Color.parseColor("#DDDDDD")
            gridLineWidth = 1f
            labelRotationAngle = 30f
        }
        // The left axis starts at zero and shows integer labels one unit apart, which suits
        // counts.
        with(leftAxis) {
            setDrawGridLines(false)
            // Inside this with block, xAxis is the local x axis from above, not a property of
            // leftAxis.
            xAxis.setDrawLimitLinesBehindData(false)
            axisMinimum = 0f
            setDrawTopYLabelEntry(true)
            gridColor = Color.parseColor("#DDDDDD")
            gridLineWidth = 1f
            granularity = 1f
            valueFormatter = IAxisValueFormatter { value, _ -> value.toInt().toString() }
        }
        requireView().findViewById<LineChart>(R.id.lineChart).axisRight.isEnabled = false
        // The data set has an empty label, and the legend is turned off.
        requireView().findViewById<LineChart>(R.id.lineChart).legend.isEnabled = false
    }

    /**
     * Returns the number above its label. Text "12" with label "L" gives "12\nL": the number is
     * bold, dark and 1.5 times larger on [0,2), and the label is grey on [3,4).
     */
    private fun getText(label: String, text: String): SpannableString {
        val text1 = SpannableString("$text\n$label")
        val foregroundColorLabel = ForegroundColorSpan(Color.parseColor("#333333"))
        val foregroundColorTag = ForegroundColorSpan(Color.parseColor("#999999"))
        with(text1) {
            setSpan(
                foregroundColorLabel,
                0,
                text.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                text.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(
                RelativeSizeSpan(1.5f),
                0,
                text.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // The grey span starts one character after the number, so it skips the newline.
            setSpan(
                foregroundColorTag,
                text.length + 1,
                text.length + 1 + label.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        return text1
    }
}
