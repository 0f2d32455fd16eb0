/*
 * Binds one ad result into an image-plus-title row whose image height is half its width.
 * setItemAdvData resizes the image now if it has been measured, or on the first pre-draw pass if
 * not. It then resets the placeholder defaults and loads the ad image. A null ad leaves only the
 * placeholder and keeps the previous title text.
 */
package com.fenralia.app.newsmodule.adaptor.adv;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.fenralia.app.admode.IAdResultItem;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.NetImageViewX;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.basenews.BaseStyleViewHolder;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

public class AdvDefaultStyleHolder extends BaseStyleViewHolder {

    NetImageViewX advImg;
    TextView advLabel;
    TextView advTitile;


    public AdvDefaultStyleHolder(View itemView) {
        super(itemView);

        advImg = (NetImageViewX) Utility.findViewById(itemView, R.id.advImg);
        advLabel = (TextView) Utility.findViewById(itemView, R.id.advLabel);
        advTitile = (TextView) Utility.findViewById(itemView, R.id.advTitile);
        // The placeholder is set at construction so the image is not blank before the first bind.
        advImg.setImageDrawable(AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
    }

    public void setItemAdvData(IAdResultItem adResultItem) {

        // Before the first layout the measured width is 0, so sizing from it would give height 0;
        // sizing is deferred until pre-draw instead.
        if (advImg.getMeasuredWidth() > 0) {
            setImgLayoutHeight();
        } else {
            advImg.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {

                    // The listener removes itself first so the resize runs on one pre-draw pass
                    // only.
                    advImg.getViewTreeObserver().removeOnPreDrawListener(this);
                    setImgLayoutHeight();
                    return true;
                }
            });
        }

        if (adResultItem != null) {
            advTitile.setText(adResultItem.getAdTitle());
        }
        // Defaults are assigned before setDefaultRes and load so the placeholder shown while
        // loading uses them.
        advImg.defaultBackGroundResId = DefaultBgUtil.getDefaultImageBg(itemView.getContext());
        advImg.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
        advImg.setDefaultRes();
        if (adResultItem != null) {
            advImg.load(adResultItem.getSrcUrl());
        }
    }

    protected void setImgLayoutHeight() {
        // For example, a measured width of 720 px gives a height of 360 px.
        float imgHeight = advImg.getMeasuredWidth() / 2.0f;//图片高度为宽度的一半
        advImg.getLayoutParams().height = (int) imgHeight;
        // Passing the params back makes the view request a layout with the new height.
        advImg.setLayoutParams(advImg.getLayoutParams());
    }
}
