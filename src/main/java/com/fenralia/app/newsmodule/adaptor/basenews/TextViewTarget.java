/*
 * Lets Glide load an image into one compound-drawable slot of a TextView. The constructor fixes
 * the slot through DrawableDirection and an optional width and height for the drawable's bounds.
 * Glide's load-started, failed and cleared callbacks and onResourceReady all end in setDrawable.
 * An animated resource is started when it arrives and on onStart, and stopped on onStop.
 */
package com.fenralia.app.newsmodule.adaptor.basenews;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide 的 ViewTarget 实现，将加载到的图片设置为 TextView 在 DrawableDirection 指定方向上的 compound drawable
 */
public class TextViewTarget extends ViewTarget<TextView, Drawable> implements Transition.ViewAdapter {

    private Animatable animatable;
    DrawableDirection mDirection;
    /**
     * Expected as {width, height} in pixels.
     */
    int[] drawableSize;

    public TextViewTarget(TextView view, int[] targetSize,DrawableDirection direction) {
        super(view);
        drawableSize = targetSize;
        mDirection = direction;
    }

    public enum DrawableDirection{
        START,END,TOP,BOTTOM
    }

    @Nullable
    @Override
    public Drawable getCurrentDrawable() {
        // The relative order is start, top, end, bottom, which maps each direction to its index.
        // Glide transitions read the current image through this getter.
        Drawable[] drawables = view.getCompoundDrawablesRelative();
        if (drawables.length==0){
            return null;
        }else if (mDirection==DrawableDirection.START){
            if (drawables.length>0){
                return drawables[0];
            }
        } else if (mDirection==DrawableDirection.TOP){
            if (drawables.length>1){
                return drawables[1];
            }
        }else if (mDirection==DrawableDirection.END){
            if (drawables.length>2){
                return drawables[2];
            }
        }else if (mDirection==DrawableDirection.BOTTOM){
            if (drawables.length>3){
                return drawables[3];
            }
        }
        return null;
    }

    @Override
    public void setDrawable(Drawable drawable) {
        // Bounds are set only for a two-element array with positive width and height; e.g. {48,
        // 48} gives bounds 0,0,48,48. Otherwise the drawable keeps the bounds it already has.
        if (drawable!=null&& drawableSize !=null&&drawableSize.length==2&& drawableSize[1]>0){
            if ( drawableSize[0]>0){
                drawable.setBounds(0,0, drawableSize[0], drawableSize[1]);
            }
        }
        // Setting one slot passes null for the other three, so any other compound drawable on the
        // view is removed.
        if (mDirection==DrawableDirection.START){
            view.setCompoundDrawablesRelative(drawable,null,null,null);
        } else if (mDirection==DrawableDirection.TOP){
            view.setCompoundDrawablesRelative(null,drawable,null,null);
        }else if (mDirection==DrawableDirection.END){
            view.setCompoundDrawablesRelative(null,null,drawable,null);
        }else if (mDirection==DrawableDirection.BOTTOM){
            view.setCompoundDrawablesRelative(null,null,null,drawable);
        }
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
        // setResourceInternal(null) clears the animatable and the slot before the placeholder is
        // shown.
        setResourceInternal(null);
        setDrawable(placeholder);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        setResourceInternal(null);
        setDrawable(errorDrawable);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        super.onLoadCleared(placeholder);
        setResourceInternal(null);
        setDrawable(placeholder);
    }

    @Override
    public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
        // With no transition, or when the transition declines to run, the resource is set
        // directly. Otherwise the transition sets it through setDrawable, and only the animation
        // is started here.
        if (transition == null || !transition.transition(resource, this)) {
            setResourceInternal(resource);
        } else {
            maybeUpdateAnimatable(resource);
        }
    }

    @Override
    public void onStart() {
        // onStart and onStop follow the lifecycle of the Glide request to resume and pause an
        // animated drawable.
        if (animatable != null) {
            animatable.start();
        }
    }

    @Override
    public void onStop() {
        if (animatable != null) {
            animatable.stop();
        }
    }

    private void setResourceInternal(@Nullable Drawable resource) {
        maybeUpdateAnimatable(resource);
        setDrawable(resource);
    }

    private void maybeUpdateAnimatable(@Nullable Drawable resource) {
        // A non-animated resource, including null, drops the previous animatable, so onStart
        // cannot restart it.
        if (resource instanceof Animatable) {
            animatable = (Animatable) resource;
            animatable.start();
        } else {
            animatable = null;
        }
    }

}
