/*
 * Groups one good's attributes: a platform-split Price, an int timeout, a count kept as text, and
 * a Render_info.
 */
package com.fenralia.app.newsmodule.pay.goodsinfo;

public class Goods_attr_info {
    private Price price;

    public void setPrice(Price price) {
        this.price = price;
    }

    public Price getPrice() {
        return price;
    }

    /**
     * An int, so it reads 0 when never set, while Render_info's timeout is a String that reads
     * null.
     */
    private int timeout;

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getTimeout() {
        return timeout;
    }

    /**
     * Text rather than a number, so no arithmetic happens here.
     */
    private String count;

    public void setCount(String count) {
        this.count = count;
    }

    public String getCount() {
        return count;
    }

    private Render_info render_info;

    public void setRender_info(Render_info render_info) {
        this.render_info = render_info;
    }

    public Render_info getRender_info() {
        return render_info;
    }

}
