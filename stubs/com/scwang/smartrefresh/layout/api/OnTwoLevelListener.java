package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout 1.x's OnTwoLevelListener: asked whether the second floor may
 * open once a TwoLevelHeader is released past its floor rate.
 */
public interface OnTwoLevelListener {
    boolean onTwoLevel(RefreshLayout refreshLayout);
}
