package com.zalsatia.photo.manager.interfaces;

/**
 * Called when the camera cell of a picker grid is tapped.
 */
public interface OpenCameraListener {
    /**
     * Takes no argument; the listener decides how the camera is opened.
     */
    void onCamera();
}
