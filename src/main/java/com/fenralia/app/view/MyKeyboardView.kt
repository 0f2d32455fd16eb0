/*
 * Extends the platform KeyboardView by letting it draw all keys first and then painting over done,
 * delete, shift and the 201 and 202 keys with their own backgrounds and a centred label or icon.
 * One Paint and one Rect are reused for every key, so each branch sets what it reads before
 * drawing. Other keys keep the look the superclass gave them.
 */
package com.fenralia.app.view

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.inputmethodservice.Keyboard
import android.inputmethodservice.KeyboardView
import android.util.AttributeSet
import com.fenralia.app.reslib.R

/**
 * Requires an AttributeSet, so it is meant to be inflated from a layout.
 */
class MyKeyboardView(context: Context, attrs: AttributeSet) : KeyboardView(context, attrs) {

    private val paint = Paint()
    private val rect = Rect()

    private val deleteBitmap =
        BitmapFactory.decodeResource(context.resources, R.drawable.keyboard_delete)
    private val shiftBitmap =
        BitmapFactory.decodeResource(context.resources, R.drawable.shift)

    private val shiftBitmap1 =
        BitmapFactory.decodeResource(context.resources, R.drawable.shift_white)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With no keyboard attached only the superclass drawing remains.
        var keyboard = keyboard ?: return
        var keys = keyboard.keys
        if (keys != null && keys.size > 0) {
            for (key in keys) {
                // Rect set(left, top, right, bottom) shifted down by paddingTop; a key at x 0, y
                // 100, 200 by 120 with paddingTop 10 gives 0, 110, 200, 230.
                rect[key.x, key.y + paddingTop, key.x + key.width] = key.y + key.height + paddingTop
                // Only the first code of each key is compared, so every key must define at least
                // one code or the indexing throws.
                if (key.codes[0] == Keyboard.KEYCODE_DONE) {
                    val drawable = context.resources.getDrawable(R.drawable.keyboard_done_bg)
                    // Copying the key's drawable state lets the background show its pressed look.
                    drawable.state = key.currentDrawableState
                    drawable.setBounds(
                        key.x,
                        key.y + paddingTop,
                        key.x + key.width,
                        key.y + key.height + paddingTop
                    )
                    drawable.draw(canvas)
                    val fm = paint.fontMetricsInt
                    // Centres the text vertically: with top 110, bottom 230 and metrics top -50,
                    // bottom 13, the baseline is (340 + 37) / 2 = 188.
                    val baseline = (rect.bottom + rect.top - fm.bottom - fm.top) / 2
                    // These four settings are reapplied per key because the shared paint still
                    // carries whatever the previous key set.
                    paint.setTextAlign(Paint.Align.CENTER)
                    paint.setTextSize(48.0f)
                    paint.setColor(Color.WHITE)
                    paint.setFakeBoldText(true)
                    canvas.drawText(key.label.toString(), rect.centerX().toFloat(), baseline.toFloat(), paint)
                } else if (key.codes[0] == Keyboard.KEYCODE_DELETE) {
                    val drawable = context.resources.getDrawable(R.drawable.keyboard_delete_bg)

                    drawable.state = key.currentDrawableState
                    drawable.setBounds(
                        key.x,
                        key.y + paddingTop,
                        key.x + key.width,
                        key.y + key.height + paddingTop
                    )
                    drawable.draw(canvas)
                    // Centres the icon: a 60 pixel bitmap in a 200 pixel key gives an offset of 70
                    // from the left edge.
                    val x = (rect.right - rect.left - deleteBitmap.width) / 2
                    val y = (rect.bottom - rect.top - deleteBitmap.height) / 2
                    canvas.drawBitmap(
                        deleteBitmap,
                        (rect.left + x).toFloat(),
                        (rect.top + y).toFloat(),
                        paint
                    )
                } else if (key.codes[0] == 201 || key.codes[0] == 202) {
                    // Custom key codes drawn with their text label
                    val drawable = context.resources.getDrawable(R.drawable.keyboard_delete_bg)

                    drawable.state = key.currentDrawableState
                    drawable.setBounds(
                        key.x,
                        key.y + paddingTop,
                        key.x + key.width,
                        key.y + key.height + paddingTop
                    )
                    drawable.draw(canvas)
                    val fm = paint.fontMetricsInt
                    val baseline = (rect.bottom + rect.top - fm.bottom - fm.top) / 2
                    paint.setTextAlign(Paint.Align.CENTER)
                    paint.setTextSize(48.0f)
                    paint.setColor(Color.BLACK)
                    paint.setFakeBoldText(false)
                    canvas.drawText(key.label.toString(), rect.centerX().toFloat(), baseline.toFloat(), paint)
                } else if (key.codes[0] == Keyboard.KEYCODE_SHIFT) {
                    val drawable = context.resources.getDrawable(R.drawable.keyboard_delete_bg)

                    drawable.state = key.currentDrawableState
                    drawable.setBounds(
                        key.x,
                        key.y + paddingTop,
                        key.x + key.width,
                        key.y + key.height + paddingTop
                    )
                    drawable.draw(canvas)
                    // The icon is drawn the same way whatever the shift state.
                    val x = (rect.right - rect.left - shiftBitmap.width) / 2
                    val y = (rect.bottom - rect.top - shiftBitmap.height) / 2
                    canvas.drawBitmap(
                        shiftBitmap,
                        (rect.left + x).toFloat(),
                        (rect.top + y).toFloat(),
                        paint
                    )
                }
            }
        }
    }
}
