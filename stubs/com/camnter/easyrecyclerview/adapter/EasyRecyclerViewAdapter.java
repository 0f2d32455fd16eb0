// Stand-in for EasyRecyclerView's EasyRecyclerViewAdapter (com.camnter.easyrecyclerview, not served):
// an adapter over a plain list; subclasses give one layout per item type (getItemLayouts, indexed by
// getRecycleViewItemType) and bind rows in onBindRecycleViewHolder. getItem is null outside the list.
package com.camnter.easyrecyclerview.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.camnter.easyrecyclerview.holder.EasyRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class EasyRecyclerViewAdapter extends RecyclerView.Adapter<EasyRecyclerViewHolder> {
    private final List<Object> mList = new ArrayList<>();

    public abstract int[] getItemLayouts();

    public abstract void onBindRecycleViewHolder(EasyRecyclerViewHolder holder, int position);

    public abstract int getRecycleViewItemType(int position);

    public void setList(List<?> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
    }

    public Object getItem(int position) {
        return position >= 0 && position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getRecycleViewItemType(position);
    }

    @NonNull
    @Override
    public EasyRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayouts()[viewType], parent, false);
        return new EasyRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EasyRecyclerViewHolder holder, int position) {
        onBindRecycleViewHolder(holder, position);
    }
}
