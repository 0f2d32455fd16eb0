/*
 * Single callback that receives the URL string of a clicked ad.
 */
package com.fenralia.app.cloud.ijkplayersdk.video.inter;

public interface VideoAdOnClick {
    void onAdClick(String url);
}
