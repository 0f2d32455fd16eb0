/*
 * Supplies ViewPager2 pages for the micro-live screen from the activity's state. The page count
 * comes from tableTitle, and each page is a new fragment whose arguments come from articleItem and
 * catalogItem.
 */
package com.torvarex.project.shanshipin.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.torvarex.project.shanshipin.fragment.ShanShiPinMicroLiveComment
import com.fenralia.app.newsmodule.fragment.imagetext.MicroImageTextDetailFragment

class ShanShiPinMicroLiveActivityPagerAdapter(private val microLiveActivity: ShanShiPinMicroLiveActivity) : FragmentStateAdapter(microLiveActivity) {
    /**
     * The page count follows tableTitle, but only position 0 is special, so every extra title gets
     * its own detail page.
     */
    override fun getItemCount(): Int = microLiveActivity.tableTitle.size

    /**
     * Page 0 shows comments; every other page shows the image-text detail, flagged as opened from
     * micro live.
     */
    override fun createFragment(position: Int): Fragment {
        return if (position == 0) {
            ShanShiPinMicroLiveComment().apply {
                // Values are read from the activity when the page is created, so reassigning
                // articleItem or catalogItem later only reaches pages created afterwards.
                arguments = Bundle().apply {
                    // Both page types receive the article and catalog under the same "data" and
                    // "catalog" keys.
                    putParcelable("data", microLiveActivity.articleItem)
                    putParcelable("catalog", microLiveActivity.catalogItem)
                }
            }
        } else {
            MicroImageTextDetailFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("FROM_MICROLIVE", true)
                    putBoolean("FROM_SHANSHIPIN", true)
                    putParcelable("data", microLiveActivity.articleItem)
                    putParcelable("catalog", microLiveActivity.catalogItem)
                }
            }
        }

    }
}
