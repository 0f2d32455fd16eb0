/*
 * Shared constants: live-state codes zero to three, and one string status.
 */
package com.fenralia.app.newsmodule.activity.microlive.x

const val STATE_PRE = 0
const val STATE_ING = 1
const val STATE_OVER = 2
const val STATE_LOOK_BACK = 3

//图形直播 js 传递的status
const val TYPE_IMG = "1"
