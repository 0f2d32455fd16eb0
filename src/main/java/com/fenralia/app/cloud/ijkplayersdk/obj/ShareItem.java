/*
 * One share option: a title and an int image id.
 */
package com.fenralia.app.cloud.ijkplayersdk.obj;

public interface ShareItem {
    String getTitle();
    int getImgId();
}
