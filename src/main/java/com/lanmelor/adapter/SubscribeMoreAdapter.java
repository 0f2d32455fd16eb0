/*
 * Adapter for subscription lists that can mix four kinds of row, chosen by each item's getType:
 * date heading (0), followed account (1), more-subscriptions entry (2) and search result (3). The
 * isOld flag given to the first constructor is passed to every more-subscriptions row, and the
 * constructor that takes a data list leaves it false. Binding hands the item at each position to
 * the holder that was created for its type.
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

import java.util.List;

public class SubscribeMoreAdapter<T extends ISubscribeData> extends BaseRecyclerAdapter<T> {

    private boolean isOld;

    public SubscribeMoreAdapter(Context context, boolean select) {
        super(context);
        isOld = select;
    }

    public SubscribeMoreAdapter(List<T> data, Context context) {
        super(data, context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        BaseSubscribeViewHolder viewHolder = null;
        // A type other than 0 to 3 gets no holder.
        switch (viewType) {
            case 0:
                View titleView = LayoutInflater.from(context).inflate(R.layout.my_sbuscribe_recycler_view_item_title, viewGroup, false);
                viewHolder = new MySubscribeTitleViewHolder(titleView);
                break;
            case 1:
                View contentView = LayoutInflater.from(context).inflate(R.layout.my_subscribe_recycler_view_item_content, viewGroup, false);
                viewHolder = new MySubscribeContentViewHolder(contentView);
                break;
            case 2://x-订阅更多
                View xMoreContentView = LayoutInflater.from(context).inflate(R.layout.x_subscribe_more_item, viewGroup, false);
                // Each more-subscriptions row receives the isOld value fixed when the adapter was
                // built.
                viewHolder = new SubscribeMoreViewHolder(xMoreContentView, isOld);
                break;
            case 3://搜索
                View moreContentView = LayoutInflater.from(context).inflate(R.layout.subscribe_more_item, viewGroup, false);
                viewHolder = new SubscribeMoreSearchViewHolder(moreContentView);
                break;


        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((BaseSubscribeViewHolder) viewHolder).onBindViewHolder(getData().get(i));
    }

    @Override
    public int getItemViewType(int position) {
        // Items decide their own row kind, so a mixed list needs no separate position bookkeeping.
        return getData().get(position).getType();
    }

    /**
     * Only passes the list on to BaseRecyclerAdapter and adds no work of its own.
     */
    @Override
    public void setData(List<T> data) {
        super.setData(data);
    }

}
