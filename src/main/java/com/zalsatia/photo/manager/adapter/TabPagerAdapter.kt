/*
 * A FragmentPagerAdapter backed by two parallel lists. The page count comes from fragments, and
 * titles are read at the same index, so titles needs at least as many entries as fragments or
 * getPageTitle throws.
 */
package com.zalsatia.photo.manager.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pages of fixed fragments with their tab titles, in the same order.
 */
class TabPagerAdapter(
    val context: Context,
    fm: FragmentManager,
    private val fragments: List<Fragment>,
    private val titles: List<String>
) : FragmentPagerAdapter(fm) {

    /**
     * Returns the held instance for that index rather than creating a new fragment.
     */
    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
