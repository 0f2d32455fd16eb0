/*
 * Adapts PhotoViewAttacher for PictureView by skipping its scale-type handling for that class. For
 * a PictureView the attacher neither forces ScaleType.MATRIX nor throws when the scale type is
 * something else. Any other ImageView still gets MATRIX when attached and still causes an
 * exception if its scale type later changes away from MATRIX.
 */
package com.fenralia.app.newsmodule.view;

import android.widget.ImageView;

import com.fenralia.app.assembly.photoview.PhotoViewAttacher;

/**
 * 目前该类只用来与PictureView配合使用,其他不要使用
 */
public class PhotoViewAttacher4AppFactory extends PhotoViewAttacher {
    public PhotoViewAttacher4AppFactory(ImageView imageView) {
        super(imageView);
    }

    @Override
    protected void setImageViewScaleTypeMatrix(ImageView imageView) {
        /**
         * PictureView 要特殊处理
         */
        if (null != imageView && !(imageView instanceof PictureView)) {
            // ScaleType.MATRIX is used internally by the library.
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
        }
    }

    @Override
    protected void checkImageViewScaleType() {
        /**
         * PictureView 要进行特殊处理
         */
        ImageView imageView = getImageView();
        if (null != imageView && !(imageView instanceof PictureView)) {
            if (imageView.getScaleType() != ImageView.ScaleType.MATRIX) {
                throw new IllegalStateException("The ImageView's ScaleType has been changed since attaching a PhotoViewAttacher");
            }
        }
    }
}
