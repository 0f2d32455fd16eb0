package com.fenralia.app.newsmodule.pay;

import com.alibaba.fastjson.JSON;

/**
 * The pay service's answer on whether the user may open a paid item: status is true only when the
 * server says the user has access (bought, or covered by membership); anything missing reads as no
 * access. The goods' Android prices and the raw answer are kept beside it.
 */
public class GoodsInfo {
    private boolean status;
    /**
     * Null when the answer has no goods; both prices are text.
     */
    private Goods goods;
    /**
     * Set only by getGoodsInfo, after parsing.
     */
    private String originData;

    /**
     * Never returns null. Bad, empty or null JSON gives an instance with status false and goods
     * null, so access is denied by default.
     */
    public static GoodsInfo getGoodsInfo(String json) {
        GoodsInfo info = null;
        try {
            info = JSON.parseObject(json, GoodsInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (info == null) {
            info = new GoodsInfo();
        }
        // The raw text is kept even when parsing failed.
        info.originData = json;
        return info;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public Goods getGoods() {
        return goods;
    }

    public void setGoods(Goods goods) {
        this.goods = goods;
    }

    public String getOriginData() {
        return originData;
    }

    public static class Goods {
        private Price android;

        public Price getAndroid() {
            return android;
        }

        public void setAndroid(Price android) {
            this.android = android;
        }
    }

    public static class Price {
        private String price;
        private String vip_price;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getVip_price() {
            return vip_price;
        }

        public void setVip_price(String vip_price) {
            this.vip_price = vip_price;
        }
    }
}
