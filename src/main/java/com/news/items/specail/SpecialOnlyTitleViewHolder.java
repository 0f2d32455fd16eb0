/*
 * Pairs a static factory with the layout id it inflates, so list code can build this holder from
 * only a parent ViewGroup.
 */
package com.news.items.specail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.reslib.R;
import com.ralrevo.basicui.adapter.v2.BaseViewHolderV2;

/**
 * 专题的列表样式(仅仅标题)
 */
public class SpecialOnlyTitleViewHolder extends BaseViewHolderV2 {
    public static BaseViewHolderV2 createViewHolder(ViewGroup parent) {
        // Inflating against parent with attachToRoot false gives the view the parent's layout
        // params while leaving attachment to the RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutRes(), parent, false);
        return new SpecialOnlyTitleViewHolder(itemView);
    }

    /**
     * The factory and outside callers both read the layout id from here.
     */
    public static int getLayoutRes() {
        return R.layout.__picker_activity_photo_pager;
    }

    public SpecialOnlyTitleViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public <T> void onBindViewHolder(int positon, T item, boolean useDiff, RecyclerView.Adapter<? extends BaseViewHolderV2> adapter) {
        super.onBindViewHolder(positon, item, useDiff, adapter);
    }
}
