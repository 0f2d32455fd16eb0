/*
 * Binds one politics list row: a title with an optional pinned flag, a thumbnail or text summary,
 * view and comment counts, dates, a status label with an icon, and the first handler's name.
 * Status text and icon names come from two JSON string resources, parsed once per holder and keyed
 * by the item's operationStatus. An optional status color comes from the app server config under
 * the same key. The constructor flag fixes which of two footer layouts is visible for the life of
 * the holder, and updateData fills the views on every bind.
 */
package com.dralania.holder.list

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ImageSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.newsmodule.R
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.interfaces.ICatalogNav
import com.dralania.model.IPoliticsItemHolder
import com.dralania.model.IPoliticsListItem
import com.dralania.model.list.PoliticstaskDtoList
import org.json.JSONObject

/**
 * 政务列表Item
 * */
open class PoliticsListItemHolderBase(itemView: View, var fromUserCenter: Boolean = false) : RecyclerView.ViewHolder(itemView),
    IPoliticsItemHolder {

    var title: TextView = itemView.findViewById(R.id.title)
    var status_icon: ImageView = itemView.findViewById(R.id.status_icon)
    var status: TextView = itemView.findViewById(R.id.status)
    var view_count: TextView = itemView.findViewById(R.id.view_count)
    var comment_count: TextView = itemView.findViewById(R.id.comment_count)
    var publish_date: TextView = itemView.findViewById(R.id.publish_date)
    var mypolitics_publish_date: TextView = itemView.findViewById(R.id.mypolitics_publish_date)
    var normal_politicslist: View = itemView.findViewById(R.id.normal_politicslist)
    var user_politicslist: View = itemView.findViewById(R.id.user_politicslist)
    var politics_object: TextView = itemView.findViewById(R.id.politics_object)
    var title_image: ImageView? = itemView.findViewById(R.id.title_image)
    var content: TextView? = itemView.findViewById(R.id.content)
    /**
     * Tinted once per holder with the app tint color; updateData sets its bounds and reuses it as
     * the pinned-row flag in front of the title.
     */
    var politics_top_flag : Drawable = Utility.tintDrawable(DefaultBgUtil.getTintColor(itemView.context), ContextCompat.getDrawable(itemView.context , R.drawable.politics_top_flag))
    /**
     * Maps an operationStatus value, used as a string key, to its label; stays null if the
     * resource fails to parse, and then the status shows no text.
     */
    var politics_status : JSONObject? = null
    /**
     * Maps an operationStatus key to a drawable resource name; if parsing fails it stays null and
     * the row gets the transparent icon.
     */
    var politics_status_icon : JSONObject? = null

    init {
        // A parse failure is caught and logged, so the holder is still built; if the first parse
        // fails, the second is not attempted.
        try{
            politics_status = JSONObject(itemView.context.resources.getString(R.string.politics_status))
            politics_status_icon = JSONObject(itemView.context.resources.getString(R.string.politics_status_icon))
        }catch (e:Exception){
            e.printStackTrace()
        }

        // Only one of the two footers is shown, and the choice is fixed here; updateData never
        // changes it.
        if (fromUserCenter){//是否属于个人中心列表
            user_politicslist.visibility = View.VISIBLE
            normal_politicslist.visibility = View.GONE
        }else{//非个人中心列表
            user_politicslist.visibility = View.GONE
            normal_politicslist.visibility = View.VISIBLE
        }
    }

    override fun updateData(data: IPoliticsListItem, navigate: ICatalogNav) {

        // Any topFlag other than "0", including null, marks the row as pinned.
        if (data.topFlag == "0") {
            title.text = data.title
        } else {
            // The leading tabs give the span a character to replace: the flag image covers index 0
            // and the second tab spaces it from the text, so "X" becomes flag, tab, "X".
            val spannableStringBuilder = SpannableStringBuilder("\t\t" + data.title)
            // ImageSpan needs bounds to draw the drawable, so they are set on each bind to the
            // dimen42 by dimen21 pixel size.
            politics_top_flag.setBounds(0, 0, itemView.context.resources.getDimensionPixelSize(R.dimen.dimen42), itemView.context.resources.getDimensionPixelSize(R.dimen.dimen21))
            spannableStringBuilder.setSpan(ImageSpan(politics_top_flag), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            title.text = spannableStringBuilder
        }

        // 返回的运营状态带有#的颜色描述，则使用该颜色否则默认
        var color_status = Int.MAX_VALUE//初始化运营状态显示颜色
        // Records whether color_status holds a parsed color; the MAX_VALUE starting value is never
        // applied on its own.
        var color_status_bool = false
        try{
            var politics_list_status_style = AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.context).politics_list_status_style
            var color_status_str = politics_list_status_style?.optString("${data.operationStatus}" , "")
            if (color_status_str != null && color_status_str.startsWith("#")){
                // Color.parseColor throws on a malformed value such as "#12"; the catch below then
                // keeps the default color and leaves the flag false.
                color_status = Color.parseColor(color_status_str)
                color_status_bool = true
            }
        }catch(e:Exception){
            e.printStackTrace()
        }

        // Layouts without a title_image show the content text instead; when there is an image,
        // content is not set.
        if (title_image == null){
            content?.text = data.content
        }else{
            val interactioninfoImageList = data.interactioninfoImageList
            // A null or empty image list falls back to the default image.
            run {
                var image_path = if (!(interactioninfoImageList == null || interactioninfoImageList.size == 0)){
                    interactioninfoImageList[0]
                }else{
                    "https://app.example/default_images/wenzheng.png"
                }
                // RoundedCorners takes the radius in pixels, so the corners are 12 px at any
                // screen density.
                title_image?.run { Glide.with(title_image!!.context).load(image_path).apply(RequestOptions.bitmapTransform(RoundedCorners(12))).into(title_image!!) }
            }

        }
        view_count.text = data.hitCount_format + "浏览"
        comment_count.text = data.commentCount_format + "评"
        // A status missing from the JSON maps to an empty label.
        status.text = politics_status?.optString("${data.operationStatus}" , "")

        // The text color changes only when the server supplied a color; otherwise it is left as it
        // was.
        if (color_status_bool) this.status.setTextColor(color_status)
        // Both dates are set on every bind, although only the footer chosen in init is visible.
        publish_date.text = data.pushTime_format
        mypolitics_publish_date.text = data.createTime_format
        var get_politicstaskDtoList : List<PoliticstaskDtoList>? = data.politicstaskDtoList

        // Only the first task is read; a null or empty list, or an empty first nickname, hides the
        // handler line.
        if (get_politicstaskDtoList != null && get_politicstaskDtoList.isNotEmpty()){
            if (get_politicstaskDtoList[0].nickName != null && get_politicstaskDtoList[0].nickName?.length!! > 0) {

                // Navigation types 4 and 5 use a fixed verb; other types put the navigation's
                // politics_identification into the same format string.
                if (navigate.politics_type == 4 || navigate.politics_type == 5){
                    politics_object.text = itemView.resources.getString(R.string.politics_object , "处理" , get_politicstaskDtoList[0].nickName)
                }else{
                    politics_object.text = itemView.resources.getString(R.string.politics_object ,"${navigate.politics_identification}", get_politicstaskDtoList[0].nickName)
                }
                politics_object.visibility = View.VISIBLE
            }else{
                politics_object.visibility = View.GONE
            }

        }else{
            politics_object.visibility = View.GONE
        }

        var status_icon_str: String? = politics_status_icon?.optString("${data.operationStatus}" , "")
        // The icon is used only when the mapped name is non-empty and resolves to an id above
        // zero; the lookup is repeated for each use.
        if (!TextUtils.isEmpty(status_icon_str) && Utility.getResId(itemView.context, status_icon_str, "drawable") > 0) {
            // Without a server color the drawable is shown as is; with one, the else branch tints
            // it to the same color as the status text.
            if (!color_status_bool)
                status_icon.setImageResource(Utility.getResId(itemView.context ,status_icon_str , "drawable"))
            else
                status_icon.setImageDrawable(Utility.tintDrawable(color_status , ContextCompat.getDrawable(itemView.context,Utility.getResId(itemView.context ,status_icon_str , "drawable"))))
        } else {
            // The transparent drawable clears any icon left from a recycled row.
            status_icon.setImageResource(R.drawable.trans)
        }
    }

}
