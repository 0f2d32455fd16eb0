/*
 * RecyclerView adapter over FeedBackItem entries. Each row inflates item_choose_problem and shows
 * the item's name. A tap opens SuggesstionActivity with that name under "title".
 */
package com.fenralia.app.appfactory.adaptor;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.activity.setting.FeedBackItem;
import com.fenralia.app.appfactory.activity.setting.SuggesstionActivity;

import java.util.List;

/**
 * 问题类型列表，点击进入意见反馈并以问题名称为标题
 */
public class ProblemAdapter extends RecyclerView.Adapter<ProblemAdapter.ProblemHolder> {
    /**
     * Used both to inflate rows and to start SuggesstionActivity, so it must be able to start
     * activities, which an Activity can.
     */
    private final Context context;
    private final List<FeedBackItem> list;

    public ProblemAdapter(Context context, List<FeedBackItem> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ProblemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attach false gives the row the parent's layout params and leaves
        // attaching to RecyclerView.
        return new ProblemHolder(LayoutInflater.from(context).inflate(R.layout.item_choose_problem, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ProblemHolder holder, int position) {
        FeedBackItem item = list.get(position);
        holder.name.setText(item.getName());
        // A new listener is set on every bind and captures that position's item, so a recycled row
        // always opens the item it now shows.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, SuggesstionActivity.class);
            intent.putExtra("title", item.getName());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before any data arrives.
        return list == null ? 0 : list.size();
    }

    static class ProblemHolder extends RecyclerView.ViewHolder {
        TextView name;

        ProblemHolder(@NonNull View itemView) {
            super(itemView);
            // The holder finds the name view once, when it is created, so binding only sets text.
            name = itemView.findViewById(R.id.tv_problem_name);
        }
    }
}
