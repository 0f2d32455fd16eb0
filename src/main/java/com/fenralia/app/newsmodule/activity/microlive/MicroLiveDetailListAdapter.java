/*
 * Adapts a list of Lives entries for a micro-live detail feed, choosing one of four row layouts
 * per entry from its image count and video path. getViewItemType picks the type,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder hands each data row the
 * shared articleItem before binding its entry.
 */
package com.fenralia.app.newsmodule.activity.microlive;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.NoMoreAdapter;
import com.fenralia.app.newsmodule.microlive.Lives;

public class MicroLiveDetailListAdapter extends NoMoreAdapter<Lives> {
    public static final int itemtype_base = 0;
    public static final int itemtype_nineimg = 1;
    public static final int itemtype_video = 2;
    public static final int itemtype_oneimg = 3;
    /**
     * Shared article context copied into each holder on bind; if it is not set before rows bind,
     * holders receive null.
     */
    public ArticleItem articleItem;

    public MicroLiveDetailListAdapter(Context context, int mDirection) {
        super(context, mDirection);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(int i, ViewGroup viewGroup) {


        // Any type other than the four constants falls through to the base title row built below
        // the switch.
        switch (i) {
            case itemtype_base:
                return new MicroLiveDetailItemBaseViewHolder(
                        LayoutInflater.from(context).inflate(R.layout.microlive_detailfragment_itemtitle, viewGroup, false), itemtype_base);
            case itemtype_nineimg:
                return new MicroLiveNineGridImageHolder(LayoutInflater.from(context).inflate(R.layout.microdetail_fragment_itemnineimg, viewGroup, false), itemtype_nineimg);
            case itemtype_video:
                return new MicroLiveVideoItemHolder(LayoutInflater.from(context).inflate(R.layout.microdetail_fragment_itemvideo, viewGroup, false), itemtype_video);
            case itemtype_oneimg:
                // The one-image row inflates the same title layout as the base row and differs
                // only in its holder class.
                return new MicroLiveDetailItemOneImgViewHolder(LayoutInflater.from(context).inflate(R.layout.microlive_detailfragment_itemtitle, viewGroup, false), itemtype_oneimg);
        }
        return new MicroLiveDetailItemBaseViewHolder(
                LayoutInflater.from(context).inflate(R.layout.microlive_detailfragment_itemtitle, viewGroup, false), itemtype_base);
    }

    @Override
    public void onBindViewHolder(int i, RecyclerView.ViewHolder holder) {
        // Positions at or beyond data.size() are left unbound, matching getViewItemType, which
        // gives them the base type.
        if (i < data.size()) {
            if (holder == null) return;
            // Every holder built by onCreateViewHolder is cast to
            // MicroLiveDetailItemBaseViewHolder here, so any new row type must extend it.
            MicroLiveDetailItemBaseViewHolder viewHolder = (MicroLiveDetailItemBaseViewHolder) holder;
            viewHolder.articleItem = articleItem;
            viewHolder.setItemData(getItem(i));
        }
    }


    @Override
    public int getViewItemType(int i) {
        // Rows past the entry list get the base type without reading data.
        if (i >= data.size()) return itemtype_base;
        Lives item = getItem(i);

        // Examples: one image and no video path gives oneimg, one image plus a path gives video,
        // three images give nineimg, an empty image list gives base even with a path, and a null
        // image list with a path gives video.
        if (item.getImage() != null) {
            if (item.getImage().size() == 1) {
                if (TextUtils.isEmpty(item.getVideopath()))
                    return itemtype_oneimg;
                else return itemtype_video;
            } else if (item.getImage().size() > 1) {
                return itemtype_nineimg;
            } else return itemtype_base;

        } else {
            if (!TextUtils.isEmpty(item.getVideopath())) {
                return itemtype_video;
            }
        }
        return itemtype_base;
    }
}
