package com.fenralia.app.newsmodule.pay.goodsinfo;

/**
 * Android branch of a Price: the normal price and the VIP price, as text.
 */
public class Android {
    /**
     * Both prices are text and null when missing; parse them before comparing.
     */
    private String price;
    public void setPrice(String price) {
         this.price = price;
     }
     public String getPrice() {
         return price;
     }

    private String vip_price;
    public void setVip_price(String vip_price) {
         this.vip_price = vip_price;
     }
     public String getVip_price() {
         return vip_price;
     }

}
