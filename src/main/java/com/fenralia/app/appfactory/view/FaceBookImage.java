package com.fenralia.app.appfactory.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * 用 Fresco 加载网络图片（启动页广告图），加载结果回调给 FaceBookImgLoadingListener
 */
public class FaceBookImage extends SimpleDraweeView {
    private FaceBookImgLoadingListener loadingListener;

    public FaceBookImage(Context context) {
        super(context);
    }

    public FaceBookImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FaceBookImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 图片渐显时长（毫秒）
     */
    public void setFadeDuration(int duration) {
        // The duration is applied through the drawee hierarchy, and it affects images set after
        // the call.
        getHierarchy().setFadeDuration(duration);
    }

    public void setLoadingListener(FaceBookImgLoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    /**
     * Each call builds a new controller and passes the current controller as the old one, so
     * Fresco can reuse it. Only the final image or a failure is reported; intermediate images
     * produce no callback.
     */
    public void load(String url) {
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(url)
                .setOldController(getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        // The listener is read when the callback fires, so a listener set after
                        // load() still receives the result. With no listener set, the result is
                        // dropped.
                        if (loadingListener != null) {
                            loadingListener.onComplete();
                        }
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        if (loadingListener != null) {
                            loadingListener.loadFailed();
                        }
                    }
                })
                .build();
        setController(controller);
    }
}
