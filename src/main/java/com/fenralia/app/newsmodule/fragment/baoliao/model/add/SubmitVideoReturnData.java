package com.fenralia.app.newsmodule.fragment.baoliao.model.add;

import java.util.List;

/**
 * Answer of a video upload to the media server: a success flag and the stored videos.
 */
public class SubmitVideoReturnData {
    /**
     * Read data only when this is true; an unset list is null.
     */
    private boolean state;
    private List<VideoReturnData> data;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public List<VideoReturnData> getData() {
        return data;
    }

    public void setData(List<VideoReturnData> data) {
        this.data = data;
    }
}
