package com.fenralia.app.newsmodule.microlive;

/**
 * Whole answer of the micro-live request: the state flag and the data block.
 */
public class MicroLiveDetailData {
    /**
     * Stays false when the answer has no state key.
     */
    private boolean state;
    /**
     * Null until set, so check it before reading.
     */
    private Data data;

    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
