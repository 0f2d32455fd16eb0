/*
 * Opens a filter drop-down under the tapped view, sized to fill the screen below it, and on apply
 * writes the chosen filters and dates back into the fragment before fetching again. The fragment's
 * filterValues, startCalendar, endCalendar and pageNumber are the state shared between the
 * window's starting values and its callback.
 */
package com.talberio.user.fragment

import android.util.DisplayMetrics
import android.view.View
import android.widget.TextView
import com.talberio.user.R

internal class ArticleStatisticsFragmentFilterClickListener(private val fragment: ArticleStatisticsFragment,
                                  private val themeColor: Int, private val normalColor: Int) : View.OnClickListener {
    /**
     * The arrow flips up while the filter window is open; the dismiss listener flips it back down.
     */
    override fun onClick(view: View) {
        fragment.requireView().findViewById<TextView>(R.id.filterView)
            .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_up_24dp, 0)
        // The window receives the fragment's current filters and dates as its starting values.
        val window = ArticleStatisticsFilterWindow(fragment.requireContext(), themeColor, normalColor,
            fragment.filterValues, fragment.startCalendar, fragment.endCalendar)

        // Applying filters replaces the whole filter set and date range, then restarts from page
        // one so the new query is not read at a later page.
        window.setOnCheckedListener { filters, startTime, endTime ->
            fragment.filterValues.clear()
            // The list is cleared and refilled in place, keeping the same object that was handed
            // to the window.
            fragment.filterValues.addAll(filters)
            fragment.startCalendar = startTime
            fragment.endCalendar = endTime
            fragment.pageNumber = 1
            fragment.fetch()
        }

        val metrics = DisplayMetrics()
        // getMetrics fills in the display size in pixels.
        fragment.requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
        val location = intArrayOf(0, 0)
        view.getLocationInWindow(location) //location 是View 左边距和上边距组成的数组
        // Window height is the screen height minus the anchor's top in the window minus its
        // bottom, e.g. 1920 - 300 - 120 = 1500 pixels.
        val height = metrics.heightPixels - location[1] - view.bottom

        window.height = height
        window.setOnDismissListener {
            fragment.requireView().findViewById<TextView>(R.id.filterView)
                .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_down_24dp, 0)
        }
        // The window opens anchored below the tapped view.
        window.showAsDropDown(view)
    }

}
