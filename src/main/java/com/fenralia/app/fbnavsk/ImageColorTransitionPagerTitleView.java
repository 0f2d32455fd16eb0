/*
 * Tab title for a MagicIndicator navigator that, on top of the colour transition, shows an image
 * right of the text for the selected and deselected states. A preset drawable for the state takes
 * priority and is scaled to the dimen100 height at once. Otherwise the state's URL, if non-empty,
 * is loaded through FunKt.otherLoad, and the text is cleared when the image arrives.
 * loadGeneration is bumped on every state change, so a late result from an earlier state is
 * dropped.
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

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class ImageColorTransitionPagerTitleView extends ColorTransitionPagerTitleView {

    /**
     * Preset image for the deselected state; when non-null it is used instead of unSelectedImg and
     * must be a BitmapDrawable, because onDeselected casts it.
     */
    private Drawable unDrawable;
    private Drawable onDrawable;
    /**
     * URL loaded on deselection, used only while unDrawable is null.
     */
    private String unSelectedImg;
    private String onSelectedImg;
    /**
     * Counts state changes; each async load captures the value when it starts and applies its
     * result only if no later change has happened.
     */
    private int loadGeneration;

    public ImageColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    public Drawable getUnDrawable() {
        return unDrawable;
    }

    public void setUnDrawable(Drawable unDrawable) {
        this.unDrawable = unDrawable;
    }

    public Drawable getOnDrawable() {
        return onDrawable;
    }

    public void setOnDrawable(Drawable onDrawable) {
        this.onDrawable = onDrawable;
    }

    public String getUnSelectedImg() {
        return unSelectedImg;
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
        // Taking a new generation here invalidates any load still pending from an earlier
        // onSelected or onDeselected.
        final int generation = ++loadGeneration;
        if (onDrawable!=null){
            // Scales to the dimen100 height while keeping the aspect ratio: with a 100px dimen, a
            // drawable 40 wide and 50 tall gives scale 2 and an 80 by 100 bitmap. Unlike the
            // loaded path, the text is kept.
            float height = getResources().getDimensionPixelSize(R.dimen.dimen100);
            float scale = height*1.0f / onDrawable.getIntrinsicHeight();
            float width = scale * onDrawable.getIntrinsicWidth();
            Bitmap bitmap = BitmapUtil.zoomBitmap(((BitmapDrawable) onDrawable).getBitmap(), width, height);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
            setCompoundDrawablesWithIntrinsicBounds(null,null, bitmapDrawable, null);
        }else {
            if (!TextUtils.isEmpty(onSelectedImg)){
                // This listener sets nothing when the load fails. Both callbacks return false, so
                // Glide still goes on to hand the result to its target.
                FunKt.otherLoad(getContext(),onSelectedImg, new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // A newer state change happened after this load started, so its image is
                        // ignored.
                        if (generation != loadGeneration) {
                            return false;
                        }
                        // Clears the title so only the image shows, drawn at its own intrinsic
                        // size rather than scaled to dimen100.
                        setText("");
                        setCompoundDrawablesWithIntrinsicBounds(null,null, resource, null);
                        return false;
                    }
                });
            }
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        // Mirrors onSelected for the deselected state, using unDrawable or else unSelectedImg.
        final int generation = ++loadGeneration;
        if (unDrawable!=null){
            float height = getResources().getDimensionPixelSize(R.dimen.dimen100);
            float scale = height*1.0f / unDrawable.getIntrinsicHeight();
            float width = scale * unDrawable.getIntrinsicWidth();
            Bitmap bitmap = BitmapUtil.zoomBitmap(((BitmapDrawable) unDrawable).getBitmap(), width, height);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
            setCompoundDrawablesWithIntrinsicBounds(null,null, bitmapDrawable, null);
        }else {
            if (!TextUtils.isEmpty(unSelectedImg)){
                FunKt.otherLoad(getContext(),unSelectedImg, new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Drops the result of a load superseded by a later state change.
                        if (generation != loadGeneration) {
                            return false;
                        }
                        setText("");
                        setCompoundDrawablesWithIntrinsicBounds(null,null, resource, null);
                        return false;
                    }
                });
            }
        }
    }
}
