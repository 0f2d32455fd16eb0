/*
 * A long press picks up any cell after the first, and moving the finger swaps it step by step with
 * the cell beneath. dragPosition links the steps: the long-click listener sets it, each move
 * advances it, and release or cancel clears it, so a drag needs a long press first. While a drag
 * runs, the parent may not intercept touches.
 */
package com.fenralia.app.xnav;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * 我的频道网格（DragAdapterX 版的 DragGrid）：长按进入编辑（监听的 onLong）并可把按住的频道拖到别处，
 * 第一个频道不动。自身不滚动，放在可滚动的页面中。
 */
public class DragGridX extends GridView {

    /**
     * Called on every long press, including on the first cell and with any adapter.
     */
    public interface OnGridLongClickListener {
        void onLong();
    }

    private OnGridLongClickListener onGridLongClickListener;
    /**
     * Adapter position of the held cell, or INVALID_POSITION when no drag runs.
     */
    private int dragPosition = INVALID_POSITION;

    public DragGridX(Context context) {
        super(context);
        init();
    }

    public DragGridX(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragGridX(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (onGridLongClickListener != null) onGridLongClickListener.onLong();
                // On cell 0, or without a DragAdapterX, the press only notifies the listener.
                if (position > 0 && getAdapter() instanceof DragAdapterX) {
                    dragPosition = position;
                    ((DragAdapterX) getAdapter()).setShowDropItem(false);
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
                    // pointToPosition gives INVALID_POSITION (-1) off the cells, so target > 0
                    // skips that and cell 0. Dragging 3 over 5 swaps them and then tracks 5;
                    // moving back over 4 then swaps 5 and 4.
                    if (target > 0 && target != dragPosition) {
                        ((DragAdapterX) getAdapter()).exchange(dragPosition, target);
                        dragPosition = target;
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragPosition = INVALID_POSITION;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    // 松手结束拖动占位：落下的频道格重新显示名称
                    if (getAdapter() instanceof DragAdapterX) {
                        ((DragAdapterX) getAdapter()).setShowDropItem(true);
                        ((DragAdapterX) getAdapter()).notifyDataSetChanged();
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
        // The height limit Integer.MAX_VALUE >> 2 (536870911) fits MeasureSpec's 30-bit size field
        // yet lets the grid measure every row at full height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
