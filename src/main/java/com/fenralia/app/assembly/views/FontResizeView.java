/*
 * Restricts the seek bar to positions 0 to GRADES - 1 and listens to itself. Only changes made by
 * the user's drag reach OnFontChangeListener, while setSliderGrade moves the thumb from code with
 * the listener detached.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * The font size slider of the article page: four grades, 0 (small) to 3 (largest); each change
 * of grade goes to the listener.
 */
public class FontResizeView extends AppCompatSeekBar implements SeekBar.OnSeekBarChangeListener {

    public interface OnFontChangeListener {
        void onFontChange(int fontLevel);
    }

    public static final int GRADES = 4;

    private OnFontChangeListener listener;

    public FontResizeView(Context context) {
        super(context);
        init();
    }

    public FontResizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FontResizeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // A max of 3 gives the four positions 0, 1, 2 and 3.
        setMax(GRADES - 1);
        setOnSeekBarChangeListener(this);
    }

    public void setOnFontChangeListener(OnFontChangeListener listener) {
        this.listener = listener;
    }

    /** Moves the slider to the grade without telling the listener. */
    public void setSliderGrade(int grade) {
        setOnSeekBarChangeListener(null);
        // Out-of-range grades are clamped: -2 gives 0 and 7 gives 3.
        setProgress(Math.max(0, Math.min(GRADES - 1, grade)));
        setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser leaves out changes made from code; with no listener set, changes are dropped.
        if (fromUser && listener != null) listener.onFontChange(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
