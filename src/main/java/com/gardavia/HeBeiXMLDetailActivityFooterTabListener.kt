/*
 * Drives a footer tab strip. Selecting a tab colours its label with mainColor and moves the
 * activity's pager, unselecting turns it grey, and reselecting tab 1 flips the activity's isUp
 * flag and asks the activity to reorder. Each tab's custom view may hold iv_up, iv_down and
 * ll_paixu; every lookup uses safe calls, so tabs without them skip the arrow work. The four
 * drawables are paired per event: selecting shows up with downDrawable, unselecting shows up with
 * down, and reselecting alternates between up/downDrawable and upDrawable/down. isUp lives on the
 * activity, so the arrows and the order stay in step only through onTabReselected.
 */
package com.gardavia

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.androidkun.xtablayout.XTabLayout
import com.fenralia.app.newsmodule.R

/**
 * Styles the tabs and keeps the pager in step; only tab 1 shows the sort arrows.
 */
class HeBeiXMLDetailActivityFooterTabListener internal constructor(private val mainColor: Int,private val  activity:HeBeiXMLDetailActivity,private val up:Drawable ,private val downDrawable:Drawable,private val down:Drawable,private val upDrawable:Drawable) : XTabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: XTabLayout.Tab?) {
        // A reselect of tab 1 flips activity.isUp and reorders, so each repeated tap toggles the
        // direction.
        val position: Int = tab?.getPosition() ?: return


        // These views are optional; a missing one makes its assignment below a no-op.
        val ivup: ImageView? = tab.customView?.findViewById(R.id.iv_up)
        val ivdown: ImageView? = tab.customView?.findViewById(R.id.iv_down)
        val ll_paixu: LinearLayout? = tab.customView?.findViewById(R.id.ll_paixu)

        if (position == 1) {



            ll_paixu?.visibility = View.VISIBLE

           // Tapping the selected tab again toggles the sort direction
           if(activity.isUp){
               ivup?.setImageDrawable(up)
               ivdown?.setImageDrawable(downDrawable)
               activity.isUp = false
           }else{
               ivup?.setImageDrawable(upDrawable)
               ivdown?.setImageDrawable(down)
               activity.isUp = true
           }

            // Runs after isUp has been flipped, so the reorder sees the new direction.
            activity.changeOrder()
        } else {
            ll_paixu?.visibility = View.GONE

        }
    }

    override fun onTabSelected(tab: XTabLayout.Tab?) {
        tab?.customView?.findViewById<TextView?>(R.id.ttvv)?.setTextColor(mainColor)

        // A null tab returns here, after the colour step has already been skipped by its safe
        // calls, so the later tab!! calls always see a non-null tab.
        val position: Int = tab?.getPosition() ?: return
        val ivup =   up
        val ivdown =   downDrawable

        // Selecting a tab moves the pager to the same index, so tab order must match page order.
        activity.findViewById<ViewPager>(R.id.xmFooterNorPager).setCurrentItem(position)


        val iv_up: ImageView? = tab!!.customView?.findViewById(R.id.iv_up)
        val iv_down: ImageView?  = tab!!.customView?.findViewById(R.id.iv_down)
        val ll_paixu: LinearLayout?  = tab!!.customView?.findViewById(R.id.ll_paixu)

        if (position == 1) {

            ll_paixu?.visibility = View.VISIBLE

            // Tab 1 always starts with these two drawables when selected, whatever isUp currently
            // holds.
            iv_up?.setImageDrawable(ivup)
            iv_down?.setImageDrawable(ivdown)

        } else {
            ll_paixu?.visibility = View.GONE

        }
    }

    override fun onTabUnselected(tab: XTabLayout.Tab?) {
        // Unselected labels go back to a fixed grey, whatever mainColor is.
        tab?.customView?.findViewById<TextView?>(R.id.ttvv)?.setTextColor(Color.parseColor("#666666"))

        val position: Int = tab?.getPosition() ?: return
        val ivup =   up
        val ivdown =   down

        // This call passes the tab being left rather than the new one.
        activity.findViewById<ViewPager>(R.id.xmFooterNorPager).setCurrentItem(position)


        val iv_up: ImageView? = tab!!.customView?.findViewById(R.id.iv_up)
        val iv_down: ImageView?  = tab!!.customView?.findViewById(R.id.iv_down)
        val ll_paixu: LinearLayout?  = tab!!.customView?.findViewById(R.id.ll_paixu)

        // Tab 1 keeps its sort box visible after losing selection, now with the up and down pair.
        if (position == 1) {

            ll_paixu?.visibility = View.VISIBLE

            iv_up?.setImageDrawable(ivup)
            iv_down?.setImageDrawable(ivdown)

        } else {
            ll_paixu?.visibility = View.GONE

        }

    }
}
