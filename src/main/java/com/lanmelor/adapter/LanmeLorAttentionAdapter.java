/*
 * Feeds a RecyclerView of followed-author dynamics by choosing a holder class and layout from each
 * item's own item type. Every holder it creates receives the adapter's controller and owner
 * fragment once, at creation. The catalog item is copied again on every bind, just before setData.
 * The controller and owner must therefore be set before the list creates holders, because holders
 * that already exist keep the values they were given.
 */
package com.lanmelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.model.fragment.BaseFragment;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.lanmelor.controler.LanmeLorAttentionListController;
import com.lanmelor.model.listitem.LanmeLorListItem;

public class LanmeLorAttentionAdapter extends BaseRecyclerAdapter<LanmeLorListItem> {
    private BaseFragment mOwner;

    public LanmeLorAttentionAdapter(Context context) {
        super(context);

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only types 5, 3, 2 and 1 map to a holder, and each one pairs a holder class with its own
        // layout.
        BaseLanmeLorDynamicViewHolder holder = null;
        switch (viewType) {
            case 5:
                holder = new LanmeLorAttentionPublishDynamicHolder(LayoutInflater.from(context).inflate(R.layout.adapter_zimeitiattention_publishedtdynamic, parent, false));
                break;
            case 3:
                holder = new LanmeLorAttentionVideoDynamicHolder(LayoutInflater.from(context).inflate(R.layout.adapter_zimeitiattention_videodynamic, parent, false));
                break;
            case 2:
                holder = new LanmeLorAttentionImgDynamicHolder(LayoutInflater.from(context).inflate(R.layout.adapter_zimeitiattention_imgdynamic, parent, false));
                break;
            case 1:
                holder = new BaseLanmeLorDynamicViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_zimeitiattention_puretextdynamic, parent, false));
                break;
            default:
                break;
        }
        // These two values are copied only here, when the holder is created, so changing them
        // afterwards does not reach holders that already exist.
        holder.lanmeLorAttentionListController = lanmeLorAttentionListController;
        holder.setOwner(mOwner);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        BaseLanmeLorDynamicViewHolder baseLanmeLorDynamicViewHolder = ((BaseLanmeLorDynamicViewHolder) holder);
        // The catalog item is copied on each bind rather than at creation, so a recycled holder
        // always carries the adapter's current value.
        baseLanmeLorDynamicViewHolder.catalogItem =catalogItem;
        baseLanmeLorDynamicViewHolder.setData(getItem(position), position);
    }


    @Override
    public int getItemViewType(int position) {
        return getItemViewType(getItem(position));
    }

    /**
     * The view type is the item's own getItemType value, passed through unchanged; for example, an
     * item that reports 2 gets the image-grid holder.
     */
    public int getItemViewType(LanmeLorListItem item) {
        int type = 0;
        type = item.getItemType();
        return type;
    }

    public LanmeLorAttentionListController lanmeLorAttentionListController;

    public CatalogItem catalogItem;
    public void setOwner(BaseFragment fragment) {
        mOwner = fragment;
    }
}
