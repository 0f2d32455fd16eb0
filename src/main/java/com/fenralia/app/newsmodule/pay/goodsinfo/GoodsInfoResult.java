package com.fenralia.app.newsmodule.pay.goodsinfo;

/**
 * Answer of the coin-charge goods request; its data holds the goods list.
 */
public class GoodsInfoResult {
    /**
     * Null when the answer has no data block.
     */
    private Data data;
    public void setData(Data data) {
         this.data = data;
     }
     public Data getData() {
         return data;
     }

}
