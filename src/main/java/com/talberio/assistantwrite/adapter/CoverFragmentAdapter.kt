/*
 * A pager whose first page is always a new CoverPickFragment and whose later pages are added
 * fragments, shifted by one. A generation counter in the item ids, together with POSITION_NONE,
 * makes the pager drop its cached pages after clear instead of reusing them.
 */
package com.talberio.assistantwrite.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter

import com.talberio.assistantwrite.fragment.CoverPickFragment

class CoverFragmentAdapter(fm:FragmentManager): FragmentPagerAdapter(fm) {

    private val data = ArrayList<Fragment>()
    private var generation = 0L

    override fun getItemId(position: Int): Long {
        // Puts generation in the high 32 bits, so ids change after clear; for example generation
        // 1, position 2 gives 4294967298.
        return (generation shl 32) + position
    }

    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }
    override fun getCount(): Int {
        // The extra page is the fixed picker at position 0.
        return data.size+1
    }

    override fun getItem(position: Int): Fragment {
        return if(position ==0) CoverPickFragment()
            else data[position-1]
    }

    fun add(fragment: Fragment){
        data.add(fragment)
        notifyDataSetChanged()
    }

    fun clear(){
        data.clear()
        generation++
        notifyDataSetChanged()
    }

}
