/*
 * Stand-in for Fresco 2.5's ImagePipeline (replaces the served class, whose producers run on the native "imagepipeline"
 * library; see Fresco): fetches a request's image (network, file or content URI) on a background thread and decodes it
 * with BitmapFactory, with no caches.
 */
package com.facebook.imagepipeline.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.AbstractDataSource;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ImagePipeline {
    private static final Executor FETCHES = Executors.newCachedThreadPool();
    private final Context context;

    public ImagePipeline(Context context) {
        this.context = context;
    }

    /**
     * Each call fetches and decodes again, and resize options are ignored, unlike Fresco, which
     * caches and resizes.
     */
    public DataSource<CloseableReference<CloseableImage>> fetchDecodedImage(ImageRequest request, Object callerContext) {
        Fetch fetch = new Fetch();
        Uri uri = request.getSourceUri();
        FETCHES.execute(() -> fetch.load(uri));
        return fetch;
    }

    private InputStream open(Uri uri) throws IOException {
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) return new URL(uri.toString()).openStream();
        if ("file".equals(scheme)) return new FileInputStream(uri.getPath());
        return context.getContentResolver().openInputStream(uri);
    }

    private class Fetch extends AbstractDataSource<CloseableReference<CloseableImage>> {
        void load(Uri uri) {
            try (InputStream in = open(uri)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) throw new IOException("not an image: " + uri);
                CloseableImage image = new CloseableStaticBitmap(bitmap, b -> { }, ImmutableQualityInfo.FULL_QUALITY, 0);
                setResult(CloseableReference.of(image), true);
            } catch (Exception e) {
                setFailure(e);
            }
        }

        /** Each caller gets its own reference to close, as Fresco's data sources give. */
        @Override
        public synchronized CloseableReference<CloseableImage> getResult() {
            return CloseableReference.cloneOrNull(super.getResult());
        }

        @Override
        protected void closeResult(CloseableReference<CloseableImage> result) {
            CloseableReference.closeSafely(result);
        }
    }
}
