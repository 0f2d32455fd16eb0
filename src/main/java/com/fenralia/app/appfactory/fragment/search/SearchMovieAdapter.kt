/*
 * Binds search results to rows that show a logo with rounded corners, a title and a summary. The
 * title is converted from HTML so that the search keyword appears highlighted. parseSearchKwData
 * finds the keyword in the title and replaceString wraps each match in a font tag. keyWord must be
 * set before any row is bound, because convert asserts that it is non-null.
 */
package com.fenralia.app.appfactory.fragment.search

import android.text.Html
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenralia.app.appfactory.R
import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.assembly.views.GlideRoundTransform
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.newsmodule.model.SearchByesitem
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import java.util.regex.Matcher
import java.util.regex.Pattern

class SearchMovieAdapter(layoutResId: Int) : BaseQuickAdapter<SearchByesitem, BaseViewHolder>(layoutResId) {

    private val mainColor: Int = DefaultBgUtil.getTintColor(mContext)
    var type: String? = null

    var keyWord:String?=null

    override fun convert(helper: BaseViewHolder, item: SearchByesitem?) {
        val icon = helper.getView<ImageView>(R.id.img_logo)
        val type = helper.getView<TextView>(R.id.text_type)
        val title1 = helper.getView<TextView>(R.id.text_title)
        val desc  = helper.getView<TextView>(R.id.text_desc)
        val title2 = helper.getView<TextView>(R.id.text_play)

        val roundCorner = GlideRoundTransform(mContext, mContext.resources.getDimension(com.fenralia.app.newsmodule.R.dimen.dimen5))
        GlideUtils.loadUrl(item?.logo, icon, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), false, false, roundCorner)

        // Both the item and keyWord are asserted non-null here. The markup built by
        // parseSearchKwData is rendered by Html.fromHtml.
        title1.text = Html.fromHtml(parseSearchKwData(item!!.title, keyWord!!, AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).color))
        desc.text = item.summary
    }

    private fun replaceString(keyString: String,color:String): String {
        return "<font color=" + "\"" + color + "\"" + ">" + keyString + "</font>";
    }

    private fun parseSearchKwData(title: String, kw: String,color:String): String {
        var title = title
        // The keyword is quoted before compiling, so characters such as "." or "(" are matched
        // as literal text, not read as pattern syntax.
        val pattern: Pattern = Pattern.compile(Pattern.quote(kw.replace(" ", "")))
        val matcher: Matcher = pattern.matcher(title)
        // The map collects each distinct matched text once. Because the pattern is literal, every
        // match has the same text, so the map holds at most one entry.
        val map: MutableMap<String, String> = HashMap()
        while (matcher.find()) {
            val key: String = matcher.group()
            val value: String = matcher.group()
            map[key] = value
        }
        for ((key) in map) {
            // String.replace wraps every occurrence in a single pass. For example, "Star Wars"
            // with the keyword "Wars" becomes Star <font color="#3385FF">Wars</font>.
            title = key?.let { title.replace(it, replaceString(it,"#3385FF")) }!!
        }
        return title
    }

}
