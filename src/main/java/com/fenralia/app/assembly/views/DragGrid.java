/*
 * Turns a long press into a drag by storing the dragged cell in dragPosition. While it is set,
 * onTouchEvent handles move and up events itself and swaps adapter items as the finger crosses
 * cells. Otherwise GridView gets the events, and the parent may intercept again once the drag
 * ends.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * The grid of the user's channels: a long press starts editing (the listener's onLong) and lets
 * the pressed channel be dragged to another place; the first channel stays where it is. It does
 * not scroll by itself, so it sits in a scrolling page.
 */
public class DragGrid extends GridView {

    public interface OnGridLongClickListener {
        void onLong();
    }

    private OnGridLongClickListener onGridLongClickListener;
    /**
     * INVALID_POSITION when no drag is running; otherwise the position of the cell now holding the
     * dragged channel.
     */
    private int dragPosition = INVALID_POSITION;

    public DragGrid(Context context) {
        super(context);
        init();
    }

    public DragGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragGrid(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (onGridLongClickListener != null) onGridLongClickListener.onLong();
                // A drag starts only with a DragAdapter, which lets onTouchEvent cast without
                // checking; the long press is consumed either way.
                if (position > 0 && getAdapter() instanceof DragAdapter) {
                    dragPosition = position;
                    ((DragAdapter) getAdapter()).setShowDropItem(false);
                    // Keeps a scrolling parent from taking the move events as a page scroll.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            }
        });
    }

    public void setOnGridLongClickListener(OnGridLongClickListener listener) {
        onGridLongClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition != INVALID_POSITION) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    int target = pointToPosition((int) ev.getX(), (int) ev.getY());
                    // Off any cell pointToPosition gives INVALID_POSITION (-1), so target > 0
                    // skips gaps and the fixed first cell. For example, dragging from 2 over cell
                    // 4 swaps 2 and 4, and the drag continues from 4.
                    if (target > 0 && target != dragPosition) {
                        ((DragAdapter) getAdapter()).exchange(dragPosition, target);
                        dragPosition = target;
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragPosition = INVALID_POSITION;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    // the drop ends the placeholder: the dropped channel's cell shows its name again
                    if (getAdapter() instanceof DragAdapter) {
                        ((DragAdapter) getAdapter()).setShowDropItem(true);
                        ((DragAdapter) getAdapter()).notifyDataSetChanged();
                    }
                    return true;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is shifted right by two so it fits beside the mode bits; AT_MOST with this size
        // lets GridView measure all rows at full height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
