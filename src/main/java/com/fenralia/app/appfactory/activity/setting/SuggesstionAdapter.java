/*
 * Binds feedback types to grid cells with a single selection that starts on the first item.
 * Tapping any cell replaces the selection and rebinds every cell, so only the chosen name is
 * highlighted. The activity reads the choice through getSelectItem when submitting.
 */
package com.fenralia.app.appfactory.activity.setting;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.appfactory.R;

import java.util.ArrayList;
import java.util.List;

public class SuggesstionAdapter extends RecyclerView.Adapter<SuggesstionAdapter.SuggesstionHolder> {
	private Context context;
	private List<FeedBackItem> data;
	private List<FeedBackItem> selected;

	/**
	 * Requires a non-empty list, since data.get(0) throws on an empty one; the activity only
	 * builds this adapter when items were loaded.
	 */
	public SuggesstionAdapter(Context context, List<FeedBackItem> data) {
		this.context = context;
		this.data = data;
		selected = new ArrayList<>();
		selected.add(data.get(0));
	}

	@Override
	public SuggesstionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new SuggesstionHolder(LayoutInflater.from(context).inflate(R.layout.item_suggesstion_type, parent, false));
	}

	@Override
	public void onBindViewHolder(SuggesstionHolder holder, final int position) {
		holder.tv.setText(data.get(position).getName());
		// Matches by displayed name, so two types with the same name would both be highlighted.
		if (selected.size() > 0 && holder.tv.getText().equals(selected.get(0).getName())) {
			holder.tv.setBackgroundResource(R.drawable.blue_radius4);
			holder.tv.setTextColor(Color.WHITE);
		} else {
			holder.tv.setBackgroundResource(R.drawable.login_edbiankuang);
			holder.tv.setTextColor(Color.parseColor("#FF333333"));
		}

		// The position is captured at bind time; notifyDataSetChanged rebinds every cell, clearing
		// the old highlight and rebinding listeners.
		holder.itemView.setOnClickListener(view -> {
			selected.clear();
			selected.add(data.get(position));
			notifyDataSetChanged();
		});
	}

	@Override
	public int getItemCount() {
		return data.size();
	}


	class SuggesstionHolder extends RecyclerView.ViewHolder {
		TextView tv;

		public SuggesstionHolder(View view) {
			super(view);

			tv = view.findViewById(R.id.tv_typename);
		}
	}

	/**
	 * The constructor adds one item and each click clears and then adds one, so after construction
	 * this returns that single item and never null.
	 */
	public FeedBackItem getSelectItem() {
		if (selected.size() != 0)
			return selected.get(0);
		return null;
	}
}
