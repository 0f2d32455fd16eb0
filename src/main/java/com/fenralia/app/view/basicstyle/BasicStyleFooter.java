/*
 * SmartRefreshLayout footer drawn as a single centred TextView whose text follows the load state.
 * The noMoreData flag, set through setNoMoreData, pins the no-more message and makes the state
 * callbacks leave the text alone. setPrimaryColors supplies the colours.
 */
package com.fenralia.app.view.basicstyle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * The app's load-more footer: a line of text (pull up, loading, no more data).
 */
public class BasicStyleFooter extends TextView implements RefreshFooter {

    private boolean noMoreData;

    public BasicStyleFooter(Context context) {
        this(context, null);
    }

    public BasicStyleFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 14 dp is converted to pixels with the screen density; at density 3 that is 42 px on
        // every side.
        int pad = (int) (14 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setGravity(Gravity.CENTER);
        setText("上拉加载更多");
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        setText(noMoreData ? "没有更多了" : "上拉加载更多");
        // Returning true tells the layout that this footer handles the no-more-data state itself.
        return true;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // The footer moves along with the content as it is pulled.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        // The first colour is the background and the second the text; a null or shorter array
        // leaves the rest unchanged.
        if (colors != null && colors.length > 0) setBackgroundColor(colors[0]);
        if (colors != null && colors.length > 1) setTextColor(colors[1]);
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
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        if (!noMoreData) setText("上拉加载更多");
        // A delay of zero ms lets the layout close the footer at once, with no finishing message
        // held on screen.
        return 0;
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
        // While no more data is set, state changes keep the no-more text.
        if (noMoreData) return;
        if (newState == RefreshState.Loading || newState == RefreshState.LoadReleased) {
            setText("正在加载...");
        } else if (newState == RefreshState.ReleaseToLoad) {
            setText("释放立即加载");
        } else if (newState == RefreshState.PullUpToLoad || newState == RefreshState.None) {
            setText("上拉加载更多");
        }
    }
}
