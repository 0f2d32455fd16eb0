/*
 * Stand-in for Fresco 2.5's PipelineDraweeControllerBuilder (replaces the served class, whose controller runs the native
 * pipeline; see Fresco): builds controllers for the served drawee views that show the bitmap the ImagePipeline stand-in
 * decodes. The served AbstractDraweeController does the rest: it requests the image when its view is shown, sets it in
 * the view's hierarchy and calls the controller listeners.
 */
package com.facebook.drawee.backends.pipeline;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.internal.Supplier;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.components.DeferredReleaser;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;

import java.util.Collections;
import java.util.Map;

public class PipelineDraweeControllerBuilder extends AbstractDraweeControllerBuilder<PipelineDraweeControllerBuilder,
        ImageRequest, CloseableReference<CloseableImage>, ImageInfo> {
    private final ImagePipeline imagePipeline;

    PipelineDraweeControllerBuilder(Context context, ImagePipeline imagePipeline) {
        super(context, Collections.emptySet(), Collections.emptySet());
        this.imagePipeline = imagePipeline;
    }

    @Override
    public PipelineDraweeControllerBuilder setUri(Uri uri) {
        return setImageRequest(uri == null ? null : ImageRequest.fromUri(uri));
    }

    @Override
    public PipelineDraweeControllerBuilder setUri(String uri) {
        return setUri(uri == null || uri.isEmpty() ? null : Uri.parse(uri));
    }

    @Override
    protected AbstractDraweeController obtainController() {
        // This always makes a new controller. The library reuses the builder's old controller
        // (setOldController) when that is a pipeline controller.
        String id = generateUniqueControllerId();
        Controller controller = new Controller(getContext().getResources(), id, getCallerContext());
        controller.images = obtainDataSourceSupplier(controller, id);
        return controller;
    }

    @Override
    protected DataSource<CloseableReference<CloseableImage>> getDataSourceForRequest(DraweeController controller,
            String controllerId, ImageRequest request, Object callerContext, CacheLevel cacheLevel) {
        // cacheLevel is ignored, so every request fetches and decodes again, where the library may
        // answer from its caches.
        return imagePipeline.fetchDecodedImage(request, callerContext);
    }

    private static class Controller extends AbstractDraweeController<CloseableReference<CloseableImage>, ImageInfo> {
        private final Resources resources;
        Supplier<DataSource<CloseableReference<CloseableImage>>> images;

        Controller(Resources resources, String id, Object callerContext) {
            super(DeferredReleaser.getInstance(), UiThreadImmediateExecutorService.getInstance(), id, callerContext);
            this.resources = resources;
        }

        @Override
        protected DataSource<CloseableReference<CloseableImage>> getDataSource() {
            return images.get();
        }

        @Override
        protected Drawable createDrawable(CloseableReference<CloseableImage> image) {
            return new BitmapDrawable(resources, ((CloseableStaticBitmap) image.get()).getUnderlyingBitmap());
        }

        @Override
        protected ImageInfo getImageInfo(CloseableReference<CloseableImage> image) {
            return image.get();
        }

        @Override
        protected void releaseImage(CloseableReference<CloseableImage> image) {
            CloseableReference.closeSafely(image);
        }

        /**
         * This is empty, unlike the library's version, which drops the caches of
         * DrawableWithCaches drawables.
         */
        @Override
        protected void releaseDrawable(Drawable drawable) {
        }

        @Override
        public boolean isSameImageRequest(DraweeController other) {
            // The library compares the two controllers' cache keys here, not their identity.
            return other == this;
        }

        @Override
        public Map<String, Object> obtainExtrasFromImage(ImageInfo info) {
            return info == null ? null : info.getExtras();
        }
    }
}
