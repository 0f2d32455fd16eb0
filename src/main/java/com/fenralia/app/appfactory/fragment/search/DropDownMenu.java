/*
 * A vertical layout with a 40dp tab strip on top and a frame below. In that frame, the content, a
 * tap-to-close mask and the popup holder are stacked in that drawing order. setDropDownMenu must
 * be called once before any tab exists. It pairs tab i with popup child i, and switchMenu and
 * closeMenu depend on that pairing by index. currentTabPosition holds the index of the open tab,
 * or -1 when none is open.
 */
package com.fenralia.app.appfactory.fragment.search;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 下拉筛选菜单：顶部一排标签，点击标签在内容上方展开对应的菜单视图，再点或点遮罩收起
 */
public class DropDownMenu extends LinearLayout {
    private final LinearLayout tabMenuView;
    private final FrameLayout containerView;
    private final FrameLayout popupMenuViews;
    private final View maskView;
    /**
     * While this is -1, setTabText and closeMenu do nothing.
     */
    private int currentTabPosition = -1;
    /**
     * This color can be changed through setTextSelectedColor. The new color applies only to tabs
     * opened afterwards.
     */
    private int textSelectedColor = 0xff890c85;
    private final int textUnselectedColor = 0xff111111;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(Color.WHITE);
        // The 40dp height is converted to pixels for the screen's density, for example 120px at
        // density 3.
        int tabHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        addView(tabMenuView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tabHeight));
        containerView = new FrameLayout(context);
        addView(containerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        maskView = new View(context);
        maskView.setBackgroundColor(0x88888888);
        maskView.setVisibility(GONE);
        // A tap anywhere on the mask closes the open menu.
        maskView.setOnClickListener(v -> closeMenu());
        popupMenuViews = new FrameLayout(context);
        popupMenuViews.setVisibility(GONE);
    }

    /**
     * @param tabTexts    标签文字
     * @param popupViews  每个标签对应的菜单视图，数量与标签相同
     * @param contentView 内容视图（不能已有父布局）
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        for (int i = 0; i < tabTexts.size(); i++) {
            final TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setTextColor(textUnselectedColor);
            tab.setSingleLine(true);
            tab.setText(tabTexts.get(i));
            tab.setOnClickListener(v -> switchMenu(tab));
            // Each tab has zero width and weight 1, so all tabs share the strip width equally.
            tabMenuView.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // The explicit indexes 0, 1 and 2 fix the drawing order, so popups draw over the mask,
        // which draws over the content. The popup holder wraps its height, leaving the mask
        // visible below it.
        containerView.addView(contentView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        containerView.addView(maskView, 1, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        containerView.addView(popupMenuViews, 2, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // All popups start hidden; only the popup at the open tab's index is shown.
        for (View popupView : popupViews) {
            popupView.setVisibility(GONE);
            popupMenuViews.addView(popupView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setTextSelectedColor(int color) {
        textSelectedColor = color;
    }

    /**
     * 修改当前展开的标签的文字
     */
    public void setTabText(String text) {
        if (currentTabPosition != -1) {
            ((TextView) tabMenuView.getChildAt(currentTabPosition)).setText(text);
        }
    }

    public void closeMenu() {
        if (currentTabPosition != -1) {
            ((TextView) tabMenuView.getChildAt(currentTabPosition)).setTextColor(textUnselectedColor);
            // The open popup is hidden first, then its holder and the mask.
            popupMenuViews.getChildAt(currentTabPosition).setVisibility(GONE);
            popupMenuViews.setVisibility(GONE);
            maskView.setVisibility(GONE);
            currentTabPosition = -1;
        }
    }

    /**
     * Every tab is visited. The tapped tab toggles, and every other tab is reset. Example: with
     * tab 0 open, tapping tab 2 hides popup 0 at i=0, then shows popup 2 and sets the position to
     * 2 at i=2; the holder and the mask stay visible.
     */
    private void switchMenu(View target) {
        for (int i = 0; i < tabMenuView.getChildCount(); i++) {
            TextView tab = (TextView) tabMenuView.getChildAt(i);
            if (tab == target) {
                // Tapping the tab that is already open closes the menu. The remaining iterations
                // only re-reset tabs that are already unselected.
                if (currentTabPosition == i) {
                    closeMenu();
                } else {
                    popupMenuViews.setVisibility(VISIBLE);
                    maskView.setVisibility(VISIBLE);
                    popupMenuViews.getChildAt(i).setVisibility(VISIBLE);
                    tab.setTextColor(textSelectedColor);
                    currentTabPosition = i;
                }
            } else {
                tab.setTextColor(textUnselectedColor);
                popupMenuViews.getChildAt(i).setVisibility(GONE);
            }
        }
    }
}
