/*
 * Callback fired when an ad finishes, telling whether it was the last queued ad and whether it
 * played at the start or the end.
 */
package com.fenralia.app.cloud.ijkplayers.listener;

public interface AdPlayListener {
    void adComplete(boolean isLastAdQueue, ADType type);

    enum ADType{
       START_AD, END_AD
    }
}
