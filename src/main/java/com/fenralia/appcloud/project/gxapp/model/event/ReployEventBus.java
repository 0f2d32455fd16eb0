/*
 * Event that carries one CommentBean to its receiver; the bean can be replaced after construction
 * through setBean.
 */
package com.fenralia.appcloud.project.gxapp.model.event;

import com.fenralia.appcloud.project.gxapp.model.beans.CommentBean;

public class ReployEventBus {

    private CommentBean bean;

    public ReployEventBus(CommentBean bean) {
        this.bean = bean;
    }

    public CommentBean getBean() {
        return bean;
    }

    public void setBean(CommentBean bean) {
        this.bean = bean;
    }
}
