/*
 * Horizontal item decoration with two sizes. outSize pads the outer edges of the list, on the left
 * of the first item and the right of the last, while divierSize separates neighbours on their
 * right side.
 */
package com.fenralia.app.newsmodule.adaptor.topic;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class HorizonalRecyclerViewDividerX  extends RecyclerView.ItemDecoration {

	int divierSize;
	int outSize;

	public HorizonalRecyclerViewDividerX(int indiver,int outsize) {

		divierSize = indiver;
		outSize=outsize;
	}

	@Override
	public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

		super.onDraw(c, parent, state);
	}

	@Override
	public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

		int position = parent.getChildAdapterPosition(view);

		// The first-position check wins, so a single item gets outSize on its left and divierSize,
		// not outSize, on its right.
		if (position == 0) {
			outRect.set(outSize, 0, divierSize, 0);
		}else if(parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount()-1){
			outRect.set(0, 0, outSize, 0);
		}else{
			outRect.set(0, 0, divierSize, 0);
		}

	}
}
