/*
 * Holds one Android and one Ios entry, either of which may be null. Nesting ends only where a
 * field is left unset.
 */
package com.fenralia.app.newsmodule.pay.goodsinfo;

public class Price {
    private Android android;
    public void setAndroid(Android android) {
         this.android = android;
     }
     public Android getAndroid() {
         return android;
     }

    private Ios ios;
    public void setIos(Ios ios) {
         this.ios = ios;
     }
     public Ios getIos() {
         return ios;
     }

}
