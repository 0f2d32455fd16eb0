/*
 * Model of a goods list from the pay service: a meta list of goods, each with an attribute block
 * holding a price per platform. Any level can be null when its key is absent, so reading a good's
 * Android price walks goods_attr_info, then price, then android, with a null check at each step.
 */
package com.fenralia.app.newsmodule.pay;

import java.util.List;

/**
 * Goods list of the pay service ("data" of the VIP goods answer): VIP plans, or tip amounts when
 * asked with a cps id.
 */
public class VipGoods {
    private List<VipGood> meta;

    public List<VipGood> getMeta() {
        return meta;
    }

    public void setMeta(List<VipGood> meta) {
        this.meta = meta;
    }

    /**
     * One purchasable good. Its ids, name and description are kept as text, exactly as received.
     */
    public static class VipGood {
        private String goods_id;
        private String spu_id;
        private String goods_name;
        private String goods_desc;
        private GoodsAttrInfo goods_attr_info;

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getSpu_id() {
            return spu_id;
        }

        public void setSpu_id(String spu_id) {
            this.spu_id = spu_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_desc() {
            return goods_desc;
        }

        public void setGoods_desc(String goods_desc) {
            this.goods_desc = goods_desc;
        }

        public GoodsAttrInfo getGoods_attr_info() {
            return goods_attr_info;
        }

        public void setGoods_attr_info(GoodsAttrInfo goods_attr_info) {
            this.goods_attr_info = goods_attr_info;
        }
    }

    /**
     * Attribute block of a good; only its price is modelled.
     */
    public static class GoodsAttrInfo {
        private Price price;

        public Price getPrice() {
            return price;
        }

        public void setPrice(Price price) {
            this.price = price;
        }
    }

    /**
     * Price per platform, as text.
     */
    public static class Price {
        /**
         * Only the Android price is modelled. It stays text, so it must be parsed before any
         * arithmetic.
         */
        private String android;

        public String getAndroid() {
            return android;
        }

        public void setAndroid(String android) {
            this.android = android;
        }
    }
}
