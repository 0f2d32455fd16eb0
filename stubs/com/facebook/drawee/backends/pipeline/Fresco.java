/*
 * Stand-in for Fresco 2.5's entry point (com.facebook.fresco:fresco is served, but its image pipeline runs on the
 * native "imagepipeline" library, which cannot load on the JVM, so this class replaces the served one; see the README):
 * initialize sets up the ImagePipeline stand-in, through which the controllers its builders make load the images of the
 * drawee views (SimpleDraweeView).
 */
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipeline;

public class Fresco {
    private static Context context;
    private static ImagePipeline imagePipeline;

    public static void initialize(Context context) {
        Fresco.context = context.getApplicationContext();
        imagePipeline = new ImagePipeline(Fresco.context);
    }

    public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
        return new PipelineDraweeControllerBuilder(context, imagePipeline);
    }

    public static ImagePipeline getImagePipeline() {
        return imagePipeline;
    }
}
