/*
 * Item decoration that leaves a gap of divierHeight pixels below each row except the last adapter
 * position and draws nothing of its own.
 */
package com.fenralia.app.newsmodule.activity.microlive;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class MicroLiveDivider extends RecyclerView.ItemDecoration {

    //划线间隔
    int divierHeight;

    public MicroLiveDivider(int divierHeight) {
        this.divierHeight = divierHeight;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With 3 items and a height of 10, positions 0 and 1 get 10 pixels below them and position
        // 2 gets none.
        if (position == parent.getAdapter().getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
        } else
            outRect.set(0, 0, 0, divierHeight);
    }


    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);

    }
}
