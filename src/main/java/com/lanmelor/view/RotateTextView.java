/*
 * TextView that draws its text rotated about its center and measures itself as a square. The angle
 * comes from the degree attribute or setDegrees, and onDraw applies it to the canvas before the
 * normal text drawing.
 */
package com.lanmelor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.fenralia.app.newsmodule.R;

/**
 * Textview 带有旋转的功能
 */
public class RotateTextView extends TextView {

    private static final int DEFAULT_DEGREES = 0;

    private int mDegrees;


    public RotateTextView(Context context) {
        this(context, null);
    }

    public RotateTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RotateTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RotateTextView);
        // The angle is read with getDimensionPixelSize, so the attribute is taken as a dimension
        // in pixels; it defaults to 0, which draws unrotated.
        mDegrees = ta.getDimensionPixelSize(R.styleable.RotateTextView_degree, DEFAULT_DEGREES);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is replaced by the measured width, so the view is always square whatever height
        // the text needed.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // The canvas is shifted by the paddings and then rotated around the view center before
        // super.onDraw, and restore undoes both.
        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
        canvas.rotate(mDegrees, (float) getWidth() / 2, (float) getHeight() / 2);
        super.onDraw(canvas);
        canvas.restore();
    }

    /**
     * The new angle is used on the next draw; this method doesn't request one itself.
     */
    public void setDegrees(int degrees) {
        this.mDegrees = degrees;
    }
}
