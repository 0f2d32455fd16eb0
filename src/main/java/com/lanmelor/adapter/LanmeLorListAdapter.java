/*
 * Adapter that inflates the same item layout for every row and sends item clicks to login or to
 * the item's detail screen.
 */
package com.lanmelor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.user.model.UserInfo;
import com.lanmelor.model.listitem.LanmeLorListItem;
import com.lanmelor.utils.LanmeLorItemClick;

import java.util.List;

public class LanmeLorListAdapter extends BaseRecyclerAdapter<LanmeLorListItem> implements View.OnClickListener {
    public LanmeLorListAdapter(Context context) {
        super(context);
    }

    public LanmeLorListAdapter(List<LanmeLorListItem> data, Context context) {
        super(data, context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored: every row is a LanmeLorVideoStyleHolder, and the adapter itself
        // listens for clicks on the row view.
        LanmeLorVideoStyleHolder videoStyleHolder = new LanmeLorVideoStyleHolder(LayoutInflater.from(context).inflate(R.layout.adapter_zimeit_listitem, parent, false));
        videoStyleHolder.itemView.setOnClickListener(this);
        return videoStyleHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((LanmeLorVideoStyleHolder) holder).setData(getItem(position));
    }

    @Override
    public void onClick(View v) {
        // The clicked view is the row itself, so its parent is taken to be the RecyclerView, which
        // gives the adapter position. A user who isn't logged in is sent to log in instead of
        // opening the item.
        RecyclerView recyclerView = (RecyclerView) v.getParent();
        int pos = recyclerView.getChildAdapterPosition(v);
        if (!UserInfo.isLogin(v.getContext())) {
            LoginUtils.invokeLogin(v.getContext());
        } else LanmeLorItemClick.OpenLanmeLorItem(v.getContext(), getItem(pos));
    }
}
