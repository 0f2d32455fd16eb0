/*
 * Pairs a Price with a Vip_price. Price in turn holds an Ios, so the chain Price, Ios, Price can
 * nest.
 */
package com.fenralia.app.newsmodule.pay.goodsinfo;

public class Ios {
    private Price price;
    public void setPrice(Price price) {
         this.price = price;
     }
     public Price getPrice() {
         return price;
     }

    private Vip_price vip_price;
    public void setVip_price(Vip_price vip_price) {
         this.vip_price = vip_price;
     }
     public Vip_price getVip_price() {
         return vip_price;
     }

}
