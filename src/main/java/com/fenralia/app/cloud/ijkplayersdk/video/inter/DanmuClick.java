/*
 * Callbacks for sending text with color, size and position strings, or for cancelling.
 */
package com.fenralia.app.cloud.ijkplayersdk.video.inter;

public interface DanmuClick {
    void onSend(String text,String color,String size,String postion);
    void onCancel();
}
