package com.chad.library.adapter.base.util;

import android.util.SparseArray;

import com.chad.library.adapter.base.provider.BaseItemProvider;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's ProviderDelegate: the item providers of a
 * MultipleItemRvAdapter, by view type.
 */
public class ProviderDelegate {
    private final SparseArray<BaseItemProvider> providers = new SparseArray<>();

    public void registerProvider(BaseItemProvider provider) {
        providers.put(provider.viewType(), provider);
    }

    public BaseItemProvider getItemProvider(int viewType) {
        return providers.get(viewType);
    }
}
