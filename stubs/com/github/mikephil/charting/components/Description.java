// Stand-in for MPAndroidChart 3.0's Description (com.github.mikephil.charting, not served): a text drawn
// on the chart, by default at its bottom right, or with its end at a given point.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    private String mText = "Description Label";
    private boolean mCustomPosition;
    private float mX;
    private float mY;

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    /** Pixel position of the text's right end and baseline. */
    public void setPosition(float x, float y) {
        mCustomPosition = true;
        mX = x;
        mY = y;
    }

    public boolean hasCustomPosition() {
        return mCustomPosition;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }
}
