// Stand-in for Aztec's GlideVideoThumbnailLoader (org.wordpress.aztec.glideloader, Aztec editor not
// served): the first frame of a video as its picture in the editor, decoded by Glide 4.
package org.wordpress.aztec.glideloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import org.wordpress.aztec.Html;

public class GlideVideoThumbnailLoader implements Html.VideoThumbnailGetter {
    private final Context mContext;

    public GlideVideoThumbnailLoader(Context context) {
        mContext = context;
    }

    @Override
    public void loadVideoThumbnail(String source, final Callbacks callbacks, int maxWidth) {
        Glide.with(mContext).asBitmap().load(source)
                .apply(RequestOptions.frameOf(0))
                .override(maxWidth, Target.SIZE_ORIGINAL)
                .downsample(DownsampleStrategy.AT_MOST)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        callbacks.onThumbnailLoading(placeholder);
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        callbacks.onThumbnailLoaded(new BitmapDrawable(mContext.getResources(), resource));
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        callbacks.onThumbnailFailed();
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }
}
