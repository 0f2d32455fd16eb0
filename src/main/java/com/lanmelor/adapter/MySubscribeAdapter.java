/*
 * Shows the my-subscriptions list with two kinds of row. Each item's getType picks a date heading
 * row (0) or a followed-account row (1), and binding hands the item at that position to its
 * holder.
 */
package com.lanmelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.lanmelor.interfaces.ISubscribeData;

public class MySubscribeAdapter extends BaseRecyclerAdapter<ISubscribeData> {
    public MySubscribeAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        BaseSubscribeViewHolder viewHolder =null;
        // Only types 0 and 1 get a holder; each layout is inflated unattached, using the parent
        // only for its layout params.
        switch (viewType) {
            case 0:
                View titleView = LayoutInflater.from(context).inflate(R.layout.my_sbuscribe_recycler_view_item_title, viewGroup, false);
                viewHolder = new MySubscribeTitleViewHolder(titleView);
                break;
            case 1:
                View contentView = LayoutInflater.from(context).inflate(R.layout.my_subscribe_recycler_view_item_content, viewGroup, false);
                viewHolder = new MySubscribeContentViewHolder(contentView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((BaseSubscribeViewHolder)viewHolder).onBindViewHolder(getData().get(i));
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the data itself, so the list order alone decides where heading and
        // account rows appear.
        return getData().get(position).getType();
    }
}
