/*
 * Holds theme settings that Gson fills from the JSON keys named in the annotations, and each color
 * string starts as "#ffffff".
 */
package com.talberio.repository.model

import android.text.TextUtils

import com.google.gson.annotations.SerializedName

class Theme{
    @SerializedName("first_navigate_style")
    var navType = 0

    @SerializedName("color")
    var color: String = "#ffffff"

    @SerializedName("second_navigate_color_selected")
    var secondNavSelectedColor: String = "#ffffff"

    @SerializedName("second_navigate_color_unselected")
    var secondNavUnselectedColor: String = "#ffffff"

    @SerializedName("top_color")
    var topbarColor: String = "#ffffff"
        get() {
            // An empty top_color, such as "", is read back as "#ffffff". Gson sets the backing
            // field directly, so the check happens here on read.
            if (TextUtils.isEmpty(field)) {
                return "#ffffff"
            }
            return field
        }

    @SerializedName("bar_text_color")
    var statusBarIintColor: String = "#ffffff"
}
