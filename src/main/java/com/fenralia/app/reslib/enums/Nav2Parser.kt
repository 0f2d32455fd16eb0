/*
 * Fills a Navigate from server JSON and derives display values from it. parse reads flat fields
 * with org.json defaults and maps nested style objects to model classes through fastjson. The
 * other helpers only read fields that parse sets, so parse runs first. The color helpers fall back
 * to a default color when a style is missing or cannot be parsed.
 */
package com.fenralia.app.reslib.enums

import android.content.Context
import android.graphics.Color
import android.util.Log

import com.alibaba.fastjson.JSON
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.reslib.R
import com.fenralia.app.reslib.model.NavBarBackground
import com.fenralia.app.reslib.model.NavFontColor
import com.fenralia.app.reslib.model.Top_bar

import org.json.JSONObject

/**
 * Absent keys take the given defaults, so reparsing resets those fields. The custom_field and
 * back_top values instead stay unchanged when their whole block is absent.
 */
fun Navigate.parse(json:JSONObject)
{
    this.politics_type  = json.optInt("politics_type", 1)
    this.politics_identification  = json.optString("politics_identification", "问政")
    this.politics_class_show  = json.optInt("politics_class_show", 0)
    this.second_is_home = json.optInt("second_is_home", 0)
    this.is_home = json.optInt("is_home", 0)
    // A missing or non-object top_bar is replaced by "{}", so the field becomes a default Top_bar
    // rather than null. The other nested styles below follow the same pattern.
    this.top_bar =  JSON.parseObject((json.optJSONObject("top_bar")?:"{}").toString(), Top_bar::class.java)
    this.is_second_navigate = json.optInt("is_second_navigate", 0)
    this.is_top_bar = json.optInt("is_top_bar", 0)

    this.font_selected =JSON.parseObject((json.optJSONObject("font_selected")?:"{}").toString(), NavFontColor::class.java)
    this.font_unselect = JSON.parseObject((json.optJSONObject("font_unselect")?:"{}").toString(), NavFontColor::class.java)

    this.top_background =JSON.parseObject((json.optJSONObject("top_background")?:"{}").toString(), NavBarBackground::class.java)
    this.bottom_background =JSON.parseObject((json.optJSONObject("bottom_background")?:"{}").toString(), NavBarBackground::class.java)

    this.special_effect  = json.optInt("special_effect", 0)
    this.special_effect_icon  = json.optString("special_effect_icon", "")

    val obj: JSONObject? = json.optJSONObject("custom_field")
    obj?.let {
        this.quanguodangmei_tag =
            if (obj.has("quanguodangmei_tag")) obj.optString("quanguodangmei_tag") else ""
        this.map_lng_lat = if (obj.has("lng_lat")) obj.optString("lng_lat") else null
    }

    json.optJSONObject("back_top")?.let {
        this.is_back_top = it.optInt("is_back_top", 0)
        this.back_top_icon = it.optString("back_top_icon", "")
    }
    this.more_navigate_logo  = json.optString("more_navigate_logo")
    this.question_answer_icon  = json.optString("question_answer_icon")
    this.tag_name = json.optString("tag_name")
    this.system_bar_text_color  = json.optInt("system_bar_text_color", 0)

    this.second_navigate =JSON.parseObject((json.optJSONObject("second_navigate")?:"{}").toString(), NavigateTableStyle::class.java)

    // Only this parse is guarded. A failure logs the input JSON, leaves three_navigate unchanged
    // and still sets is_select_politics_spider, while failures in the earlier fastjson calls
    // propagate to the caller.
    try{
        this.three_navigate =JSON.parseObject((json.optJSONObject("three_navigate")?:"{}").toString(), NavigateTableStyle::class.java)
    }catch (e:Exception)
    {
        e.printStackTrace()
        Log.e("Navigate" , "result :: $json")
    }
    this.is_select_politics_spider  = json.optInt("is_select_politics_spider", 0)
}

/**
 * Merges the color and transparency of font_selected. A null font_selected, or any exception
 * during the conversion, yields the server config mainColor instead.
 */
fun Navigate.parseSelectedTxtColor(context: Context):Int
{
    try {
        this.font_selected?.let {
            return Utility.mergeColor(Color.parseColor(it.color),Utility.getTransParent(it.transparency) )
        }
    }
    catch (e:Exception)
    {
        Log.e("Navigate" , "parseSelectedTxtColor  error ")
        return AppFactoryGlobalConfig.getAppServerConfigInfo(context).mainColor
    }

    return AppFactoryGlobalConfig.getAppServerConfigInfo(context).mainColor
}

/**
 * Works like the selected variant, but falls back to the home_bottom_label_color resource.
 */
fun Navigate.parseUnSelectedTxtColor(context: Context):Int
{
    this.font_unselect?.let {
        return try {
            Utility.mergeColor(Color.parseColor(it.color),Utility.getTransParent(it.transparency) )
        }
        catch (e:Exception)
        {
            context.resources.getColor(R.color.home_bottom_label_color)
        }
    }

    return context.resources.getColor(R.color.home_bottom_label_color)
}

/**
 * Returns true exactly when is_top_bar or is_second_navigate is positive. For example, is_top_bar
 * 0 with is_second_navigate 1 gives true, and both at 0 gives false.
 */
fun Navigate.haveSecondNavigate(): Boolean{
    val display = is_top_bar > 0
    if (display || is_second_navigate > 0) {
        return true;
    }else if(display) {
        if (is_second_navigate > 0) return true;

        this.top_bar?.middle?.let {
            it.forEachIndexed { index, it ->
                if (index == 0 && TopBarControlType.navigate.value == it.type) {
                    return true
                }
            }
        }
    }
    return false
}


/**
 * Returns true only when the first item of top_bar.middle has type "navigate". A null top_bar, a
 * null or empty middle, or a navigate item at a later index, as in [logo, navigate], gives false.
 */
fun Navigate.secondNavOnToolBar(): Boolean{
    this.top_bar?.middle?.let {
        it.forEachIndexed { index, it ->
            if (index == 0 && TopBarControlType.navigate.value == it.type) {
                return true
            }
        }
    }

    return false
}
