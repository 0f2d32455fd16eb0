/*
 * Item decoration that leaves a gap of divierHeight pixels to the right of each item except the
 * last adapter position; the gap stays blank because onDraw only defers to the base class.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class HAMMERDivider extends RecyclerView.ItemDecoration
{

    int divierHeight;

    public HAMMERDivider(int dividerHeight){
        this.divierHeight = dividerHeight;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The last item gets no offset, so the row has no trailing gap.
        if(parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1){
            outRect.set(0,0,0,0);
        }else{
            outRect.set(0,0,divierHeight,0);
        }

    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }
}
