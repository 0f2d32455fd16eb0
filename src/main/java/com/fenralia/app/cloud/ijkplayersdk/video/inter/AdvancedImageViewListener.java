/*
 * Single callback that receives a link string when an image view is clicked.
 */
package com.fenralia.app.cloud.ijkplayersdk.video.inter;

public interface AdvancedImageViewListener {
    void AdvancedImageViewonClick(String linkurl);
}
