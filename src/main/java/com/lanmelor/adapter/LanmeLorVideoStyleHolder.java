/*
 * Binds a feed card with the author's name and avatar and a video poster, and sizes the card from
 * its measured width. setData fills the views and registers a one-shot pre-draw listener;
 * onPreDraw then fixes the card and poster size before the first draw.
 */
package com.lanmelor.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.assembly.views.CircularImageViewX;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.lanmelor.model.listitem.DynamicVideoDtoList;
import com.lanmelor.model.listitem.LanmeLorListItem;

public class LanmeLorVideoStyleHolder extends RecyclerView.ViewHolder implements ViewTreeObserver.OnPreDrawListener {
    protected TextView userName;
    protected ImageView itemImage;
    protected CircularImageViewX userIcon;

    public LanmeLorVideoStyleHolder(View itemView) {
        super(itemView);
        userName = itemView.findViewById(R.id.userName);
        itemImage = itemView.findViewById(R.id.itemImage);
        userIcon = itemView.findViewById(R.id.userIcon);
        userIcon.setHasBorder(true);
        userIcon.setBorderColor(Color.WHITE);
        userIcon.setBorderWidth(itemView.getResources().getDimensionPixelOffset(R.dimen.dimen0_75));
        itemImage.setBackgroundColor(AppFactoryGlobalConfig.getDefaultImagLoadBackground());
    }

    public void setData(LanmeLorListItem itemData) {
        //图片大小计算，撑满宽度，高度按比例适应。
        itemView.getViewTreeObserver().addOnPreDrawListener(this);
        userName.setText(itemData.getUserNickName());
        userIcon.defaultBackGroundColor = Color.TRANSPARENT;
        userIcon.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
        userIcon.load(itemData.getUserImage());

        String imageUrl = null;
        try {
            // Only the first video's poster is shown. A null content object throws, which is
            // caught, so the image loads with a null url and falls back to the default drawable.
            if (itemData.getDynamicContentDto().getDynamicVideoDtoList() != null
                    && itemData.getDynamicContentDto().getDynamicVideoDtoList().size() > 0)
                imageUrl = itemData.getDynamicContentDto().getDynamicVideoDtoList().get(0).getPoster();
        } catch (Exception e) {
            e.printStackTrace();
        }
        FunKt.load(itemImage, imageUrl
                , 0, AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                                   Target<Drawable> target, DataSource dataSource,
                                                   boolean isFirstResource) {
                        // The scale type changes to center crop only when the image has loaded.
                        // Returning false in both callbacks leaves Glide to set the resource or
                        // error image itself.
                        itemImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        itemImage.requestLayout();
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model,
                                                Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }
                });
    }

    @Override
    public boolean onPreDraw() {
        // The listener removes itself first, so resizing happens once per bind and the layout
        // change it asks for does not call it again.
        itemView.getViewTreeObserver().removeOnPreDrawListener(this);
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        params.width = itemView.getMeasuredWidth();
        // The height is the width divided by 0.56041664, so the card is taller than wide: a width
        // of 1080 gives about 1927.1, cut to 1927. The poster image gets the same width and
        // height.
        params.height = (int) (itemView.getMeasuredWidth() / 0.56041664f);
        itemView.setLayoutParams(params);
        itemImage.getLayoutParams().width = params.width;
        itemImage.getLayoutParams().height = params.height;
        return true;
    }
}
