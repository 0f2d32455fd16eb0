/*
 * Holds a catalog list reply: the fields inherited from NewBaseBeen plus one returnData object,
 * shaped like the sample below, which is read and replaced through its getter and setter.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.model.add;

public class CatalogListBeen extends NewBaseBeen {

    /**
     * returnData : {"editorObject":{"setPage":"0","siteId":"47","catalogRootId":"15","catalogParentId":"22","description":"11","id":"25","itemType":"EditorObjectLog","kind":"recommend","keyWord":"1","titleIntact":"1","scrollPicture":"0","name":"1","readControl":"1","shared":"0","number":"2","contributionLastingTime":"1","contributionHourTime":"0","catalogType":"1"},"count":0,"limit":10,"items":1,"offset":0,"page":0,"pages":1,"list":[],"alliswell":true}
     */

    private CatalogReturnData returnData;

    /**
     * Returns the stored reference, which is null until set.
     */
    public CatalogReturnData getReturnData() {
        return returnData;
    }

    public void setReturnData(CatalogReturnData returnData) {
        this.returnData = returnData;
    }
}
