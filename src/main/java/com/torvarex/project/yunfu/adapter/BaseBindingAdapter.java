/*
 * A generic RecyclerView adapter that inflates each row through data binding and rebinds it from a
 * list of items of type M. Subclasses supply the layout for each view type and fill the binding in
 * onBindItem. The binding is never kept in the holder; it is fetched back from the row view on
 * every bind.
 */
package com.torvarex.project.yunfu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBindingAdapter<M,B extends ViewDataBinding> extends RecyclerView.Adapter {
    /**
     * setList replaces this reference without copying it and without calling any notify method, so
     * callers must refresh the adapter themselves.
     */
    protected List<M> mList = new ArrayList();
    protected final Context mContext;

    public BaseBindingAdapter(Context context) {
        this.mContext = context;
    }

    public List<M> getList() {
        return this.mList;
    }

    public void setList(List<M> mList) {
        this.mList = mList;
    }

    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return this.mList == null ? 0 : this.mList.size();
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView attaches rows itself; inflating through
        // DataBindingUtil links the binding to the root view for later lookup.
        B itemViewBinding = DataBindingUtil.inflate(LayoutInflater.from(this.mContext), this.getLayoutResId(viewType), viewGroup, false);
        return new BaseBindingAdapter.BaseBindingViewHolder(itemViewBinding.getRoot());
    }

    protected abstract int getLayoutResId(int viewType);

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This returns the binding that onCreateViewHolder linked to the row view, so it matches
        // the layout chosen for this view type.
        B binding = DataBindingUtil.getBinding(holder.itemView);
        this.onBindItem(binding, this.mList.get(position), holder);
        // executePendingBindings applies the values onBindItem just set right away, rather than on
        // the next frame, so a recycled row never shows the previous item's data.
        if(binding != null) {
            binding.executePendingBindings();
        }

    }

    protected abstract void onBindItem(B binding, M item, RecyclerView.ViewHolder holder);

    public class BaseBindingViewHolder extends RecyclerView.ViewHolder {
        BaseBindingViewHolder(View itemView) {
            super(itemView);
        }
    }
}
