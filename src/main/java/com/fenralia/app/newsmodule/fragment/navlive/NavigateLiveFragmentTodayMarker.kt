/*
 * Called with each date entry's index and item. The match is exact string equality between
 * item.date and today, so both must use the same format.
 */
package com.fenralia.app.newsmodule.fragment.navlive

import kotlin.jvm.internal.Lambda

/**
 * Run per date entry; marks the entry equal to today with the "今" label and selects its index in
 * the date adapter.
 */
internal class NavigateLiveFragmentTodayMarker(
    private val today: String,
    private val fragment: NavigateLiveFragment,
) : Lambda<Unit>(2),
    Function2<Int, NavDateItem, Unit> {
    override fun invoke(i: Int, item: NavDateItem) {
        // dateAdapter must be non-null once a match is found, or !! throws. If several entries
        // match, the last index stays selected.
        if (item.date == today) {
            item.summary = "今"
            // If no entry matches today, the previous selection is kept.
            fragment.dateAdapter!!.selectedIndex = i
        }
    }
}
