/*
 * Provides the shared frame for related-content blocks: a header that shows a text title, an image
 * title or nothing, an optional "see more" link in the header or at the bottom, and a content
 * container that a subclass fills. The constructor inflates detail_base_component_layout and hands
 * its contentContainer to initChildView. setBaseData then stores the article, component and source
 * and styles the header from the component. A click on either more link opens RelatedListActivity,
 * so setBaseData must run first or the id extras carry the text "null".
 */
package com.fenralia.app.newsmodule.utils.related

import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.fenralia.app.assembly.views.NetImageViewE
import com.fenralia.app.model.component.ComponentItem
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.ArticleListData
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.RelatedListActivity
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

abstract class BaseRelated : FrameLayout, View.OnClickListener {
    protected var componentItem: ComponentItem? = null
    protected var catalogid: String? = null
    protected var article: ArticleItem? = null
    protected var source = 1

    fun setBaseData(article: ArticleItem, componentItem: ComponentItem, source: Int) {
        this.article = article
        this.componentItem = componentItem
        this.source = source
        initStyle(componentItem)
    }

    private fun initStyle(componentItem: ComponentItem) {
        // title_type 1 shows the text title, 2 passes the title string to the image view's load
        // and shows the divider, and any other value hides all three header views.
        when (componentItem.title_type) {
            1 -> {
                titleText.visibility = View.VISIBLE
                titleText.text = componentItem.title
                titleImage.visibility = View.GONE
                if (componentItem.text_align == 1) {
                    // The cast needs titleText's parent in the base layout to be a RelativeLayout;
                    // text_align values other than 1 and 2 leave the divider at its layout
                    // visibility.
                    val layoutParams = titleText.layoutParams as RelativeLayout.LayoutParams
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
                    titleText.layoutParams = layoutParams
                    titleLine.visibility = View.VISIBLE
                    titleLine.setBackgroundColor(DefaultBgUtil.getTintColor(context))
                }else if(componentItem.text_align == 2){
                    titleLine.visibility = View.GONE
                }
            }
            2 -> {
                titleText.visibility = View.GONE
                titleLine.visibility = View.VISIBLE
                titleImage.visibility = View.VISIBLE
                titleImage.load(componentItem.title)
            }
            else -> {
                titleText.visibility = View.GONE
                titleImage.visibility = View.GONE
                titleLine.visibility = View.GONE
            }
        }
        var moreName = ""
        var morePosition = 0
        // Without other_field, position stays 0 and the name stays blank, so the link goes to the
        // header. A missing more_name falls back to the see-more string, and any exception is only
        // logged so styling continues.
        try {
            val object1 = componentItem.orginDataObject.optJSONObject("other_field")
            object1?.let {
                morePosition = object1.optInt("more_position", 0)
                moreName = it.optString("more_name", context.getString(R.string.Jinghua_seeMore))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // show_more 0 hides both links whatever the position; more_position 1 puts the link at the
        // bottom, and every other value, including the default 0, uses the header.
        if (componentItem.show_more == 0) {
            titleMore.visibility = View.GONE
            bottomMore.visibility = View.GONE
        } else if (morePosition == 1) {//底部
            titleMore.visibility = View.GONE
            bottomMore.visibility = View.VISIBLE
            bottomMore.text = moreName

            // mutate() gives this view its own drawable state, so setting the stroke to the server
            // main color leaves other users of seemore_shape unchanged; a drawable that is not a
            // GradientDrawable is used without a stroke.
            val drawable = ContextCompat.getDrawable(context, R.drawable.seemore_shape)?.mutate()
            if (drawable is GradientDrawable) {
                drawable.setStroke(
                    context.resources.getDimensionPixelSize(R.dimen.dimen1),
                    AppFactoryGlobalConfig.getAppServerConfigInfo(context).mainColor
                )
            }
            bottomMore.background = drawable
            bottomMore.setTextColor(AppFactoryGlobalConfig.getAppServerConfigInfo(context).mainColor)
            bottomMore.setOnClickListener(this)
        } else {
            titleMore.text = moreName
            titleMore.visibility = View.VISIBLE
            bottomMore.visibility = View.GONE
            titleMore.setOnClickListener(this)
        }
    }

    private val titleText: TextView by lazy { findViewById(R.id.titleText) }
    private val titleImage: NetImageViewE by lazy { findViewById(R.id.titleImage) }
    private val titleMore: TextView by lazy { findViewById(R.id.titleMore) }
    private val titleLine: View by lazy { findViewById(R.id.titleLine) }
    private val bottomMore: TextView by lazy { findViewById(R.id.bottomMore) }

    override fun onClick(v: View) {
        val intent = Intent()
        intent.setClass(context, RelatedListActivity::class.java)
        if (!catalogid.isNullOrEmpty()) {
            intent.putExtra("tipoff_catalogid", catalogid)
        }
        // If componentItem or article is null, toString on the null result puts the text "null" in
        // the extra.
        intent.putExtra("componentId", componentItem?.id.toString())
        intent.putExtra("article_id", article?.id.toString())
        intent.putExtra("type", source)
        context.startActivity(intent)
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // initChildView runs here, inside the base constructor, so a subclass's own property
        // initializers and init blocks have not run yet when it executes.
        addView(
            LayoutInflater.from(context)
                .inflate(R.layout.detail_base_component_layout, this, false)
        )
        val contentContainer = findViewById<FrameLayout>(R.id.contentContainer)
        initChildView(contentContainer)
    }

    /**
     * 具体类型页面加载
     */
    abstract fun initChildView(contentContainer: FrameLayout)

    /**
     * 数据绑定
     */
    abstract fun bindData(data: ArticleListData)
}
