/*
 * Shows only a progress bar and a title with fixed texts. The library's ClassicsHeader also shows
 * a turning arrow and a last-update time, and it reads its styling from its XML attributes, which
 * this constructor passes on unread.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * Stand-in for SmartRefreshLayout 1.x's ClassicsHeader: a row with a progress spinner and a text
 * that tells the pull state (pull, release, refreshing, done or failed).
 */
public class ClassicsHeader extends LinearLayout implements RefreshHeader {
    protected final TextView mTitleText;
    protected final ProgressBar mProgressView;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        setMinimumHeight((int) (60 * getResources().getDisplayMetrics().density));
        mProgressView = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgressView.setVisibility(GONE);
        addView(mProgressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mTitleText = new TextView(context);
        mTitleText.setTextColor(Color.DKGRAY);
        mTitleText.setTextSize(15);
        mTitleText.setPadding((int) (10 * getResources().getDisplayMetrics().density), 0, 0, 0);
        mTitleText.setText("下拉刷新");
        addView(mTitleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    /** colors[0] is the background, colors[1] (or a readable default) the text. */
    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
            int text = colors.length > 1 ? colors[1]
                    : Color.luminance(colors[0]) < 0.5f ? Color.WHITE : Color.DKGRAY;
            mTitleText.setTextColor(text);
        }
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        mProgressView.setVisibility(VISIBLE);
    }

    /**
     * The library's ClassicsHeader also records the last-update time here when success is true;
     * this stub only sets the title and returns 500 ms.
     */
    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        mProgressView.setVisibility(GONE);
        mTitleText.setText(success ? "刷新完成" : "刷新失败");
        return 500;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mProgressView.setVisibility(GONE);
                mTitleText.setText("下拉刷新");
                break;
            case ReleaseToRefresh:
                mTitleText.setText("释放立即刷新");
                break;
            case ReleaseToTwoLevel:
                mTitleText.setText("释放进入二楼");
                break;
            case Refreshing:
            case RefreshReleased:
                mTitleText.setText("正在刷新...");
                break;
            default:
                break;
        }
    }
}
