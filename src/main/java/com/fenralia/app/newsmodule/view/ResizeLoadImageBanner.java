/*
 * Builds banner pages whose height follows the loaded image's aspect ratio. addItem wraps each
 * image view in an ImageItem and appends it to the inherited mItems, showing a placeholder until
 * loading ends. When a bitmap arrives, BannerImageResize multiplies the screen width by the
 * bitmap's height/width ratio. It writes the result into the banner's defaultHeight and then asks
 * the banner to update its layout params.
 */
package com.fenralia.app.newsmodule.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenralia.app.assembly.banner.NetImageBanner;
import com.fenralia.app.assembly.banner.NetImageBanner4Component;
import com.fenralia.app.assembly.banner.NetImageBannerX;
import com.fenralia.app.assembly.views.NetImageViewX;

/**
 * 为了 宽度 占满后 根据图像的宽高比，设置高度，适配不同屏幕宽度
 */
public class ResizeLoadImageBanner extends NetImageBanner4Component {
    public ResizeLoadImageBanner(Context context) {
        super(context);
    }

    public ResizeLoadImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addItem(String uri, CharSequence bottomCaption, Drawable defaultRes) {
        // With no item list there is nowhere to add the page, so the call does nothing.
        if (mItems == null) {
            return;
        }

        NetImageViewX headItemView = new BannerImageResize(getContext());
        headItemView.defaultBackGroundColor = defaultLoadBackground;
        LinearLayout.LayoutParams headItemViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        headItemView.setLayoutParams(headItemViewParams);
        // A passed drawable becomes the placeholder; otherwise default_thumbnail_banner is used.
        if (defaultRes != null) {
            headItemView.defaultDrawable = defaultRes;
            headItemView.setDefaultRes();
        } else {
            headItemView.defaultRes = com.fenralia.app.newsmodule.R.drawable.default_thumbnail_banner;
            headItemView.setImageResource(com.fenralia.app.newsmodule.R.drawable.default_thumbnail_banner);
        }
        // An empty or null uri keeps only the placeholder.
        if (!TextUtils.isEmpty(uri)) {
            headItemView.load(uri);
        }
        NetImageBanner.ImageItem headImageItem = new NetImageBanner.ImageItem(headItemView, bottomCaption, null);

        mItems.add(headImageItem);
    }

    protected class BannerImageResize extends NetImageBannerX.NetImageViewX4VR {
        public BannerImageResize(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public BannerImageResize(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public BannerImageResize(Context con) {
            super(con);
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // loaded is set even when no bitmap arrived; a null bitmap leaves the banner height as
            // it was.
            loaded = true;
            if (loadedImage == null) {
                return;
            }
            // The height uses the screen width, not the view width, so the banner is taken to span
            // the screen: a 750 x 300 image on a 1080 px screen gives 0.4 x 1080 = 432 px. Each
            // finished load overwrites defaultHeight, so the last image to finish sets the banner
            // height.
            float h_2_w = (float) loadedImage.getHeight() / loadedImage.getWidth();
            setBackgroundColor(Color.TRANSPARENT);
            setAdjustViewBounds(true);
            setScaleType(ImageView.ScaleType.FIT_XY);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int imgHeight = (int) (dm.widthPixels * h_2_w);
            ResizeLoadImageBanner.this.defaultHeight = imgHeight;
            ResizeLoadImageBanner.this.updateLayoutParam();
        }
    }
}
