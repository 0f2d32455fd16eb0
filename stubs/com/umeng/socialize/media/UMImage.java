/* Stand-in for the Umeng share SDK's UMImage (not served): an image from a bitmap, resource or URL. */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage extends BaseMediaObject {
    final Bitmap bitmap;
    final int resId;
    final String url;

    public UMImage(Context context, Bitmap bitmap) {
        this(bitmap, 0, null);
    }

    public UMImage(Context context, int resId) {
        this(null, resId, null);
    }

    public UMImage(Context context, String url) {
        this(null, 0, url);
    }

    private UMImage(Bitmap bitmap, int resId, String url) {
        this.bitmap = bitmap;
        this.resId = resId;
        this.url = url;
    }
}
