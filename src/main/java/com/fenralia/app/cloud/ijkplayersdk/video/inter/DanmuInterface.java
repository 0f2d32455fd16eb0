/*
 * Contract for setting up a view and its listeners, sending, reading the entered text, and
 * cancelling.
 */
package com.fenralia.app.cloud.ijkplayersdk.video.inter;

public interface DanmuInterface {
    void initView();
    void setListener();
    void sendDanmu();
    String  getEditText();
    void Cancel();
}
