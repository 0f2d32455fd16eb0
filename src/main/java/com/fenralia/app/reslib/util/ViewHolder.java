/*
 * Generic holder that pairs one adaptor object with one holder object through plain accessors;
 * both stay null until set.
 */
package com.fenralia.app.reslib.util;

public class ViewHolder<Adaptor, Holder> {

    protected Adaptor adaptor;
    protected Holder holder;
    public Adaptor getAdaptor() {
        return adaptor;
    }
    public void setAdaptor(Adaptor adaptor) {
        this.adaptor = adaptor;
    }
    public Holder getHolder() {
        return holder;
    }
    public void setHolder(Holder holder) {
        this.holder = holder;
    }
    
}
