/*
 * Tab title that, only when style is 3, replaces its text with an image placed right of it for
 * each selection state; other styles keep plain SimplePagerTitleView behaviour. The state's URL is
 * loaded through FunKt.otherLoad. A bitmap result is scaled to the dimen90 height, and other
 * drawable types are shown unscaled. A failed load or an empty URL falls back to icon_white_bg at
 * the same height. loadToken is bumped on every state change, so callbacks from a superseded load
 * do nothing.
 */
package com.fenralia.app.fbnavsk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fenralia.app.assembly.util.BitmapUtil;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.newsmodule.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ImageSimplePagerTitleView extends SimplePagerTitleView {

    private String unSelectedImg;
    private String onSelectedImg;
    /**
     * Only the value 3 turns on images; it is read at each state change, so a new value takes
     * effect at the next selection or deselection.
     */
    private int style = 0;
    /**
     * Incremented per state change; each load callback compares its captured copy with it and
     * quits if they differ.
     */
    private int loadToken = 0;

    public ImageSimplePagerTitleView(Context context) {
        super(context);
    }

    public String getUnSelectedImg() {
        return unSelectedImg;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setUnSelectedImg(String unSelectedImg) {
        this.unSelectedImg = unSelectedImg;
    }

    public String getOnSelectedImg() {
        return onSelectedImg;
    }

    public void setOnSelectedImg(String onSelectedImg) {
        this.onSelectedImg = onSelectedImg;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        // The bump happens for every style, so even a non-image style cancels a pending image load
        // from before.
        final int token = ++loadToken;
        // For any other style, only the superclass colour change happens, and any image already
        // set stays.
        if (style==3) {
            if (!TextUtils.isEmpty(onSelectedImg)){
                FunKt.otherLoad(getContext(),onSelectedImg, new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Stale failure from a superseded load; leave the current image alone.
                        if (token != loadToken) return false;
                        // Fallback on failure: icon_white_bg scaled to the dimen90 height with its
                        // aspect kept. For example, with a 90px dimen, an icon 30 wide and 60 tall
                        // gives scale 1.5 and a 45 by 90 bitmap. The cast needs the resource to be
                        // a bitmap drawable.
                        Drawable drawable = getResources().getDrawable(R.drawable.icon_white_bg);
                        float height = getResources().getDimensionPixelSize(R.dimen.dimen90);
                        float scale = height*1.0f / drawable.getIntrinsicHeight();
                        float width = scale * drawable.getIntrinsicWidth();
                        Bitmap bitmap = BitmapUtil.zoomBitmap(((BitmapDrawable) drawable).getBitmap(), width, height);
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                        //  设置 文本
                        setText("");
                        setCompoundDrawablesWithIntrinsicBounds(null,null, bitmapDrawable, null);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (token != loadToken) return false;
                        // Only a BitmapDrawable exposes a bitmap that can be rescaled; the height
                        // is set to dimen90 and the width follows the source ratio.
                        if (resource instanceof BitmapDrawable){
                            float height = getResources().getDimensionPixelSize(R.dimen.dimen90);
                            float scale = height*1.0f / resource.getIntrinsicHeight();
                            float width = scale * resource.getIntrinsicWidth();
                            Bitmap bitmap = BitmapUtil.zoomBitmap(((BitmapDrawable) resource).getBitmap(), width, height);
                            BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                            //  设置 文本
                            setText("");
                            setCompoundDrawablesWithIntrinsicBounds(null,null, bitmapDrawable, null);
                        }else {
                            // Other drawable kinds are shown at their intrinsic size, and on this
                            // path the text is not cleared.
                            setCompoundDrawablesWithIntrinsicBounds(null,null, resource, null);
                        }
                        return false;
                    }
                });
            }else {
                // Null or empty URL: show the fallback right away, with no load.
                Drawable drawable = getResources().getDrawable(R.drawable.icon_white_bg);
                float height = getResources().getDimensionPixelSize(R.dimen.dimen90);
                float scale = height*1.0f / drawable.getIntrinsicHeight();
                float width = scale * drawable.getIntrinsicWidth();
                Bitmap bitmap = BitmapUtil.zoomBitmap(((BitmapDrawable) drawable).getBitmap(), width, height);
                BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                //  设置 文本
                setText("");
                setCompoundDrawablesWithIntrinsicBounds(null,null, bitmapDrawable, null);
            }
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        // Mirrors onSelected for the deselected state, loading unSelectedImg.
        final int token = ++loadToken;
        if (style==3) {
            if (!TextUtils.isEmpty(unSelectedImg)){
                FunKt.otherLoad(getContext(),unSelectedImg, new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Ignores a failure from a load that a later state change has superseded.
                        if (token != loadToken) return false;
                        Drawable drawable = getResources().getDrawable(R.drawable.icon_white_bg);
                        float height = getResources().getDimensionPixelSize(R.dimen.dimen90);
                        float scale = height*1.0f / drawable.getIntrinsicHeight();
                        float width = scale * drawable.getIntrinsicWidth();
                        Bitmap bitmap = BitmapUtil.zoomBitmap(((BitmapDrawable) drawable).getBitmap(), width, height);
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                        //  设置 文本
                        setText("");
                        setCompoundDrawablesWithIntrinsicBounds(null,null, bitmapDrawable, null);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Ignores an image from a load that a later state change has superseded.
                        if (token != loadToken) return false;
                        // Same scaling as the selected path: the bitmap gets the dimen90 height
                        // and a proportional width.
                        if (resource instanceof BitmapDrawable){
                            float height = getResources().getDimensionPixelSize(R.dimen.dimen90);
                            float scale = height*1.0f / resource.getIntrinsicHeight();
                            float width = scale * resource.getIntrinsicWidth();
                            Bitmap bitmap = BitmapUtil.zoomBitmap(((BitmapDrawable) resource).getBitmap(), width, height);
                            BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                            //  设置 文本
                            setText("");
                            setCompoundDrawablesWithIntrinsicBounds(null,null, bitmapDrawable, null);
                        }else {
                            setCompoundDrawablesWithIntrinsicBounds(null,null, resource, null);
                        }
                        return false;
                    }
                });
            }else {
                // Null or empty unSelectedImg shows the scaled fallback immediately.
                Drawable drawable = getResources().getDrawable(R.drawable.icon_white_bg);
                float height = getResources().getDimensionPixelSize(R.dimen.dimen90);
                float scale = height*1.0f / drawable.getIntrinsicHeight();
                float width = scale * drawable.getIntrinsicWidth();
                Bitmap bitmap = BitmapUtil.zoomBitmap(((BitmapDrawable) drawable).getBitmap(), width, height);
                BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                //  设置 文本
                setText("");
                setCompoundDrawablesWithIntrinsicBounds(null,null, bitmapDrawable, null);
            }
        }
    }
}
