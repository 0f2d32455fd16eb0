/*
 * Slides its child view down and out of a CoordinatorLayout when nested content scrolls with a dy
 * above 20, and back up on any negative dy. onStartNestedScroll accepts only vertical scrolls and
 * measures the hide distance viewY; onNestedPreScroll picks hide or show. Both animate
 * translationY for 500 ms and hold isAnimate, so no second animation starts mid-flight, and a
 * cancelled animation starts the opposite one.
 */
package com.torvarex.answer.widget

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

class AnswerBehavior(context: Context, attrs: AttributeSet?) : CoordinatorLayout.Behavior<View>(context, attrs) {

    /**
     * True from an animation's start to its end; while it is true, onNestedPreScroll starts
     * neither hide nor show.
     */
    var isAnimate = false

    /**
     * 子view在y轴方向上隐藏时需要移动的偏移值 (父布局高度减去子view的y坐标)
     */

    var viewY = 0f
    private val INTERPOLATOR = FastOutSlowInInterpolator()


    /**
     * 只响应竖直方向的嵌套滑动
     * 子view可见且 viewY 尚未初始化时计算 viewY 的值
     */
    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        directTargetChild: View,
        target: View,
        nestedScrollAxes: Int,
        type: Int
    ): Boolean {
        if (child.visibility == View.VISIBLE) {
            // Computed only while viewY is still 0, so normally once per behavior instance; e.g.
            // parent height 1920 and child.y 1800 give 120, which moves the child's top to the
            // bottom edge.
            if (viewY == 0f)
                viewY = coordinatorLayout.measuredHeight - child.y
        }
        // Returning false for non-vertical scrolls means onNestedPreScroll is not called for them.
        return (nestedScrollAxes and View.SCROLL_AXIS_VERTICAL) != 0
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {

        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        Log.w("APPTAG", "onNestedPreScroll:" + dy);
        // A 20 px threshold ignores small downward jitter. Any upward movement shows the view
        // again.
        if (dy > 20 && !isAnimate && child.visibility == View.VISIBLE) {
            // hide runs only from VISIBLE and show only from INVISIBLE, the state hide leaves at
            // its end, so the two alternate.
            hide(child);
        } else if (dy < 0 && !isAnimate && child.visibility == View.INVISIBLE) {
            show(child);
        }
    }

    /**
     * 隐藏与显示的时候加个动画
     */
    internal fun hide(view: View) {
        val translationY = view.animate().translationY(viewY)
        val animator = translationY.setInterpolator(INTERPOLATOR).setDuration(500)
        animator.setListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                isAnimate = true
            }

            override fun onAnimationEnd(animator: Animator) {
                // The view stays VISIBLE while sliding and becomes INVISIBLE only here, which is
                // what later allows show to run.
                view.visibility = View.INVISIBLE
                isAnimate = false
            }

            override fun onAnimationCancel(animator: Animator) {
                show(view)
            }

            override fun onAnimationRepeat(animator: Animator) {

            }
        }).start()
    }

    private fun show(view: View) {
        val translationY = view.animate().translationY(0f)
        val animator = translationY.setInterpolator(INTERPOLATOR).setDuration(500)
        animator.setListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                view.visibility = View.VISIBLE
                isAnimate = true
            }

            override fun onAnimationEnd(animator: Animator) {
                isAnimate = false
            }

            override fun onAnimationCancel(animator: Animator) {
                hide(view)
            }

            override fun onAnimationRepeat(animator: Animator) {

            }
        }).start()
    }
}
