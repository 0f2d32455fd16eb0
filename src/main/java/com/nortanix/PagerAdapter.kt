package com.nortanix

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pager of fragments with one tab title each; titles and fragments are matched by position.
 */
class PagerAdapter(
    private val fragments: List<Fragment>,
    private val titles: List<String>,
    fm: FragmentManager
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Only the page on screen is resumed; the other pages stop at STARTED.
     */
    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    /**
     * titles needs at least as many entries as fragments, or this throws for the last positions.
     */
    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
