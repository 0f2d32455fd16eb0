/*
 * View holder for a live entry with several images, showing them in a vertical grid inside the
 * base row. The constructor wires a JJYYGridAdapter with a three-column GridLayoutManager once;
 * setItemData then refills that adapter, sets the column count from the image count and adjusts
 * the grid's top padding when the title is hidden.
 */
package com.fenralia.app.newsmodule.activity.microlive;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.microlive.Lives;
import com.fenralia.app.newsmodule.utils.GridLayoutSpanCountUtils;

public class MicroLiveNineGridImageHolder extends MicroLiveDetailItemBaseViewHolder {
    RecyclerView gridView;
    JJYYGridAdapter jjyyGridAdapter;
    private final GridLayoutManager gridLayoutManager;

    public MicroLiveNineGridImageHolder(@NonNull View itemView, int viewHoldType) {
        super(itemView, viewHoldType);
        gridView = itemView.findViewById(R.id.gridView);
        jjyyGridAdapter = new JJYYGridAdapter(itemView.getContext());
        gridLayoutManager = new GridLayoutManager(itemView.getContext(), 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        gridView.setLayoutManager(gridLayoutManager);
        gridView.addItemDecoration(new XdNineGridDivider(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dimen5)));
        gridView.setAdapter(jjyyGridAdapter);
        // Scroll bars and nested scrolling are off, so scrolling is left to the outer list.
        gridView.setVerticalScrollBarEnabled(false);
        gridView.setNestedScrollingEnabled(false);
    }

    @Override
    public void setItemData(Lives liveItem) {
        super.setItemData(liveItem);
        // articleItem is assigned by the list adapter before this call, so the grid adapter
        // receives the current article.
        jjyyGridAdapter.articleItem = articleItem;
        subLayout.setVisibility(View.GONE);
        // Cleared on every bind because holders are recycled; without it images from a previously
        // bound entry would remain.
        jjyyGridAdapter.getData().clear();
        if (liveItem.getImage() != null && liveItem.getImage().size() > 0) {
            // Column count follows the image count through GridLayoutSpanCountUtils, replacing the
            // three set in the constructor.
            gridLayoutManager.setSpanCount(GridLayoutSpanCountUtils.calculateSpanCount(liveItem.getImage().size()));
            gridLayoutManager.requestLayout();
            jjyyGridAdapter.getData().addAll(liveItem.getImage());
            appfacHandle();
        }
        // Runs even when there are no images, so a rebound entry without images shows an empty
        // grid.
        jjyyGridAdapter.notifyDataSetChanged();
    }


    private void appfacHandle() {
        // Top padding is zero while the title is visible and dime_nine when it is GONE; start, end
        // and bottom padding are kept.
        int resetpadingLeft = 0;
        if (publishTitle.getVisibility() == View.GONE)
            resetpadingLeft = itemView.getResources().getDimensionPixelOffset(R.dimen.dime_nine);
        gridView.setPaddingRelative(gridView.getPaddingStart(), resetpadingLeft, gridView.getPaddingEnd(), gridView.getPaddingBottom());
    }
}
