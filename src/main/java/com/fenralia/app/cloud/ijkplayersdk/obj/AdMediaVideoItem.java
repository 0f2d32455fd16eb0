/*
 * Duration, title and ad flag of one playable video entry.
 */
package com.fenralia.app.cloud.ijkplayersdk.obj;

public interface AdMediaVideoItem {
    int getDuration();

    String getTitle();
    boolean getisAd();
}
