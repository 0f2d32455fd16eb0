/*
 * Wraps a RecyclerView as one child row that shows a group's articles in a three-column vertical
 * grid. The grid adapter reports taps back through this holder's onItemClick, which opens the
 * tapped article together with the catalog stored here. Each bind must call setGridAdapter to push
 * the current list and catalog into the adapter.
 */
package com.fenralia.app.newsmodule.adaptor.album.live;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.component.BaseViewHolder;
import com.fenralia.app.newsmodule.fragment.audio.live.GridSpacingItemDecoration;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;

import java.util.List;

public class RecyclerGridStyleHolder extends BaseViewHolder implements AdapterView.OnItemClickListener {
    public RecyclerGridViewAdpter adaptor;
    RecyclerView gridView;
    Context mContext;
    public CatalogItem catalogItem;

    public RecyclerGridStyleHolder(View itemView) {
        super(itemView);
        // The item view is cast directly, so the inflated layout's root must be the RecyclerView
        // itself.
        this.gridView = (RecyclerView) itemView;
        adaptor = new RecyclerGridViewAdpter(itemView.getContext());
        adaptor.listener = this;

        GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(), 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);

        // The spacing decoration is given the same 3 columns as the layout manager, with spacing
        // taken from the dimen4 resource.
        gridView.addItemDecoration(new GridSpacingItemDecoration(3, itemView.getContext().getResources()
                .getDimensionPixelSize(R.dimen.dimen4), false));
        mContext = itemView.getContext();
        gridView.setLayoutManager(gridLayoutManager);
        gridView.setAdapter(adaptor);


    }


    public void setGridAdapter(List<ArticleItem> strings, CatalogItem catalogItem) {

        adaptor.catalogItem = catalogItem;
        adaptor.setData(strings);
        adaptor.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The item is looked up by the position the adapter passed, and null items are ignored.
        ArticleItem adapterItem = adaptor.getItem(i);
        if (adapterItem != null) {
            NewsItemClickUtils.OpenItemNewsHandle(mContext,
                    adapterItem.getType(), adapterItem, catalogItem);
        }
    }


}
