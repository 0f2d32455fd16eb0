package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Stand-in for SmartRefreshLayout 1.x's RefreshKernel: the handle headers and footers get to
 * drive their layout's state and spinner.
 */
public interface RefreshKernel {
    RefreshLayout getRefreshLayout();

    RefreshContent getRefreshContent();

    RefreshKernel setState(RefreshState state);

    /** Moves the header or footer in by spinner pixels (positive: header, negative: footer). */
    RefreshKernel moveSpinner(int spinner, boolean isDragging);

    /** Opens the second floor (animating to the full height) or, when open is false, closes. */
    RefreshKernel startTwoLevel(boolean open);

    /** Closes an open second floor. */
    RefreshKernel finishTwoLevel();
}
