// Stand-in for MPAndroidChart 3.0's ComponentBase (com.github.mikephil.charting, not served): a chart
// part that can be switched off and has a text colour and size (sp).
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {
    private boolean mEnabled = true;
    private int mTextColor = Color.BLACK;
    private float mTextSize = 10f;

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public float getTextSize() {
        return mTextSize;
    }

    /**
     * Unlike the library, there is no 6 to 24 clamp.
     */
    public void setTextSize(float size) {
        mTextSize = size;
    }
}
