/*
 * Stateless helpers shared across the app: they build colors and ColorStateLists for view tints,
 * check phone-number text against a pattern, load images through Glide with a circle or
 * rounded-corner crop, read the status bar height, and parse JSON or color strings. All of them
 * are companion functions with no shared state, so any class can call them without an instance.
 */
package com.talberio.common

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.jetbrains.anko.withAlpha

class Utils {

    companion object {

        /**
         * Reads the "color" entry as a color string and rebuilds it with a new alpha.
         * "transparency" is a fraction scaled to 0..255, so "0.5" gives 127; without it the alpha
         * is 255. The masks and shifts pull out the red, green and blue bytes and drop the parsed
         * alpha.
         */
        fun getColor(value: Map<String, String>): Int {
            val color = Color.parseColor(value["color"]);
            val transparency = value["transparency"]
            if (transparency != null) {
                return Color.argb(
                    (transparency.toFloat() * 255).toInt(),
                    (color and 0x00ff0000) shr 16,
                    (color and 0x0000ff00) shr 8,
                    (color and 0x000000ff)
                )
            }
            return Color.argb(
                255,
                (color and 0x00ff0000) shr 16,
                (color and 0x0000ff00) shr 8,
                (color and 0x000000ff)
            )
        }

        /**
         * Enabled views get the color as given, and every other state falls back to the same color
         * with the given alpha, 125 of 255 by default.
         */
        fun getEnabledColorStateList(color:Int, alpha: Int = 125): ColorStateList {
            val colors = intArrayOf(color, color.withAlpha(alpha))
            val states = arrayOfNulls<IntArray>(2)
            states[0] = intArrayOf(android.R.attr.state_enabled)
            states[1] = intArrayOf()
            return ColorStateList(states, colors)
        }

        /**
         * A single entry with an empty state spec matches every state, so the view shows this
         * color in every state.
         */
        fun getColorStateList(color:Int): ColorStateList {
            val colors = intArrayOf(color)
            val states = arrayOfNulls<IntArray>(1)
            states[0] = intArrayOf()
            return ColorStateList(states, colors)
        }
        /**
         * ColorStateList takes the first entry whose states match, so the selected spec goes first
         * and the empty spec, which matches anything, is the fallback.
         */
        fun getSelectedColorStateList(normal: Int,checked: Int): ColorStateList {
            val colors = intArrayOf(checked, normal)
            val states = arrayOfNulls<IntArray>(2)
            states[0] = intArrayOf(android.R.attr.state_selected)
            states[1] = intArrayOf()
            return ColorStateList(states, colors)
        }

        fun getColorStateList(focused: Int, pressed: Int, normal: Int): ColorStateList {
            val colors = intArrayOf(focused, pressed, normal)
            val states = arrayOfNulls<IntArray>(3)
            states[0] = intArrayOf(android.R.attr.state_pressed)
            states[1] = intArrayOf(android.R.attr.state_focused)
            states[2] = intArrayOf()
            return ColorStateList(states, colors)
        }

        /**
         * matches requires the whole text to fit the pattern: an optional +86 or 86 prefix, a 1, a
         * block whose allowed digits depend on the second digit, then six digits, making eleven
         * digits after the prefix.
         */
        fun isMobileNumberValid(text: String):Boolean {
            val regex =
                "^(?:\\+?86)?1(?:3\\d{3}|5[^4\\D]\\d{2}|8\\d{3}|7(?:[01356789]\\d{2}|4(?:0\\d|1[0-2]|9\\d))|9[189]\\d{2}|6[567]\\d{2}|4[579]\\d{2})\\d{6}\$".toRegex()
            return regex.matches(text)
        }

        /**
         * The placeholder resource is shown until Glide finishes loading and cropping the image
         * into imageView.
         */
        fun loadImageAsCircle(context: Context, url: String, imageView: ImageView){
            Glide.with(context)
                .load(url)
                .apply(RequestOptions.bitmapTransform(CircleCrop()).placeholder(R.mipmap.ic_default))
                .into(imageView)
        }

        fun loadImageAsRound(context: Context, url: String, imageView: ImageView, radius:Int){
            Glide.with(context)
                .load(url)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(radius)).placeholder(R.mipmap.ic_default))
                .into(imageView)
        }

        fun getStatusBarHeight(context: Context): Int {
            // Looks up the platform's own dimension resource by name, because no public constant
            // exposes it.
            val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            return context.resources.getDimensionPixelSize(resourceId)
        }

        /**
         * Parses JSON into the given type, generic arguments included.
         */
        inline fun <reified T> parseObject(json: String?): T {
            // Reified T lets the anonymous TypeToken subclass capture the full type, so
            // parseObject<List<String>>(json) keeps its element type and does not erase it.
            return Gson().fromJson(json, object : TypeToken<T>() {}.type)
        }

        /**
         * Returns -1 for empty input and for any string that Color.parseColor rejects; the
         * exception is swallowed.
         */
        fun parseColor(color:String):Int{
            if(TextUtils.isEmpty(color)){
                return -1
            }
            var rgb: Int = -1
            try {
                rgb = Color.parseColor(color)
            }catch (e: Exception){}

            return rgb
        }
    }

}
