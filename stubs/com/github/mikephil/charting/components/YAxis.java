// Stand-in for MPAndroidChart 3.0's YAxis (com.github.mikephil.charting, not served): a vertical axis of
// the chart, on the left or right side.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private boolean mDrawTopYLabelEntry = true;

    /** Whether the axis ends on a label at its top. */
    public void setDrawTopYLabelEntry(boolean enabled) {
        mDrawTopYLabelEntry = enabled;
    }

    public boolean isDrawTopYLabelEntryEnabled() {
        return mDrawTopYLabelEntry;
    }
}
