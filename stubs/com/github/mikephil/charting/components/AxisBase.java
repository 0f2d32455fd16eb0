// Stand-in for MPAndroidChart 3.0's AxisBase (com.github.mikephil.charting, not served): settings shared
// by both axes: line, grid, label step (granularity), fixed minimum, space below the data and the
// label formatter. Widths are in dp.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public abstract class AxisBase extends ComponentBase {
    private int mAxisLineColor = Color.GRAY;
    private float mAxisLineWidth = 1f;
    private int mGridColor = Color.GRAY;
    private float mGridLineWidth = 1f;
    private boolean mDrawGridLines = true;
    private boolean mDrawLimitLinesBehindData;
    /**
     * Always applied here, so default steps stay at 1 or more, while the library applies it only
     * after setGranularity.
     */
    private float mGranularity = 1f;
    private boolean mCustomAxisMin;
    private float mAxisMinimum;
    private float mSpaceMin;
    private IAxisValueFormatter mValueFormatter;

    public int getAxisLineColor() {
        return mAxisLineColor;
    }

    public void setAxisLineColor(int color) {
        mAxisLineColor = color;
    }

    public float getAxisLineWidth() {
        return mAxisLineWidth;
    }

    public void setAxisLineWidth(float width) {
        mAxisLineWidth = width;
    }

    public int getGridColor() {
        return mGridColor;
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public float getGridLineWidth() {
        return mGridLineWidth;
    }

    public void setGridLineWidth(float width) {
        mGridLineWidth = width;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    /** There are no limit lines in this chart; the setting is kept for callers. */
    public void setDrawLimitLinesBehindData(boolean enabled) {
        mDrawLimitLinesBehindData = enabled;
    }

    public float getGranularity() {
        return mGranularity;
    }

    /** The smallest step between two labels. */
    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    public boolean isAxisMinCustom() {
        return mCustomAxisMin;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    /** Fixes the lowest value of the axis. */
    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
    }

    public float getSpaceMin() {
        return mSpaceMin;
    }

    /** Room left below the lowest entry, in axis units, unless the minimum is fixed. */
    public void setSpaceMin(float space) {
        mSpaceMin = space;
    }

    public IAxisValueFormatter getValueFormatter() {
        // A fixed pattern, while the library's default matches decimals to the step.
        if (mValueFormatter == null) {
            DecimalFormat format = new DecimalFormat("###,###,##0.##");
            return (value, axis) -> format.format(value);
        }
        return mValueFormatter;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }
}
