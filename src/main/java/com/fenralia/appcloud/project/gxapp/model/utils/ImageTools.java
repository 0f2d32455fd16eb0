package com.fenralia.appcloud.project.gxapp.model.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.widget.ImageView;

import org.xutils.image.ImageOptions;
import org.xutils.x;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Image loading options of the gxapp screens (the default image shows while loading and on
 * failure), video thumbnails and image compression.
 */
public class ImageTools {

    /**
     * 10 is the radius handed to xutils' setRadius for the rounded options.
     */
    private static final int ROUND_RADIUS = 10;

    /**
     * The same drawable shows while loading and on failure.
     */
    private static ImageOptions.Builder builder(int defaultImg) {
        return new ImageOptions.Builder()
                .setLoadingDrawableId(defaultImg)
                .setFailureDrawableId(defaultImg)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    public static ImageOptions getRoundedOptions(int defaultImg) {
        return builder(defaultImg).setRadius(ROUND_RADIUS).build();
    }

    public static ImageOptions getCircularOptions(int defaultImg) {
        return builder(defaultImg).setCircular(true).build();
    }

    public static ImageOptions getNotCircularOptions(int defaultImg) {
        return builder(defaultImg).build();
    }

    /**
     * Shows the image at url in imageView, uncut.
     */
    public static void getNotCircularOptions(String url, ImageView imageView, int defaultImg) {
        x.image().bind(imageView, url, getNotCircularOptions(defaultImg));
    }

    /**
     * Shows the image at url in imageView, cut to a circle.
     */
    public static void displayCircleImage(String url, ImageView imageView, int defaultImg) {
        x.image().bind(imageView, url, getCircularOptions(defaultImg));
    }

    /**
     * Shows the first frame of the local video at path.
     */
    public static void thumbImages(Context context, String path, ImageView imageView) {
        // createVideoThumbnail returns null when no frame can be read. The view then keeps
        // whatever it showed before.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * Writes the image at imgPath as a JPEG of the given quality beside it and returns the new
     * file's path, or imgPath itself when the image cannot be read or written.
     */
    public static String compressImage(String imgPath, int quality) {
        // decodeFile returns null for a missing or undecodable file, and the original path is
        // returned unchanged.
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
        if (bitmap == null) {
            return imgPath;
        }
        File source = new File(imgPath);
        String name = source.getName();
        // dot > 0 keeps a leading dot as part of the name. "a.png" becomes "a_compress.jpg", and
        // "photo" becomes "photo_compress.jpg".
        int dot = name.lastIndexOf('.');
        // An existing target is overwritten. Compressing "x_compress.jpg" again writes over the
        // source itself.
        File target = new File(source.getParentFile(), (dot > 0 ? name.substring(0, dot) : name) + "_compress.jpg");
        try (OutputStream out = new FileOutputStream(target)) {
            // quality follows Bitmap.compress, from 0 to 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            return target.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return imgPath;
        } finally {
            // The bitmap is recycled on both the success and the failure path.
            bitmap.recycle();
        }
    }
}
