package com.fenralia.app.appfactory.view;

/**
 * FaceBookImage 图片加载结果回调
 */
public interface FaceBookImgLoadingListener {
    /** 图片加载完成并已显示 */
    void onComplete();

    /** 图片加载失败 */
    void loadFailed();
}
