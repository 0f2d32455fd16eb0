/*
 * Supplies the adapter with a view type for each item and a holder for each view type.
 */
package com.ralrevo.basicui.adapter.v2;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

public interface IViewHolderFactoryV2<VH extends BaseViewHolderV2> {
    public <T> int getItemViewType(int position, T data);


    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType);
}
