/*
 * Extends the library's two-level header so that entering the second floor also changes the
 * wrapped inner header's views. State changes go to the inner header first. Releasing into the
 * second floor then fades its basicStyleHeaderLayer, clears the layout background and shows
 * secondFloorIconLayer, and finishing the second floor reverses this. SecondFloorHeader is an
 * inner header whose layout holds both ids.
 */
package com.fenralia.app.view.twolevel;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.fenralia.app.reslib.R;
import com.fenralia.app.view.basicstyle.BasicStyleHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.TwoLevelHeader;

public class XTwoLevelHeader extends TwoLevelHeader {
    public XTwoLevelHeader(Context context) {
        super(context);
    }

    /**
     * 下拉到二楼时使用的刷新头部
     */
    public static class SecondFloorHeader extends BasicStyleHeader{
        public SecondFloorHeader(Context context) {
            super(context);
        }
        @Override
        protected void init(Context context) {
            super.init(context);
            setBackgroundColor(Color.TRANSPARENT);
            // This white layer is what fades out on TwoLevelReleased, and the transparent root
            // then lets the second floor show through.
            findViewById(R.id.basicStyleHeaderLayer).setBackgroundColor(Color.WHITE);
        }

        @Override
        public int getLayoutResID() {
            return R.layout._secondfloorheader;
        }
    }

    public XTwoLevelHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    protected void moveSpinner(int spinner) {
        super.moveSpinner(spinner);
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // With no inner header nothing happens, and the second floor is not started either.
        RefreshInternal refreshHeader = mRefreshHeader;
        if (refreshHeader != null) {
            refreshHeader.onStateChanged(refreshLayout, oldState, newState);
            View headerView = refreshHeader.getView();
            switch (newState) {
                case TwoLevelReleased:
                    if(headerView != this) {
                        // The fade takes half the floor duration, so 1000 ms gives 500 ms. It is
                        // skipped when the inner header is this view, because only the inner
                        // layout is expected to hold these ids.
                        headerView.findViewById(R.id.basicStyleHeaderLayer).animate().alpha(0).setDuration(mFloorDuration / 2);
                        if(refreshLayout instanceof SmartRefreshLayout){
                            ((SmartRefreshLayout)refreshLayout).setBackgroundColor(0);
                        }
                        headerView.findViewById(R.id.secondFloorIconLayer).setVisibility(VISIBLE);
                    }
                    if (mRefreshKernel != null) {
                        // A null listener starts the second floor unconditionally; otherwise the
                        // listener's return value decides.
                        mRefreshKernel.startTwoLevel(mTwoLevelListener == null || mTwoLevelListener.onTwoLevel(refreshLayout));
                    }
                    break;
                case PullDownToRefresh:
                    // Restores a header left fully transparent, so that a new pull shows it again.
                    if(headerView.getAlpha() == 0 && headerView != this) {
                        headerView.setAlpha(1);
                    }
                    break;
                case TwoLevelFinish:
                    if(headerView != this) {
                        headerView.findViewById(R.id.basicStyleHeaderLayer).animate().alpha(1f).setDuration(mFloorDuration / 2);
                        headerView.findViewById(R.id.secondFloorIconLayer).setVisibility(GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
