/*
 * A RecyclerView that narrows when it reports upward scrolling is possible. Unless the first child
 * passes the container checks, an upward query also requires the first child to sit above the top
 * edge or not to be adapter item 0. A downward query logs scroll measures and returns
 * RecyclerView's own answer.
 */
package com.fenralia.app.model.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class SBRecyclerView extends RecyclerView {
    public SBRecyclerView(Context context) {
        super(context);
    }

    public SBRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SBRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean canScrollVertically(int direction) {
        // getSimpleName reads the runtime class, and a plain AppfacHeaderAndFooterContainer is
        // named differently, so this branch runs only for a subclass named ComponentContainer (in
        // any letter case) that has children.
        if (getChildCount() > 0 && getChildAt(0) instanceof AppfacHeaderAndFooterContainer && ((AppfacHeaderAndFooterContainer) getChildAt(0)).getChildCount() > 0&&
                getChildAt(0) instanceof ViewGroup&&
                getChildAt(0).getClass().getSimpleName().equalsIgnoreCase("ComponentContainer")&&
                ((ViewGroup) getChildAt(0)).getChildCount() > 0
                ) {
            Log.w("APPTAG","call super");
            return super.canScrollVertically(direction);
        } else {
            // Negative directions ask about scrolling up; a direction of 0 also takes this branch.
            if (direction < 1) {
                // Upward scrolling only counts while the first child is scrolled above the top edge
                // or is not the list's first item.
                return super.canScrollVertically(direction) && (getChildAt(0) == null || (getChildAt(0) != null && (getChildAt(0).getTop() < 0 || getChildAdapterPosition(getChildAt(0)) > 0)));
            } else {
                Log.w("APPTAG", "当前滚动位置："+computeVerticalScrollOffset()+" 最大滚动滚动范围:"+computeVerticalScrollRange()+" view可视区域高度："+computeVerticalScrollExtent() + "  range："+(computeHorizontalScrollRange()-computeHorizontalScrollExtent()));
                // The log above reports offset, range and extent, and its last value uses
                // horizontal measures; the returned answer is RecyclerView's.
                return super.canScrollVertically(direction);
            }
        }


    }
}
