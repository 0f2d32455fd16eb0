/*
 * Forwards each page scroll, selection and scroll-state event from a ViewPager2 to a
 * MagicIndicator, with the arguments unchanged.
 */
package com.torvarex.project.shanshipin.utils

import androidx.viewpager2.widget.ViewPager2

import net.lucode.hackware.magicindicator.MagicIndicator

/**
 * use MagicIndicator to ViewPager2
 */
fun ViewPager2.bindMagicIndicator(magicIndicator: MagicIndicator) =
    registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

        // The callback is never unregistered, so binding the same pager twice delivers every event
        // to the indicator twice.
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            magicIndicator.onPageScrolled(position,positionOffset,positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            magicIndicator.onPageSelected(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
            magicIndicator.onPageScrollStateChanged(state)
        }

    })
