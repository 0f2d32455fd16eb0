package com.fenralia.app.newsmodule.pay.goodsinfo;

/**
 * VIP price block of a platform branch; no field of it is read.
 */
public class Vip_price {
}
