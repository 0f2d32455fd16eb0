/*
 * Holds an image submission reply: the BaseBeen fields plus a list of ImageReturnData entries,
 * null until set.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.model.add;

import java.util.List;

public class SubmitImageReturnData extends BaseBeen {

    private List<ImageReturnData> data;

    public List<ImageReturnData> getData() {
        return data;
    }

    public void setData(List<ImageReturnData> data) {
        this.data = data;
    }

}
