/*
 * A full-screen popup that lets the user pick filter categories and a date range, then reports the
 * choice through a callback. Construction inflates the layout and wires the date pickers, reset
 * and confirm buttons. It also starts a background coroutine that loads filter types from
 * ArticleRepository, copies checked flags from the passed-in list onto them, and hands them to
 * ArticleFilterAdapter on the main thread. The chosen dates live as Calendar objects in the two
 * date TextViews' tags, which the pickers, reset and confirm handlers all read and write. dismiss
 * cancels the loading job before closing.
 */
package com.talberio.user.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.talberio.common.tools.UserManager
import com.talberio.common.widget.ErrorView
import com.talberio.repository.ArticleRepository
import com.talberio.repository.model.FilterItemEntry
import com.talberio.user.DateTimePickDialog
import com.talberio.user.R
import com.talberio.user.adapter.ArticleFilterAdapter
import com.talberio.user.tools.DateTools
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * 菜单过滤框
 */
@SuppressLint("ViewConstructor")
class ArticleStatisticsFilterWindow(
    val context: Context,
    @ColorInt
    internal val themeColor: Int,
    private val normalColor: Int,
    internal val list: List<FilterItemEntry>,
    internal val start: Calendar?,
    internal val end: Calendar?
) : PopupWindow(context) {
    /**
     * Holds the filter items; confirm reads them through getChecked and reset clears them through
     * cancelCheckedAll.
     */
    internal val mAdapter = ArticleFilterAdapter(context, themeColor, normalColor)
    /**
     * Kept so dismiss can cancel the filter load.
     */
    private val job: Deferred<Job>
    /**
     * Receives the checked items and the date range on confirm; init sets a no-op default and
     * setOnCheckedListener replaces it.
     */
    private lateinit var listener: (List<FilterItemEntry>, start: Calendar?, end: Calendar?) -> Unit

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.window_article_statistics_filter, null)
        contentView = view
        isClippingEnabled = true
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(80000000))
        isTouchable = true
        val startDateView = view.findViewById<TextView>(R.id.startDateView)
        val endDateView = view.findViewById<TextView>(R.id.endDateView)
        startDateView.setOnClickListener {
            // The dialog opens on the constructor's start value, or yesterday if that is null, not
            // on the date last picked.
            selectDate(themeColor, start, object : DateTimePickDialog.OnDateSelectedListener {
                override fun onDateSelected(year: Int, month: Int, dayOfMonth: Int) {
                    val c = getDateCalendar(year, month, dayOfMonth)
                    val end = endDateView.tag
                    // Only a strictly later start is refused, so picking the same day as the end
                    // tag is accepted and both tags hold equal days.
                    if (end != null && c > end as Calendar) {
                        Toast.makeText(context, R.string.error_start_date_over, Toast.LENGTH_SHORT).show()
                    } else {
                        startDateView.text = dateFormat(c)
                        startDateView.tag = c
                    }
                }
            })
        }
        endDateView.setOnClickListener {
            // Mirror of the start handler: an end earlier than the start tag is refused with a
            // toast and both tags stay unchanged.
            selectDate(themeColor, end, object : DateTimePickDialog.OnDateSelectedListener {
                override fun onDateSelected(year: Int, month: Int, dayOfMonth: Int) {
                    val c = getDateCalendar(year, month, dayOfMonth)
                    val start = startDateView.tag
                    if (start != null && c < start as Calendar) {
                        Toast.makeText(context, R.string.error_end_date_over, Toast.LENGTH_SHORT).show()
                    } else {
                        endDateView.text = dateFormat(c)
                        endDateView.tag = c
                    }
                }
            })
        }
        // Tapping the backdrop closes the window without calling the listener.
        contentView.findViewById<View>(R.id.rootLayout).setOnClickListener { dismiss() }
        val recyclerView = contentView.findViewById<RecyclerView>(R.id.recyclerView)
        val progressBar = contentView.findViewById<ProgressBar>(R.id.filterProgressBar)
        val errorView = contentView.findViewById<ErrorView>(R.id.filterErrorView)
        // Lays out the filter items in four vertical columns.
        recyclerView.layoutManager = StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL)
        recyclerView.adapter = mAdapter
        errorView.setRetryEnabled(false)
        // Reads the current user and login type, then fetches filter definitions using the access
        // token, the father id and the user id.
        job = GlobalScope.async {
            val userManager = UserManager(context)
            val user = userManager.get()
            val s = userManager.loginType.toString()
            val result = ArticleRepository.getFilters(context, s, user.accessToken, userManager.father.id, user.id)
            // UI work moves to the main thread, and the progress bar is hidden whether the request
            // succeeded or failed.
            GlobalScope.launch(Dispatchers.Main) {
                progressBar.visibility = View.GONE
                if (result.state) {
                    recyclerView.visibility = View.VISIBLE
                    result.data?.let {
                        // Carries the caller's checked flags over by matching value, so reopening
                        // keeps earlier selections. Fetched items with no match keep their own
                        // flag, and the nested loop makes n×m comparisons.
                        it.meta.type.forEach { newItem ->
                            list.forEach { item ->
                                if (newItem.value == item.value) {
                                    newItem.checked = item.checked
                                }
                            }
                        }
                        // If state is true but data is null, the grid is shown with no items.
                        mAdapter.addAll(it.meta.type)
                    }
                } else {
                    errorView.visibility = View.VISIBLE
                }
            }
        }
        val resetView = contentView.findViewById<TextView>(R.id.action_reset)
        val ascertainView = contentView.findViewById<TextView>(R.id.action_ascertain)
        // Reset unchecks every item and sets both dates to yesterday; it neither calls the
        // listener nor dismisses.
        resetView.setOnClickListener {
            mAdapter.cancelCheckedAll()
            startDateView.tag = getYesterday()
            endDateView.tag = getYesterday()
            startDateView.text = DateTools.dateFormat(getYesterday())
            endDateView.text = DateTools.dateFormat(getYesterday())
        }
        // Confirm accepts either both dates or neither. With exactly one date set it shows an
        // error and keeps the window open.
        ascertainView.setOnClickListener {
            val startC = startDateView.tag
            val endC = endDateView.tag
            if (startC == null && endC == null) {
                listener(mAdapter.getChecked(), null, null)
                dismiss()
            } else if (startC != null && endC == null) {
                Toast.makeText(context, R.string.error_no_end_date_selected, Toast.LENGTH_SHORT).show()
            } else if (startC == null && endC != null) {
                Toast.makeText(context, R.string.error_no_start_date_selected, Toast.LENGTH_SHORT).show()
            } else {
                listener(mAdapter.getChecked(), startC as Calendar, endC as Calendar)
                dismiss()
            }
        }
        // The caller's range is used only when both bounds are given, so a single supplied bound
        // is ignored and both dates default to yesterday.
        if (start != null && end != null) {
            startDateView.text = DateTools.dateFormat(start)
            startDateView.tag = start
            endDateView.text = DateTools.dateFormat(end)
            endDateView.tag = end
        } else {
            startDateView.text = DateTools.dateFormat(getYesterday())
            startDateView.tag = getYesterday()
            endDateView.text = DateTools.dateFormat(getYesterday())
            endDateView.tag = getYesterday()
        }
        // Default no-op, so confirm works even if setOnCheckedListener is never called.
        listener = { _, _, _ -> }
    }

    /**
     * Limits picking to two years ago through yesterday. Unlike the stored tags, these bounds keep
     * the current time of day.
     */
    internal fun selectDate(themeColor: Int, calendar: Calendar?, onDateSelected: DateTimePickDialog.OnDateSelectedListener) {
        val maxDate = Calendar.getInstance()
        maxDate.add(Calendar.DAY_OF_YEAR, -1)
        val minDate = Calendar.getInstance()
        minDate.add(Calendar.YEAR, -2)
        if (calendar == null) {
            DateTimePickDialog(context, themeColor, maxDate, minDate, getYesterday()).apply {
                setOnDateSelectedListener(onDateSelected)
            }.show()
        } else {
            DateTimePickDialog(context, themeColor, maxDate, minDate, calendar).apply {
                setOnDateSelectedListener(onDateSelected)
            }.show()
        }
    }

    /**
     * Formats as year-month-day with the default locale, building a new SimpleDateFormat on each
     * call. The pickers use this method, while init and reset use DateTools.dateFormat.
     */
    internal fun dateFormat(c: Calendar): String {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        return simpleDateFormat.format(c.timeInMillis)
    }

    /**
     * Cancels the loading job first, whether the window closes through the backdrop, back or
     * confirm.
     */
    override fun dismiss() {
        job.cancel()
        super.dismiss()
    }

    /**
     * Only the last listener set is kept.
     */
    fun setOnCheckedListener(e: (List<FilterItemEntry>, start: Calendar?, end: Calendar?) -> Unit) {
        listener = e
    }

    /**
     * Month is zero-based, as in Calendar.MONTH, and the date is built in the default time zone.
     */
    internal fun getDateCalendar(year: Int, month: Int, day: Int): Calendar {
        val c = Calendar.getInstance()
        c.set(Calendar.YEAR, year)
        c.set(Calendar.MONTH, month)
        c.set(Calendar.DAY_OF_MONTH, day)
        // The time is set to midnight, matching the tags from getYesterday, so comparisons are
        // day-only.
        c.set(Calendar.HOUR_OF_DAY, 0)
        c.set(Calendar.MINUTE, 0)
        c.set(Calendar.SECOND, 0)
        c.set(Calendar.MILLISECOND, 0)
        return c
    }

    /**
     * Returns now minus one day at midnight, e.g. called at 15:30 it gives yesterday 00:00.
     */
    private fun getYesterday(): Calendar {
        val minDate = Calendar.getInstance()
        minDate.add(Calendar.DAY_OF_YEAR, -1)
        // The shifted date is rebuilt through getDateCalendar so that its time of day is reset.
        return getDateCalendar(minDate.get(Calendar.YEAR), minDate.get(Calendar.MONTH), minDate.get(Calendar.DAY_OF_MONTH))
    }
}
