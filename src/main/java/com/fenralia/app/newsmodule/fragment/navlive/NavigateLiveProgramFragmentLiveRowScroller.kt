/*
 * Runs once per program row. It scrolls the fragment's program list to the row that should be
 * visible, reading chooseIndex from the adapter and writing livingIndex back to it.
 */
package com.fenralia.app.newsmodule.fragment.navlive

import com.fenralia.app.model.news.ProgramListItem

import kotlin.jvm.internal.Lambda

internal class NavigateLiveProgramFragmentLiveRowScroller(
    private val fragment: NavigateLiveProgramFragment,
) : Lambda<Unit>(2), Function2<Int, ProgramListItem, Unit> {
    /**
     * With no chosen row, scrolls to each LIVE item and records it, so the last LIVE item wins;
     * otherwise scrolls only to the chosen row.
     */
    override fun invoke(i: Int, item: ProgramListItem) {
        // The adapter must be non-null or !! throws. Example: with chooseIndex -1 and LIVE items
        // at 3 and 5, livingIndex ends at 5 and the list is scrolled to 5.
        if (fragment.adapter!!.chooseIndex == -1) {
            if (ProgramListItem.getItemState(item) == ProgramListItem.GuideItemState.LIVE) {
                fragment.adapter!!.livingIndex = i
                // If programList is null, livingIndex is still recorded but nothing scrolls.
                fragment.programList?.scrollToPosition(i)
            }
        } else if (i == fragment.adapter!!.chooseIndex) {
            fragment.programList?.scrollToPosition(i)
        }
    }
}
