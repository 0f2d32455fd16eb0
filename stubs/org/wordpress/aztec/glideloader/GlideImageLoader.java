// Stand-in for Aztec's GlideImageLoader (org.wordpress.aztec.glideloader, Aztec editor not served): loads
// an editor picture with Glide 4, scaled down to the editor's image width.
package org.wordpress.aztec.glideloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import org.wordpress.aztec.Html;

public class GlideImageLoader implements Html.ImageGetter {
    private final Context mContext;

    public GlideImageLoader(Context context) {
        mContext = context;
    }

    @Override
    public void loadImage(String source, final Callbacks callbacks, int maxWidth) {
        Glide.with(mContext).asBitmap().load(source)
                .override(maxWidth, Target.SIZE_ORIGINAL)
                .downsample(DownsampleStrategy.AT_MOST)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        callbacks.onImageLoading(placeholder);
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        callbacks.onImageLoaded(new BitmapDrawable(mContext.getResources(), resource));
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        callbacks.onImageFailed();
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }
}
