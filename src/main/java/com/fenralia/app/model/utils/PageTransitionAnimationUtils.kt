/*
 * Plays a linear vertical grow-in on a view, taking scaleY from 0 to 1 over a shared duration, and
 * reports progress to the caller's listener.
 */
package com.fenralia.app.model.utils

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator

const val TYPE_PAGE_SCALE_Y = "page_scale_y"
/**
 * Milliseconds; read on each call, so changing it affects only later transitions.
 */
var animationLong: Long = 300

/**
 * 页面过度动画
 */
fun pageTransition(animationView:View,type:String,listener: Animator.AnimatorListener){
    val animation:ObjectAnimator
    if (type == TYPE_PAGE_SCALE_Y)
      animation = ObjectAnimator.ofFloat(animationView, "scaleY", 0f, 1f)
    else
         animation = ObjectAnimator.ofFloat(animationView, "scaleY", 0f, 1f)

    //动画时间
    animation.duration = animationLong
    animation.interpolator = LinearInterpolator()
    // Added before start() so the listener also receives onAnimationStart.
    animation.addListener(listener)

    animation.start()

}
