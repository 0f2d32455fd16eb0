/*
 * View holder for one grid image that loads a picture and then sets the view's height to a 16:9
 * ratio of its laid-out width.
 */
package com.fenralia.app.newsmodule.activity.microlive;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

public class SBZGNineGridHolder extends RecyclerView.ViewHolder implements ViewTreeObserver.OnPreDrawListener {
    ImageView imageViewX;

    public SBZGNineGridHolder(@NonNull View itemView) {
        super(itemView);
        imageViewX = itemView.findViewById(R.id.imageView);
    }

    public void updateData(String imag) {
        // The listener runs before the next draw, once the width is known, and then removes
        // itself, so each updateData resizes once.
        imageViewX.getViewTreeObserver().addOnPreDrawListener(this);
        imageViewX.setBackgroundColor(AppFactoryGlobalConfig.getDefaultImagLoadBackground());
        FunKt.load(imageViewX,imag);
    }

    @Override
    public boolean onPreDraw() {
        int w = imageViewX.getWidth();
        // For a width of 320 the height becomes 180; the int cast drops any fraction.
        int h = (int) (w /  (16d / 9));
        imageViewX.getLayoutParams().height = h;
        imageViewX.getLayoutParams();
        imageViewX.requestLayout();

        imageViewX.getViewTreeObserver().removeOnPreDrawListener(this);
        // Returning true lets the pending draw go ahead.
        return true;
    }
}
