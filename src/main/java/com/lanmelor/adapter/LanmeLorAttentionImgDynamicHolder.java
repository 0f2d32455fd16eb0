/*
 * Adds a nested image grid to the base dynamic holder. The constructor sets up the grid's spacing
 * and one child adapter, and that adapter is reused for every item this holder later shows.
 * setData refills the adapter with the bound item's image URLs.
 */
package com.lanmelor.adapter;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.newsmodule.R;
import com.lanmelor.model.listitem.LanmeLorListItem;

public class LanmeLorAttentionImgDynamicHolder extends BaseLanmeLorDynamicViewHolder {
    protected RecyclerView imageGrid;

    protected LanmeLorAttentionImageDynamicAdapter lanmeLorAttentionImageDynamicAdapter;
    public LanmeLorAttentionImgDynamicHolder(View view) {
        super(view);
        imageGrid = view.findViewById(R.id.imageGrid);
        imageGrid.setItemAnimator(null);
        imageGrid.addItemDecoration(new LanmeLorListDivider((int) (view.getResources().getDimension(R.dimen.dimen8)), Color.WHITE));
        lanmeLorAttentionImageDynamicAdapter = new LanmeLorAttentionImageDynamicAdapter(view.getContext());
    }

    @Override
    public void setData(LanmeLorListItem data, int position) {
        super.setData(data, position);
        GridLayoutManager gng = null;
        // More than one image gives a 3-column grid; one image, no images or a null list gives 2
        // columns. For example, 4 URLs produce 3 columns.
        if (data.getDynamicContentDto().getImageUrlList()!=null && data.getDynamicContentDto().getImageUrlList().size()>1){
            gng = new GridLayoutManager(itemView.getContext(),3);
        }else {
            gng = new GridLayoutManager(itemView.getContext(),2);
        }
        // A new layout manager is built on every bind because the column count depends on the
        // item.
        gng.setOrientation(RecyclerView.VERTICAL);
        imageGrid.setLayoutManager(gng);
        // The list is cleared first so a recycled holder never shows the previous item's images; a
        // null or empty list leaves the grid empty.
        lanmeLorAttentionImageDynamicAdapter.getData().clear();
        if(data.getDynamicContentDto().getImageUrlList()!=null &&  data.getDynamicContentDto().getImageUrlList().size()>0){
            lanmeLorAttentionImageDynamicAdapter.getData().addAll(data.getDynamicContentDto().getImageUrlList());
        }
        // The adapter is set again after its data changes, which makes the grid rebind with the
        // new contents.
        imageGrid.setAdapter(lanmeLorAttentionImageDynamicAdapter);
    }


}
