/*
 * Adapter that hands holder creation and view-type choice to a factory and binding to each
 * BaseViewHolderV2. Each adapter position from RecyclerView is first mapped through the inherited
 * iItemCountStrategy to an index into getData(). Binding and type lookup use that index. Every new
 * holder's click callback is wired to this adapter's item click listener, which looks up the item
 * by the position the holder reports. The idle flag, set from outside through setRecyclerIdle, is
 * handed to each holder when it is bound.
 */
package com.ralrevo.basicui.adapter.v2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevo.basicui.adapter.BaseRecyclerAdapter;

import java.util.Collection;

public class BaseRecyclerFactoryAdapterV2<T> extends BaseRecyclerAdapter<T> {
    private IViewHolderFactoryV2 mViewHolderFactory;
    /**
     * Starts true and only setRecyclerIdle changes it; holders see a new value only on their next
     * bind.
     */
    private boolean isRecyclerIdle = true;
    private OnItemClickListener mItemClickListener;

    public BaseRecyclerFactoryAdapterV2(Context context, IViewHolderFactoryV2 viewHolderFactory) {
        super(context);
        mViewHolderFactory = viewHolderFactory;
    }

    public BaseRecyclerFactoryAdapterV2(@NonNull Collection<T> data, Context context, IViewHolderFactoryV2 viewHolderFactory) {
        super(data, context);
        mViewHolderFactory = viewHolderFactory;
    }

    public boolean isRecyclerIdle() {
        return isRecyclerIdle;
    }

    public void setRecyclerIdle(boolean recyclerIdle) {
        isRecyclerIdle = recyclerIdle;
    }

    @NonNull
    @Override
    public BaseViewHolderV2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolderV2 baseViewHolder = mViewHolderFactory.onCreateViewHolder(parent, viewType);
        // Installed once per created holder, but mItemClickListener is read at click time, so a
        // listener set later still receives clicks. The position here is the holder's
        // currentPosition, which is the mapped data index from bind, so it indexes getData()
        // directly.
        baseViewHolder.setOnViewHolderItemClickListener((view, position) -> {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(position, getData().get(position));
            }
        });
        return baseViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left unbound.
        if (holder instanceof BaseViewHolderV2) {
            // Holders get this mapped index, not the adapter position, so their currentPosition is
            // always a data index.
            int realPosition = iItemCountStrategy.getOffsetPosition(getData(), position);
            T t = getData().get(realPosition);
            ((BaseViewHolderV2) holder).onBindViewHolder(realPosition, t, isRecyclerIdle, this);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // The base adapter's recycle handling runs before the holder's own cleanup hook.
        super.onViewRecycled(holder);
        if (holder instanceof BaseViewHolderV2) {
            ((BaseViewHolderV2) holder).onViewRecycled();
        }
    }

    @Override
    public int getItemViewType(int position) {
        int realPosition = iItemCountStrategy.getOffsetPosition(getData(), position);
        // The factory gets the mapped index together with the item from getItem(position).
        return mViewHolderFactory.getItemViewType(realPosition, getItem(position));
    }

    /**
     * The item arrives as Object, so listeners must cast it to the data type.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, Object item);
    }

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}
