/*
 * Holds a politics image upload reply: the BaseBeen fields plus one PoliticsImageReturnData object
 * with the image's size, type, name and id, as the sample comment shows; it is null until set.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.model.polotics;

import com.fenralia.app.newsmodule.fragment.baoliao.model.add.BaseBeen;

public class PoliticsSubmitImageReturnData extends BaseBeen {

    /**
     * data : {"height":600,"type":"jpg","width":600,"name":"100605","id":"7580b40ab4ac03fdfa7ba56808d951c6"}
     */

    private PoliticsImageReturnData data;

    public PoliticsImageReturnData getData() {
        return data;
    }

    public void setData(PoliticsImageReturnData data) {
        this.data = data;
    }

}
