/*
 * Describes one advertisement: image or video, countdown, link, media URL, closability.
 */
package com.fenralia.app.cloud.ijkplayersdk.obj;

public interface AdItem {
    boolean getIsVideo();

    int getCountDown();

    String getLinkUrl();

    String getUrl();

    //true显示关闭按钮 false不显示
    boolean getCanClose();
}
