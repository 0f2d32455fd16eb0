package com.lanmelor.event;

/**
 * 自媒体页面的生命周期：1 暂停，2 恢复
 */
public class ZiMeitOwnerLifeCycle {
    private int flag;

    public ZiMeitOwnerLifeCycle(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }
}
