/*
 * Binds a component to a header and a vertically scrolling banner of article titles.
 * setViewHolderData parses the component's "element" JSON array into ArticleItem objects and shows
 * the title as text or as an image, based on title_type. It then passes the list to the one-row or
 * two-row mode, based on row. Each mode refills the shared texts list with Model entries and sets
 * the banner height once before its next draw. It then creates the SampleAdapter or swaps its
 * data, and restarts the banner. The click listeners read the ComponentItem from view tags, so a
 * bind has to happen before clicks can be handled.
 */
package com.fenralia.app.newsmodule.adaptor.component

import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.quaroTo.ReportManager
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.assembly.util.load
import com.fenralia.app.model.component.ComponentItem
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.adaptor.basenews.ViewHolderBase
import com.fenralia.app.newsmodule.utils.ComponentClickUtils
import com.fenralia.app.newsmodule.widget.BaseBannerAdapter
import com.fenralia.app.newsmodule.widget.Model
import com.fenralia.app.newsmodule.widget.SampleAdapter
import com.fenralia.app.newsmodule.widget.VerticalBannerView

import org.json.JSONObject

/**
 * The header and content listeners cast their view tag to ComponentItem. onClick instead reads two
 * keyed tags from whichever view it is attached to.
 */
class Component23Holder(itemView: View) : ViewHolderBase(itemView), View.OnClickListener {
    /**
     * Holds the last bound component. It is used to skip rebinding the same instance and to fill
     * the click report in onClick.
     */
    private var componentItem : ComponentItem?=null
    lateinit var contentLayout : View
    lateinit var cpti : ImageView
    lateinit var cptl: TextView
    lateinit var xfp : VerticalBannerView
    lateinit var more : ImageView
    /**
     * Shared across binds: each mode clears and refills this one list before handing it to the
     * adapter.
     */
    lateinit var texts: ArrayList<Model>

    init{
        cpti = itemView.findViewById(R.id.cpti)
        cptl = itemView.findViewById(R.id.cptl)
        xfp = itemView.findViewById(R.id.xfp)
        more = itemView.findViewById(R.id.more)
        contentLayout = itemView.findViewById<View>(R.id.contentLayout)

        // Tints the back button drawable with the tint color from DefaultBgUtil.
        more.setImageDrawable(Utility.tintDrawable(DefaultBgUtil.getTintColor(itemView.context), ContextCompat.getDrawable(itemView.context,R.drawable.so_bottom_backbtn)))

        // These listeners cast the view tag to ComponentItem, so they rely on the tags set in
        // setViewHolderData.
        contentLayout.setOnClickListener {
            ComponentClickUtils.OpenItemComponent(itemView.context, it.tag as ComponentItem, null)
        }

        cptl.setOnClickListener {
            ComponentClickUtils.OpenItemComponent(itemView.context, it.tag as ComponentItem, null)
        }
        cpti.setOnClickListener {
            ComponentClickUtils.OpenItemComponent(itemView.context, it.tag as ComponentItem, null)
        }

        texts = ArrayList()
    }

    /**
     * If either keyed tag is missing or has the wrong type, the cast throws. The catch only logs
     * it, so neither the open call nor the report runs.
     */
    override fun onClick(v: View) {
        try {
            val data = v.getTag(R.id.recyclerItemTag) as ArticleItem
            val clickedComponent = v.getTag(R.id.recyclerItemData) as ComponentItem
            ComponentClickUtils.OpenItemComponent(v.context, clickedComponent, data.extendField as JSONObject)
            componentItem?.run {
                ReportManager.getInstance().click_marquee(this.title,"" + id, "" + id, this.getTitle(),
                    "" + id, "0", this.title, "" + this.getTitle_type())
            }

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }


    fun setViewHolderData(componentItem: ComponentItem) {
        // The identity check keeps a running banner untouched when the same instance is rebound. A
        // different but equal object still goes through the full rebind.
        if (this.componentItem === componentItem) {
            return
        }
        this.componentItem = componentItem
        contentLayout.tag = componentItem
        cptl.tag = componentItem
        cpti.tag = componentItem
        // Stops the banner before the shared texts list is cleared and rebuilt.
        xfp.stop()

        val list: ArrayList<ArticleItem> = ArrayList()
        try {
            // A missing "element" key gives null, so the loop never runs and the list stays empty.
            // An exception from any entry ends the loop but keeps the articles already parsed.
            val arr = componentItem.orginDataObject.optJSONArray("element")
            var i = 0
            while (arr != null && i < arr.length()) {
                val json = arr.optJSONObject(i)
                val article = ArticleItem.parse(json)
                // Keeps the raw JSON on the article; onClick later passes it to OpenItemComponent
                // as the extra data.
                article.extendField = json
                list.add(article)
                i++
            }

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // Any title_type other than 1 or 2 leaves the header visibility and content from the
        // previous bind.
        if (componentItem.getTitle_type() == 1) {
            cpti.visibility = View.INVISIBLE
            cptl.visibility = View.VISIBLE
            cptl.text = componentItem.getTitle()

            val otherField = componentItem.orginDataObject.optJSONObject("other_field")
            //标题颜色
            if (otherField != null) {

                // A title_color_type of 1 uses title_color, which falls back to opaque black when
                // the key is absent. A string parseColor rejects drops to the tint color.
                if (otherField.optInt("title_color_type") == 1) {
                    val mtitle_color = otherField.optString("title_color", "#FF000000")
                    try {
                        cptl.setTextColor(Color.parseColor(mtitle_color))
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        cptl.setTextColor(DefaultBgUtil.getTintColor(context))
                    }
                } else {
                    cptl.setTextColor(DefaultBgUtil.getTintColor(context))
                }
            } else {
                cptl.setTextColor(DefaultBgUtil.getTintColor(context))
            }
        } else if (componentItem.getTitle_type() == 2) {
            cpti.visibility = View.VISIBLE
            cptl.visibility = View.INVISIBLE
            cpti.load(componentItem.getTitle())
        }
        // A row value other than 1 or 2 leaves the banner stopped, still holding its old adapter
        // data.
        if (componentItem.row == 1) {
            show1rowMode(list, componentItem)
        } else if (componentItem.row == 2) {
            show2rowMode(list, componentItem)
        }
    }

    //模式1
    fun show1rowMode(bannerData: ArrayList<ArticleItem>, componentItem: ComponentItem) {
        // One article is added twice so the banner has two pages. For example, 1 article gives 2
        // entries, while 3 articles give 3.
        texts.clear()
        for (i in bannerData.indices) {
            val item = bannerData[i]
            val model = Model(item.getTitle())
            model.item = item
            model.componentItem = componentItem
            texts.add(model)
            if (bannerData.size == 1) {
                texts.add(model)
            }
        }
        // With an empty list the banner is not restarted and no height listener is added.
        if (bannerData.size > 0) {
            // Sets the height to dimen40 just before the next draw. The listener removes itself so
            // it runs once, and returning true lets that draw go ahead.
            xfp.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    xfp.layoutParams.height =
                        itemView.context.resources.getDimensionPixelOffset(R.dimen.dimen40)
                    xfp.requestLayout()
                    xfp.viewTreeObserver.removeOnPreDrawListener(this)
                    return true
                }
            })
            if (sampleAdapter == null) {
                sampleAdapter = SampleAdapter(texts)
                xfp.setAdapter(sampleAdapter as BaseBannerAdapter<*>)
            } else {
                sampleAdapter?.data = texts
            }
            xfp.start()
        }
    }

    //模式2
    fun show2rowMode(bannerData: ArrayList<ArticleItem>, componentItem: ComponentItem) {
        // Unlike the one-row mode, the dimen90 height is applied even when there are no articles.
        xfp.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                xfp.layoutParams.height =
                    itemView.context.resources.getDimensionPixelOffset(R.dimen.dimen90)
                xfp.requestLayout()
                xfp.viewTreeObserver.removeOnPreDrawListener(this)
                return true
            }
        })

        texts.clear()
        var i = 0
        // Walks the list in steps of two. For example, 5 articles give models (0,1), (2,3) and
        // (4,null), with the last second title left as "".
        while (i < bannerData.size) {
            val item = bannerData[i]
            val item1 = if (i + 1 < bannerData.size) bannerData[i + 1] else null
            i+=2

            val model = Model(item.getTitle(), item1?.getTitle() ?: "")
            model.item = item
            model.componentItem = componentItem
            model.item2 = item1
            model.componentItem2 = componentItem
            texts.add(model)
            // a single pair is duplicated so the banner still has two pages
            if (bannerData.size <= 2) {
                texts.add(model)
            }
        }
        if (bannerData.size > 0) {
            if (sampleAdapter == null) {
                sampleAdapter = SampleAdapter(texts)
                xfp.setAdapter(sampleAdapter as BaseBannerAdapter<*>)
            } else {
                sampleAdapter?.data = texts
            }
            xfp.start()
        }
    }

    /**
     * getDimension already returns pixels, so the size is applied in COMPLEX_UNIT_PX to avoid
     * scaling it a second time.
     */
    fun createText(): TextView {
        val tv = TextView(itemView.context)
        tv.maxLines = 2
        tv.includeFontPadding = false
        tv.setTextColor(-0xcccccd)
        tv.ellipsize = TextUtils.TruncateAt.END
        tv.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            itemView.context.resources.getDimension(R.dimen.sp_15)
        )
        return tv
    }

    /**
     * Created on the first bind that has articles, then reused. Later binds only replace its data,
     * so the banner keeps a single adapter.
     */
    var sampleAdapter: SampleAdapter? = null
}
