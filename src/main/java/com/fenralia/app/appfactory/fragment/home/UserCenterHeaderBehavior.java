/*
 * CoordinatorLayout behaviour that moves a header vertically according to how far a sibling
 * RecyclerView's top sits below the header's height.
 */
package com.fenralia.app.appfactory.fragment.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 用户中心header随着滑动隐藏显示
 */
public class UserCenterHeaderBehavior extends CoordinatorLayout.Behavior<View> {
    /**
     * The list's offset, measured on the first change; a value of zero means it has not been
     * measured yet.
     */
    private float deltaY;

    public UserCenterHeaderBehavior() {
    }

    public UserCenterHeaderBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof RecyclerView;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        if (deltaY == 0) {
            // For example, a list at y=600 with a header 200 tall gives deltaY = 400.
            deltaY = dependency.getY() - child.getHeight();
        }
        float dy = dependency.getY() - child.getHeight();
        if (dy<0) dy=0;
        // With deltaY 400 and a header 200 tall: list at y=600 gives -200, at y=400 gives -100,
        // and at or above y=200 the clamp gives 0.
        float translationY = -(dy / deltaY) * child.getHeight();
        child.setTranslationY(translationY);
        return true;
    }
}
