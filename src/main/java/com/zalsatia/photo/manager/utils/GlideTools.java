package com.zalsatia.photo.manager.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads an address into an image view, showing the given drawable while loading, on error and
 * when the address is null.
 */
public class GlideTools {
    public static void load(Context context, String url, ImageView imageView, Drawable placeholder) {
        // A null context ends the call with nothing loaded, and the view keeps its current
        // drawable.
        if (context == null) return;
        // fallback covers a null url; error covers a failed load.
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(placeholder).fallback(placeholder);
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
