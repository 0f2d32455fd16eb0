package com.scwang.smartrefresh.layout.constant;

/**
 * Stand-in for SmartRefreshLayout 1.x's SpinnerStyle: Translate headers and footers move in with
 * the content; FixedFront ones slide in over the content, which stays in place.
 */
public enum SpinnerStyle {
    /**
     * The library's enum also has Scale, FixedBehind and MatchLayout; this stub has only these
     * two.
     */
    Translate, FixedFront
}
