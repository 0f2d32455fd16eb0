/*
 * SmartRefreshLayout header built as a vertical LinearLayout, with an optional subclass layout on
 * top and a centred state TextView below it. The text follows the refresh state and ends on a done
 * or failed message. setPrimaryColors sets the background and, through a recursive walk, the
 * colour of every TextView inside, including those from the subclass layout.
 */
package com.fenralia.app.view.basicstyle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * The app's pull-to-refresh header: a line of text that follows the pull (pull, release,
 * refreshing, done). A subclass may show its own layout (getLayoutResID) above the text.
 */
public class BasicStyleHeader extends LinearLayout implements RefreshHeader {

    /**
     * Created in init after any subclass layout, so it sits below that layout.
     */
    protected TextView stateText;

    public BasicStyleHeader(Context context) {
        this(context, null);
    }

    public BasicStyleHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init runs from the constructor, so an overriding getLayoutResID or init runs before the
        // subclass's own field initialisers; getLayoutResID should therefore return a resource
        // constant, not a value held in a field.
        init(context);
    }

    /** A layout shown above the state text; 0 for none. */
    public int getLayoutResID() {
        return 0;
    }

    /**
     * Children are added in a fixed order, the subclass layout first and then the state text, with
     * 14 dp padding as in the footer.
     */
    protected void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int pad = (int) (14 * getResources().getDisplayMetrics().density);
        if (getLayoutResID() != 0) {
            LayoutInflater.from(context).inflate(getLayoutResID(), this, true);
        }
        stateText = new TextView(context);
        stateText.setGravity(Gravity.CENTER);
        stateText.setPadding(pad, pad, pad, pad);
        stateText.setText("下拉刷新");
        addView(stateText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setTextColor(int color) {
        setTextColor(this, color);
    }

    /**
     * Walks the view tree depth first: TextViews get the colour, other ViewGroups are searched in
     * turn, and any other view is skipped.
     */
    static void setTextColor(ViewGroup group, int color) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) ((TextView) child).setTextColor(color);
            else if (child instanceof ViewGroup) setTextColor((ViewGroup) child, color);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors != null && colors.length > 0) setBackgroundColor(colors[0]);
        // Index 1 goes through the recursive setTextColor above, so nested labels change colour
        // too.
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
        stateText.setText(success ? "刷新完成" : "刷新失败");
        // The layout waits 300 ms before closing the header, which keeps the done or failed text
        // visible for that long.
        return 300;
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
                stateText.setText("下拉刷新");
                break;
            case ReleaseToRefresh:
                stateText.setText("释放立即刷新");
                break;
            case Refreshing:
            case RefreshReleased:
                stateText.setText("正在刷新...");
                break;
            // Other states, such as the finish state, leave the text as onFinish set it.
            default:
                break;
        }
    }
}
