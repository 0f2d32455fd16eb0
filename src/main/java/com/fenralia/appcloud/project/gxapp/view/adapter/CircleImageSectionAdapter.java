/*
 * Decides for each row whether a section header is shown in a sectioned list of AllMatrixBean
 * items, by comparing the item with the one before it.
 */
package com.fenralia.appcloud.project.gxapp.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.camnter.easyrecyclerview.holder.EasyRecyclerViewHolder;
import com.fenralia.appcloud.project.gxapp.model.beans.AllMatrixBean;

public class CircleImageSectionAdapter extends SectionAdapter {
    private Context context;

    public CircleImageSectionAdapter(Context context) {
        super(context);
    }

    @Override
    public void setHeaderLogic(AllMatrixBean item, TextView headerTextView, EasyRecyclerViewHolder holder, int position) {

        AllMatrixBean data = (AllMatrixBean) getItem(position - 1);
        // Because && binds tighter than ||, the header shows when the previous item is marked top,
        // or when this item's header is non-empty and differs from the previous one. For example,
        // previous "A" and current "B" shows "B"; previous "A" and current "A" hides the header.
        if (data.top || !TextUtils.isEmpty(item.getHeader()) && !item.getHeader().equals(data.getHeader())) {
            setHeader(true, headerTextView, item.getHeader());
        } else
            setHeader(false, headerTextView, null);
    }

    @Override
    public int getEasyImageSection() {
        return 2602;
    }
}
