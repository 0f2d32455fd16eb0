package com.scwang.smartrefresh.layout.constant;

/**
 * Stand-in for SmartRefreshLayout 1.x's RefreshState: the states a refresh layout passes through
 * while its header or footer is pulled, released, busy and finishing.
 */
public enum RefreshState {
    None(false, false),
    PullDownToRefresh(true, false), PullUpToLoad(false, true),
    PullDownCanceled(true, false), PullUpCanceled(false, true),
    ReleaseToRefresh(true, false), ReleaseToLoad(false, true), ReleaseToTwoLevel(true, false),
    RefreshReleased(true, false), LoadReleased(false, true), TwoLevelReleased(true, false),
    Refreshing(true, false), Loading(false, true), TwoLevel(true, false),
    RefreshFinish(true, false), LoadFinish(false, true), TwoLevelFinish(true, false);

    public final boolean isHeader;
    public final boolean isFooter;

    RefreshState(boolean header, boolean footer) {
        isHeader = header;
        isFooter = footer;
    }

    /** True while a refresh, a load or an open second floor holds the spinner. */
    public boolean isBusy() {
        return this == Refreshing || this == Loading || this == TwoLevel
                || this == RefreshReleased || this == LoadReleased || this == TwoLevelReleased
                || this == RefreshFinish || this == LoadFinish || this == TwoLevelFinish;
    }

    /** True for the states a finger drag moves between. */
    public boolean isDragging() {
        return this == PullDownToRefresh || this == PullUpToLoad || this == ReleaseToRefresh
                || this == ReleaseToLoad || this == ReleaseToTwoLevel;
    }
}
