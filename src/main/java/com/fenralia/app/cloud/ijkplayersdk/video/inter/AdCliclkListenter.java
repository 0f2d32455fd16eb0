/*
 * Callback that receives a clicked ad's link, a video-ad flag and its AdItem.
 */
package com.fenralia.app.cloud.ijkplayersdk.video.inter;

import com.fenralia.app.cloud.ijkplayersdk.obj.AdItem;

public interface AdCliclkListenter {
    void OnAdCliclkListenter(String linkurl,boolean isvideo, AdItem item);
}
