/*
 * RecyclerView that keeps horizontal drags from its parent. On each move it compares the
 * horizontal and vertical distance since the previous event. When the horizontal distance is
 * larger, it asks the parent not to intercept, so an enclosing ViewPager2 does not take the
 * gesture. tempX and tempY hold the last raw position and are reset on each down.
 */
package com.fenralia.app.newsmodule.utils

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

import kotlin.math.abs

class MyRecyclerView(context: Context, attrs: AttributeSet?) :
    RecyclerView(context, attrs) {
    var tempX = 0f
    var tempY = 0f

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_MOVE -> {
                //当手指横向拖动距离大于纵向时，禁止viewpager2剥夺该recycler的滑动事件
                //即当手指拖动该recycler时，禁止父布局拦截其事件。
                if (abs(ev.rawX - tempX) > abs(ev.rawY - tempY)) {
                    // For example, moving from (100,200) to (130,210) gives 30 > 10 and blocks
                    // interception; the request lasts until the framework clears it when the
                    // gesture ends.
                    parent.requestDisallowInterceptTouchEvent(true)
                }
                // Updated on every move, so each comparison covers only the latest step, not the
                // distance from the down point.
                tempX = ev.rawX
                tempY = ev.rawY
            }
            MotionEvent.ACTION_DOWN -> {
                //手指按下时，记录坐标位置
                tempX = ev.rawX
                tempY = ev.rawY
            }
        }
        // Events always reach RecyclerView normally; this class only changes whether the parent
        // may intercept.
        return super.dispatchTouchEvent(ev)
    }

}
