/*
 * Base holder that remembers the data position of its latest bind and reports clicks and focus
 * changes on the item view, together with that position, to two optional listeners. The
 * constructor installs both view listeners. The focus listener also forwards to any focus listener
 * the view already had when the holder was built. Subclasses override onBindViewHolder; an
 * override that skips super leaves currentPosition at its old value, so clicks and focus report
 * the wrong item.
 */
package com.ralrevo.basicui.adapter.v2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolderV2 extends RecyclerView.ViewHolder {
    /**
     * Uses the runtime subclass's simple name, not this base class's.
     */
    protected String TAG = this.getClass().getSimpleName();
    /**
     * Stays 0 until the first bind or resetCurrentPosition.
     */
    protected int currentPosition;
    private OnViewHolderItemClickListener mOnViewHolderItemClickListener;
    private OnViewHolderItemFocusListener mOnViewHolderItemFocusListener;

    private View.OnFocusChangeListener chainFocusListener = null;


    public interface OnViewHolderItemClickListener {
        void onViewHolderItemClick(View view, int position);
    }

    public interface OnViewHolderItemFocusListener {
        void onViewHolderItemFocusChange(View view, int position, boolean hasFocus);
    }

    public BaseViewHolderV2(@NonNull View itemView) {
        super(itemView);
        // currentPosition is read when the click happens, so the latest bound position is
        // reported; with no listener the click is ignored.
        itemView.setOnClickListener(view -> {
            if (mOnViewHolderItemClickListener != null) {
                mOnViewHolderItemClickListener.onViewHolderItemClick(view, currentPosition);
            }
        });
        // Keeps a focus listener set before this constructor; a listener set on itemView
        // afterwards replaces this chaining wrapper entirely.
        chainFocusListener = itemView.getOnFocusChangeListener();
        itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The holder's own listener runs before the chained one.
                if (mOnViewHolderItemFocusListener != null) {
                    mOnViewHolderItemFocusListener.onViewHolderItemFocusChange(view, currentPosition, hasFocus);
                }
                //串联焦点
                if(chainFocusListener!=null){
                    chainFocusListener.onFocusChange(view, hasFocus);
                }
            }
        });
    }

    public void setOnViewHolderItemClickListener(OnViewHolderItemClickListener onViewHolderItemClickListener) {
        this.mOnViewHolderItemClickListener = onViewHolderItemClickListener;
    }

    public void setOnViewHolderItemFocusListener(OnViewHolderItemFocusListener onViewHolderItemFocusListener) {
        this.mOnViewHolderItemFocusListener = onViewHolderItemFocusListener;
    }

    public <T> void onBindViewHolder(int position, T t, boolean isRecyclerIdle, @NonNull
            RecyclerView.Adapter<? extends BaseViewHolderV2> adapter) {
        // The only work done here; overrides must call super to keep click and focus positions
        // current.
        currentPosition = position;
    }

    @Deprecated
    public <T> void onBindViewHolder(int position, T t, Object payloads) {
        // Updates the position the same way as the main bind overload.
        currentPosition = position;
    }

    /**
     * Changes the reported position without rebinding the item.
     */
    public void resetCurrentPosition(int position) {
        currentPosition = position;
    }

    /**
     * Empty hook, called by the adapter's onViewRecycled after the base recycle handling.
     */
    public void onViewRecycled() {

    }
}
