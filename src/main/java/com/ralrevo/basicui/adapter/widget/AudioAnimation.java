/*
 * Package-private View whose onDraw adds nothing to View's default drawing. It keeps settings for
 * a line count, a minimum height and line spacing. Its inner LineData, once initHeight is called,
 * recomputes its height from the view's measured height on each layout change.
 */
package com.ralrevo.basicui.adapter.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

class AudioAnimation extends View {
    public AudioAnimation(Context context) {
        super(context);
    }

    public AudioAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AudioAnimation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int lines = 3;
    private int minHeight = 100;
    private int lineSpace = 9;

    public class LineData {
        float heightPercent = 0.5f;
        int height = 0;

        private void initHeight() {
            addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // For example, a measured height of 200 with 0.5 gives 100, and the int cast
                    // truncates any fraction. Each initHeight call adds one more listener.
                    height = (int) (getMeasuredHeight() * heightPercent);
                }
            });
        }
    }


    private void setLines() {


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
