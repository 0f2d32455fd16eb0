/*
 * Single share callback that takes one boolean flag named isscreen.
 */
package com.fenralia.app.cloud.ijkplayersdk.video.inter;

public interface ShareListener {
    void share(boolean isscreen);
}
