/*
 * Implements the IViewHolderFactoryV2 contract for BaseViewHolderV2, visible only within this
 * package since the class is package-private.
 */
package com.news.items;

import android.view.ViewGroup;

import com.ralrevo.basicui.adapter.v2.BaseViewHolderV2;
import com.ralrevo.basicui.adapter.v2.IViewHolderFactoryV2;

class NewsItemFactory implements IViewHolderFactoryV2<BaseViewHolderV2> {

    /**
     * Every position and item map to view type 0.
     */
    @Override
    public <T> int getItemViewType(int position, T t) {
        return 0;
    }

    @Override
    public BaseViewHolderV2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }
}
