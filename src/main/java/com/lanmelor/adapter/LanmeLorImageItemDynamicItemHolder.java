/*
 * Shows one image in a grid cell and makes the cell square once its width is known.
 */
package com.lanmelor.adapter;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

public class LanmeLorImageItemDynamicItemHolder extends RecyclerView.ViewHolder
        implements ViewTreeObserver.OnPreDrawListener {
    ImageView imageView;

    public LanmeLorImageItemDynamicItemHolder(@NonNull View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.imageView);
    }

    public void updateData(String data) {
        // The listener is added on each bind and removed in its first pre-draw, so the square
        // sizing runs once per bind.
        imageView.getViewTreeObserver().addOnPreDrawListener(this);
        imageView.setBackgroundColor(AppFactoryGlobalConfig.getDefaultImagLoadBackground());
        FunKt.load(imageView, data);
    }

    @Override
    public boolean onPreDraw() {
        // The height is set to the measured width, so a 300-pixel-wide cell becomes 300 high.
        imageView.getLayoutParams().height = imageView.getMeasuredWidth();
        imageView.getLayoutParams();
        imageView.requestLayout();
        imageView.getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }
}
