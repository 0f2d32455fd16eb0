/*
 * Catches any exception thrown while RecyclerView restores its saved instance state and prints its
 * stack trace, so a state that cannot be restored leaves the view as it is instead of passing the
 * error on.
 */
package com.fenralia.app.assembly.widget;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewSub extends RecyclerView {
    public RecyclerViewSub(Context context) {
        super(context);
    }

    public RecyclerViewSub(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewSub(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        try {
            super.onRestoreInstanceState(state);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
