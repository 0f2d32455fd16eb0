/*
 * Ad playback callbacks for info, error, prepared and completion, each flagged as video or not,
 * plus a full-screen flag.
 */
package com.fenralia.app.cloud.ijkplayersdk.video.inter;

public interface VideoAdListenter {
    void onAdInfo(boolean isvideo,int what, int extra);
    void onAdonError(boolean isvideo,int what, int extra);
    void onAdPrepared(boolean isvideo);
    void onAdCompletion(boolean isvideo);
    void onFull(boolean isvideofull);
}
