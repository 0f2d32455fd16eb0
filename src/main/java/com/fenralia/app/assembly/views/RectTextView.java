/*
 * Text view that can show a tinted rectangle background. Constructors that take attributes load
 * the list_newstype_rect drawable and read the line colour, thickness, corner radii and rect
 * padding into public fields. update() tints the drawable with lineColor and installs it as the
 * background, so no rectangle is shown until it is called.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.reslib.R;

public class RectTextView extends TextView {

    /**
     * These defaults hold only for the single-argument constructor; with attributes, missing
     * values become WHITE, -1 or 0, as read below.
     */
    public int lineColor = Color.RED;
    public float lineThickness = 2;
    public float radiusX = 0;
    public float radiusY = 0;
    public float rectPaddingTop;
    public float rectPaddingBottom;
    public float rectPaddingLeft;
    public float rectPaddingRight;
    protected Drawable backgroundDrawable;

    /**
     * This constructor reads no attributes and leaves backgroundDrawable null.
     */
    public RectTextView(Context context) {
        super(context);
    }

    public RectTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getStyleFromAttr(context, attrs);
    }

    public RectTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getStyleFromAttr(context, attrs);
    }

    protected void getStyleFromAttr(Context context, AttributeSet attrs) {
        backgroundDrawable = context.getResources().getDrawable(R.drawable.list_newstype_rect);
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RectTextView);
        if (ta != null) {
            lineColor = ta.getColor(R.styleable.RectTextView_mediacloudapp_lineColor, Color.WHITE);
            // -1 marks a thickness or radius that was not set in XML; getDimensionPixelSize rounds
            // to whole pixels.
            lineThickness = ta.getDimensionPixelSize(R.styleable.RectTextView_mediacloudapp_lineThickness, -1);
            radiusX = ta.getDimensionPixelSize(R.styleable.RectTextView_mediacloudapp_radiusX, -1);
            radiusY = ta.getDimensionPixelSize(R.styleable.RectTextView_mediacloudapp_radiusY, -1);
            rectPaddingTop = ta.getDimensionPixelSize(R.styleable.RectTextView_mediacloudapp_rectPaddingTop, 0);
            rectPaddingBottom = ta.getDimensionPixelSize(R.styleable.RectTextView_mediacloudapp_rectPaddingBottom, 0);
            rectPaddingLeft = ta.getDimensionPixelSize(R.styleable.RectTextView_mediacloudapp_rectPaddingLeft, 0);
            rectPaddingRight = ta.getDimensionPixelSize(R.styleable.RectTextView_mediacloudapp_rectPaddingRight, 0);
            ta.recycle();
        }

    }

    public void update() {
        // Each call tints the result of the previous call and stores it again.
        backgroundDrawable = Utility.tintDrawable(lineColor, backgroundDrawable);
        setBackgroundDrawable(backgroundDrawable);
    }
}
