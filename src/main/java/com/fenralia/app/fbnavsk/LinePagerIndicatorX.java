/*
 * Line pager indicator that keeps the last scroll offset, as a fraction and in pixels, in public
 * fields before delegating to the normal indicator drawing.
 */
package com.fenralia.app.fbnavsk;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class LinePagerIndicatorX extends LinePagerIndicator {

    /**
     * Fraction of the way to the next page from the last onPageScrolled call; 0 before any scroll.
     */
    public float positionOffset;
    public int positionOffsetPixels;

    public LinePagerIndicatorX(Context context) {
        super(context);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.positionOffset = positionOffset;
        this.positionOffsetPixels = positionOffsetPixels;
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }
}
