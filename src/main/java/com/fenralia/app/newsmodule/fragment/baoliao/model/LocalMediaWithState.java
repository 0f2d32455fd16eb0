/*
 * Wraps a picked LocalMedia with a boolean state, which the constructor sets to false, and an
 * integer progress starting at 0; state and progress change through setters, while the media
 * reference has no setter and stays fixed after construction.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.model;

import com.luck.picture.lib.entity.LocalMedia;

public class LocalMediaWithState {

    private boolean state;

    private LocalMedia localMedia;

    private int progress;


    public LocalMediaWithState(LocalMedia localMedia) {
        this.localMedia = localMedia;
        this.state = false;

    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public LocalMedia getLocalMedia() {
        return localMedia;
    }


    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
