/*
 * Works only through a global layout listener on the activity's first content child. On each
 * layout it compares the bottom of the visible window frame with the root view's height. When the
 * keyboard covers more than a quarter of that height, it sets the child's height to the visible
 * bottom; otherwise it restores MATCH_PARENT. The instance lives on only through the listener it
 * registers.
 */
package com.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 全屏（内容画到状态栏下）的页面里 adjustResize 不起作用：软键盘弹出时把内容区的高度
 * 缩到键盘上方的可见区域，收起时恢复，输入框就不会被键盘挡住。
 */
public class SoftHideKeyBoardUtil {

    private final View childOfContent;
    private final ViewGroup.LayoutParams layoutParams;
    private int usableHeightPrevious;
    private int fullHeight;

    /**
     * Call this after setContentView, since the constructor takes the content frame's first child.
     */
    public static void assistActivity(Activity activity) {
        new SoftHideKeyBoardUtil(activity);
    }

    private SoftHideKeyBoardUtil(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        childOfContent = content.getChildAt(0);
        layoutParams = childOfContent.getLayoutParams();
        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
    }

    private void possiblyResizeChildOfContent() {
        Rect visible = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(visible);
        // The visible bottom is used as the usable height, so the area above the frame's top still
        // counts toward the child's height.
        int usableHeight = visible.bottom;
        // Nothing is done while the visible bottom is unchanged since the last pass, which also
        // stops the requestLayout below from triggering itself again.
        if (usableHeight == usableHeightPrevious) return;
        // The root height is read once, at the first changed layout. For example, with a root of
        // 2000 px and a visible bottom of 1200, 800 > 500, so the child is set to 1200 px.
        if (fullHeight == 0) fullHeight = childOfContent.getRootView().getHeight();
        // More than a quarter of the screen hidden counts as the keyboard being up.
        boolean keyboardShown = fullHeight - usableHeight > fullHeight / 4;
        layoutParams.height = keyboardShown ? usableHeight : ViewGroup.LayoutParams.MATCH_PARENT;
        childOfContent.requestLayout();
        usableHeightPrevious = usableHeight;
    }
}
