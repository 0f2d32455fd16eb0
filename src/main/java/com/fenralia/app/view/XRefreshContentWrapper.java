/*
 * Content wrapper for XSmartRefreshLayout that, during a pull, can move one inner header or footer
 * view instead of moving the whole content. It reads the layout's state and footer height to
 * decide when the content must stay put.
 */
package com.fenralia.app.view;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.impl.RefreshContentWrapper;

public class XRefreshContentWrapper extends RefreshContentWrapper {
    XSmartRefreshLayout xSmartRefreshLayout;

    public  XRefreshContentWrapper(View content, XSmartRefreshLayout smartRefreshLayout) {
        super(content);
        xSmartRefreshLayout = smartRefreshLayout;
    }

    @Override
    public void moveSpinner(int spinner, int thisView, int fixedView) {
        boolean changed = false;
        // thisView and fixedView are view ids looked up inside the content, with -1 meaning none.
        if (thisView != -1) {
            View headerView = mOriginalContentView.findViewById(thisView);
            if (headerView != null) {
                // A downward pull shifts the found view by spinner; otherwise any leftover
                // positive offset is reset to 0.
                if (spinner > 0) {
                    headerView.setTranslationY(spinner);
                    changed = true;
                } else if (headerView.getTranslationY() > 0) {
                    headerView.setTranslationY(0);
                }
            }
        }
        if (fixedView != -1) {
            View footerView = mOriginalContentView.findViewById(fixedView);
            if (footerView != null) {
                // An upward pull shifts the found view by spinner, so -80 moves it 80 px up and
                // the content then stays at 0.
                if (spinner < 0) {
                    changed = true;
                    footerView.setTranslationY(spinner);
                } else if (footerView.getTranslationY() < 0) {
                    footerView.setTranslationY(0);
                }
            }
        }
        // With nothing moved, the content follows spinner, unless a pull-up load has already
        // pulled the footer its full height, in which case the content is pinned at 0.
        if (!changed) {
            if (
                    xSmartRefreshLayout.getState() == RefreshState.PullUpToLoad
                            &&
                            Math.abs(xSmartRefreshLayout.getRefreshFooter().getView().getTranslationY()) >= xSmartRefreshLayout.getFooterHeight()
            ) {
                mOriginalContentView.setTranslationY(0);
            } else {
                mOriginalContentView.setTranslationY(spinner);
            }
        } else {
            mOriginalContentView.setTranslationY(0);
        }
        // Fixed header and footer take only the positive or the negative part of spinner.
        if (mFixedHeader != null) {
            mFixedHeader.setTranslationY(Math.max(0, spinner));
        }
        if (mFixedFooter != null) {
            mFixedFooter.setTranslationY(Math.min(0, spinner));
        }
    }
}
