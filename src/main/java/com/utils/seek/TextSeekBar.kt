/*
 * Seek bar that paints a time label such as "01:05/03:20", which moves with the progress, and that
 * can refuse touch input. The constructor applies the device-default horizontal progress style,
 * the custom track and thumb drawables, and horizontal padding. The label is set through
 * updateText or initTextProgress. onDraw places it at the progress-proportional x position,
 * centred within a span of offset.
 */
package com.utils.seek

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat

import com.fenralia.app.newsmodule.R
import java.util.Locale

class TextSeekBar : AppCompatSeekBar {
    var offset: Float = resources.getDimension(R.dimen.dimen78)
    val paint: Paint = Paint();
    var text: String? = "00:00/00:00";
    var enableDrag: Boolean = true;

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, android.R.style.Widget_DeviceDefault_ProgressBar_Horizontal) {
        paint.isDither = true;
        paint.isAntiAlias = true
        paint.textSize = resources.getDimension(R.dimen.dimen12)
        paint.color = Color.WHITE
        paint.style = Paint.Style.FILL

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setProgressDrawableTiled(ContextCompat.getDrawable(context, R.drawable.text_seek_bar_bg))
        }

        thumb = ContextCompat.getDrawable(context, R.drawable.text_seek_bar_thumb)

        val padding = resources.getDimensionPixelSize(R.dimen.dimen38)
        setPadding(padding, 0, padding, 0)

        postInvalidate()
    }

    fun updateText(text: String?) {
        // The all-zero placeholder is ignored, so the label keeps its previous value.
        if (text == "00:00/00:00")
            return;

        this.text = text
        // The redraw is requested only in the same cases where onDraw will draw text.
        if (!text.isNullOrEmpty() && max != 0)
            postInvalidate()
    }

    /**
     * Sets the label from the current progress and max, both in seconds, as "mm:ss/mm:ss".
     */
    fun initTextProgress() {
        updateText(timeText(progress) + "/" + timeText(max))
    }

    /**
     * 125 gives "02:05"; minutes are not capped, so 3725 gives "62:05".
     */
    private fun timeText(seconds: Int): String =
        String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60)

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (!enableDrag)
            // Returning false consumes nothing, so the thumb cannot be dragged.
            return false;

        return super.onTouchEvent(event)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        Log.e("TextSeekBar",text)

        if (text.isNullOrEmpty()) return
        if (max == 0) return;

        val len = paint.measureText(text);

        // The x position is the track width times progress/max, plus (offset - label width) / 2 to
        // centre the label in an offset-wide span; the baseline sits 10 px below the middle.
        canvas?.drawText(text!!,
                ((width - paddingStart - paddingEnd) * 1F / max * progress)//走完的时间的宽度
                        + (offset - len) / 2,
                height / 2F + 10, paint);
    }

}
