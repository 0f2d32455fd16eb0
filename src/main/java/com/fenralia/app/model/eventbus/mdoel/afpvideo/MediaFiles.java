/*
 * Wraps exactly one MediaFile rather than a list of them.
 */
package com.fenralia.app.model.eventbus.mdoel.afpvideo;

public class MediaFiles {
    private MediaFile MediaFile;

    public MediaFile getMediaFile() {
        return MediaFile;
    }

    public void setMediaFile(MediaFile mediaFile) {
        MediaFile = mediaFile;
    }

}
