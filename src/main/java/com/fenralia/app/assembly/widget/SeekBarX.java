/*
 * Keeps each drawable passed to setThumb in a field and returns it from getSeekBarThumb. This
 * includes any call made while the superclass constructor runs, because the field has no
 * initializer that would reset it afterwards.
 */
package com.fenralia.app.assembly.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class SeekBarX extends SeekBar {

    protected Drawable thumb;

    public SeekBarX(Context context) {
        super(context);
    }

    public SeekBarX(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SeekBarX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setThumb(Drawable thumb) {
        super.setThumb(thumb);
        this.thumb = thumb;
    }

    public Drawable getSeekBarThumb() {
        return thumb;
    }
}
