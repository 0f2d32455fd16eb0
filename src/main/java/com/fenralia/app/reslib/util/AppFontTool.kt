/*
 * Applies the bundled app font to a TextView only when the use_custom_font string resource equals
 * "1".
 */
package com.fenralia.app.reslib.util

import android.graphics.Typeface
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.fenralia.app.reslib.R

private var myFont:Typeface? = null

fun TextView.setTextViewFont(){
    if("1" == context.resources.getString(R.string.use_custom_font)){
        try {
            // The font is cached at file level, so it is loaded once and reused by every later
            // call.
            if(myFont == null){
                myFont = ResourcesCompat.getFont(context.applicationContext, R.font.app_font)
            }
            typeface = myFont
            includeFontPadding = false
        }catch (e:Exception){

        }
    }
}
