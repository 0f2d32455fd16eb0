/*
 * Splits the view's height evenly among the sections and draws each one in its row. An
 * EasyImageSection is drawn as its drawable, a centred square whose side is the smaller of the row
 * height and the view width. Any other section is drawn as its letter, centred in the row. Touch
 * down and move turn the finger's y into a clamped row index, show the float view and pass that
 * section to the listener as an image or letter section. Up and cancel hide the float view.
 */
package com.fenralia.appcloud.project.gxapp.view.sidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * The index bar beside a sectioned list: its sections are drawn top to bottom in equal rows, as
 * letters or as images; touching a row reports that section and shows the float view until the
 * finger is lifted.
 */
public class EasyRecyclerViewSidebar extends View {

    /**
     * These callbacks fire on every down and move event, so one drag can report the same section
     * many times.
     */
    public interface OnTouchSectionListener {
        void onTouchImageSection(int position, @NonNull EasyImageSection section);

        void onTouchLetterSection(int position, @NonNull EasySection section);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The bar keeps its own copy of the caller's list, so later edits to that list have no effect
     * until setSections is called again.
     */
    private final List<EasySection> sections = new ArrayList<>();
    private OnTouchSectionListener listener;
    /**
     * This view only shows it on touch and hides it on release; it never sets its content.
     */
    private View floatView;

    public EasyRecyclerViewSidebar(Context context) {
        this(context, null);
    }

    public EasyRecyclerViewSidebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setFloatView(View floatView) {
        this.floatView = floatView;
    }

    public void setOnTouchSectionListener(OnTouchSectionListener listener) {
        this.listener = listener;
    }

    public void setSections(List<EasySection> sections) {
        this.sections.clear();
        if (sections != null) {
            this.sections.addAll(sections);
        }
        invalidate();
    }

    private float rowHeight() {
        // An empty list returns zero instead of dividing by zero. Example: a bar 520 px tall with
        // 26 sections gives rows of 20 px.
        return sections.isEmpty() ? 0 : (float) getHeight() / sections.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float row = rowHeight();
        for (int i = 0; i < sections.size(); i++) {
            EasySection section = sections.get(i);
            float top = i * row;
            if (section instanceof EasyImageSection) {
                int resId = ((EasyImageSection) section).resId;
                Drawable drawable = resId == 0 ? null : ContextCompat.getDrawable(getContext(), resId);
                if (drawable != null) {
                    // Example: with 20 px rows in a bar 30 px wide, the image is a 20 px square
                    // that starts 5 px from the left.
                    int size = (int) Math.min(row, getWidth());
                    int left = (getWidth() - size) / 2;
                    drawable.setBounds(left, (int) top, left + size, (int) top + size);
                    drawable.draw(canvas);
                }
            } else if (section.letter != null) {
                // Shifting the baseline by half of ascent plus descent centres the text vertically
                // on the middle of the row.
                float baseline = top + row / 2 - (paint.descent() + paint.ascent()) / 2;
                canvas.drawText(section.letter, getWidth() / 2f, baseline, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on an empty bar refuses the gesture, so the touch goes to the views
        // below.
        if (sections.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Example: with 20 px rows, y = 95 gives row 4. A finger above the top or below
                // the bottom is clamped to the first or last row.
                int index = (int) (event.getY() / rowHeight());
                index = Math.max(0, Math.min(sections.size() - 1, index));
                if (floatView != null) {
                    floatView.setVisibility(VISIBLE);
                }
                if (listener != null) {
                    EasySection section = sections.get(index);
                    if (section instanceof EasyImageSection) {
                        listener.onTouchImageSection(index, (EasyImageSection) section);
                    } else {
                        listener.onTouchLetterSection(index, section);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (floatView != null) {
                    floatView.setVisibility(INVISIBLE);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
