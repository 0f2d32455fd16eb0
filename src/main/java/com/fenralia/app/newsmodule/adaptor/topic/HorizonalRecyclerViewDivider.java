/*
 * Item decoration for horizontal lists that leaves a gap of divierSize pixels to the right of
 * every item except the last, so the row ends flush; it draws nothing extra.
 */
package com.fenralia.app.newsmodule.adaptor.topic;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class HorizonalRecyclerViewDivider extends RecyclerView.ItemDecoration {

	int divierSize;
	public HorizonalRecyclerViewDivider(int size) {
		divierSize = size;
	}

	@Override
	public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
		super.onDraw(c, parent, state);
	}

	@Override
	public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

		int position = parent.getChildAdapterPosition(view);

		// The adapter must be non-null here. With 3 items, positions 0 and 1 get the gap and
		// position 2 gets none.
		if (position == parent.getAdapter().getItemCount()-1) {
			outRect.set(0, 0, 0, 0);
		}else{
			outRect.set(0, 0, divierSize, 0);
		}
	}
}
