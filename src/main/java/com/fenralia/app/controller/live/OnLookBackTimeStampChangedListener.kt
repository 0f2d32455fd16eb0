/*
 * Callback receiving a look-back time in epoch milliseconds, compared against now.
 */
package com.fenralia.app.controller.live

interface OnLookBackTimeStampChangedListener {
    fun onLookBackTimeStampChanged(stamp: Long);
}
