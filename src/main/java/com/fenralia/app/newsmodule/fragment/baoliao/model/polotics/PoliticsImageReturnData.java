package com.fenralia.app.newsmodule.fragment.baoliao.model.polotics;

import java.util.List;

/**
 * Data of a politics image upload: the ids the server gave the stored images, in upload order.
 */
public class PoliticsImageReturnData {
    /**
     * One id per stored image; null when the answer carries none.
     */
    private List<String> returnIDs;

    public List<String> getReturnIDs() {
        return returnIDs;
    }

    public void setReturnIDs(List<String> returnIDs) {
        this.returnIDs = returnIDs;
    }
}
