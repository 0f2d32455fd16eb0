/*
 * Binds one component cell to the article in the first entry of a JSON array, and uses that
 * article's icon, cropped, as the background of the list that holds the cell. setViewHolderData
 * sizes the image to the screen width and resolves the show switches. It fills the title, comment,
 * date, type-tag, source and hit-count views and starts a Glide bitmap load. The holder also
 * listens for its own attach, when it finds the nearest ListView or RecyclerView above it, keeps
 * it in parentView and clears the backgrounds of the views between. Whichever comes second, the
 * bitmap or the attach, crops originalBitMap to parentView and sets the result as its background.
 */
package com.fenralia.app.newsmodule.adaptor.component

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.View.OnAttachStateChangeListener
import android.view.ViewParent
import android.view.ViewStub
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.model.component.ComponentItem
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.news.ShowSwitch
import com.fenralia.app.model.news.kt.TypeX
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.adaptor.basenews.TextViewTarget
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.newsmodule.utils.NewsTypeTitle
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.enums.GlobalSwitch

import java.text.DecimalFormat
import java.util.ArrayList

import org.apache.commons.lang3.ArrayUtils
import org.json.JSONArray

open class Component30Holder(itemView: View) : RecyclerView.ViewHolder(itemView),
        OnAttachStateChangeListener {
    /**
     * Null after a bind whose element array is empty; the click listener reads it when the click
     * happens, not when it is set.
     */
    var item: ArticleItem? = null
    /**
     * One instance per holder whose fields are overwritten on each bind and passed to the click
     * handler.
     */
    var catalogItem = CatalogItem()

    //   标题
    var mTitle: TextView
    var mImageView: ImageView
    var newsCommentLabel: TextView
    var newsPubdate: TextView
    var newsTypeLabel: TextView
    var newsReferNameLabel: TextView
    /**
     * When the component supplies its own switch, this holds that same object, not a copy.
     */
    var mShowSwitch: ShowSwitch
    /**
     * Starts as a ViewStub; judgeHit swaps in the inflated view, after which only visibility
     * changes.
     */
    var hitStubLeft: View
    var appfacStylePublishDate: TextView
    var hitStubRight: View
    protected var textViewTarget: TextViewTarget? = null
    var hitContainerIcon: ImageView? = null
    var newsHitCountLabel: TextView? = null
    var hitContainer: View? = null
    /**
     * Built once, the first time list_icon_style is 1, so its fill colour is the tint at that
     * moment.
     */
    internal var shapeDrawable: ShapeDrawable? = null
    /**
     * Set after the parent search has run; a true value makes later attaches return at once.
     */
    var bgInit = false
    /**
     * The ListView or RecyclerView found on attach, whose background gets the cropped icon.
     */
    var parentView: View? = null
    /**
     * The last icon loaded, kept so an attach that comes after the load can still crop it.
     */
    var originalBitMap: Bitmap? = null
    /**
     * Width and height of the source icon, both dimen12; used for the TextViewTarget and the Glide
     * override.
     */
    var sizeArr: IntArray


    init {
        mTitle = itemView.findViewById<View>(R.id.mTitle) as TextView
        mImageView = itemView.findViewById<View>(R.id.mImageView) as ImageView
        newsCommentLabel = itemView.findViewById<View>(R.id.newsCommentLabel) as TextView
        newsPubdate = itemView.findViewById<View>(R.id.newsPubdate) as TextView
        newsTypeLabel = itemView.findViewById<View>(R.id.newsTypeLabel) as TextView
        newsReferNameLabel = itemView.findViewById<View>(R.id.newsReferNameLabel) as TextView
        hitStubLeft = itemView.findViewById(R.id.hitStubLeft)
        appfacStylePublishDate = itemView.findViewById<View>(R.id.appfacStylePublishDate) as TextView
        hitStubRight = itemView.findViewById(R.id.hitStubRight)
        sizeArr = intArrayOf(
                itemView.context.resources.getDimensionPixelSize(R.dimen.dimen12),
                itemView.context.resources.getDimensionPixelSize(R.dimen.dimen12))
        mShowSwitch = ShowSwitch()
        // The holder is its own attach listener, which lets onViewAttachedToWindow locate the list
        // and apply the background.
        itemView.addOnAttachStateChangeListener(this)
        // A transparent cell lets the list's cropped image show through.
        itemView.setBackgroundColor(Color.TRANSPARENT)
    }

    //    特殊图标
    protected var appfacSpecialIcon: Drawable? = null


    fun setViewHolderData(componentItem: ComponentItem) {
        val screenWidth: Float = itemView.context.resources.displayMetrics.widthPixels.toFloat()
        // Multiplying by 1f avoids integer division. For example, 1200x600 gives scale 2, so on a
        // 1080px screen the image is 1080x540. A zero width or height falls back to 16:9, giving
        // 1080x607.
        val scale = if (componentItem.height == 0 || componentItem.width == 0) 16f / 9f else componentItem.width / (componentItem.height * 1f)
        val horLayoutParam = LinearLayout.LayoutParams(screenWidth.toInt(), (screenWidth / scale).toInt())
        mImageView.layoutParams = horLayoutParam
        // The numeric ids are stored as strings by concatenating them with an empty string.
        catalogItem.catid = "" + componentItem.navigate_id
        catalogItem.catalog_type = "" + componentItem.category
        catalogItem.catalogStyle = componentItem.style
        // Falls back to name when sname is null or empty.
        val sname = if (TextUtils.isEmpty(componentItem.sname)) componentItem.name else componentItem.sname
        catalogItem.catname = sname
        // A per-component switch replaces the holder's object outright. Otherwise a fresh
        // object is filled from the global switches.
        if (componentItem.mShowSwitch != null) {
            mShowSwitch = componentItem.mShowSwitch!!
        } else {
            mShowSwitch = ShowSwitch()
            mShowSwitch.allowShowHitCount = GlobalSwitch.allowShowHitCount
            mShowSwitch.allowShowInteractionCount = GlobalSwitch.allowShowInteractionCount
            mShowSwitch.allowShowPublishDate = GlobalSwitch.allowShowPublishDate
            mShowSwitch.allowShowSource = GlobalSwitch.allowShowSource
            mShowSwitch.allowShowComment = GlobalSwitch.allowShowComment
        }
        val dataJson = componentItem.element
        // JSONArray throws on null or malformed element text. Only the first entry is used, and an
        // empty array clears item and hides the labels.
        val jsonArray = JSONArray(dataJson)
        if (jsonArray.length() > 0) {
            val jsobObj = jsonArray.optJSONObject(0)
            item = ArticleItem.parse(jsobObj)
            mTitle.text = item?.title
            val imgUrl = jsobObj.optString("icon")
            // The same target type is used on every bind, so a later load replaces originalBitMap
            // and the parent background again.
            Glide.with(itemView).asBitmap().load(imgUrl).into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                    // Bitmap.copy makes a separate mutable bitmap in ARGB_4444, so the crop works
                    // on this copy, not on Glide's resource.
                    originalBitMap = resource.copy(Bitmap.Config.ARGB_4444, true)
                    // If the holder has not been attached yet, parentView is null and the crop
                    // waits for onViewAttachedToWindow.
                    parentView?.let {
                        val cropBitmap = cropBitmap(originalBitMap!!, it)
                        parentView?.background = BitmapDrawable(cropBitmap)
                    }
                }
            })
            // The listener checks item at click time, so a later empty bind turns clicks into
            // no-ops.
            itemView.setOnClickListener(View.OnClickListener {
                if (item != null) NewsItemClickUtils.OpenItemNewsHandle(itemView.context, item!!.type, item as Parcelable, catalogItem)
            })
        } else {
            // The title is cleared and the article labels hidden so recycled content from a
            // previous bind does not remain.
            item = null
            mTitle.text = ""
            newsCommentLabel.visibility = View.GONE
            newsPubdate.visibility = View.GONE
            newsTypeLabel.visibility = View.GONE
            newsReferNameLabel.visibility = View.GONE
            appfacStylePublishDate.visibility = View.GONE
            hitStubLeft.visibility = View.GONE
        }
        // When the array is empty item is null, so the article fields below are skipped.
        if (item != null) {
            newsCommentLabel.text = serializeCommentNum(item!!.commentCount, itemView.context, item!!)
            // With isRound the date goes to appfacStylePublishDate and newsPubdate is hidden;
            // otherwise newsPubdate shows the date only when allowed.
            if (!setappfacStyleLabel(item!!)) {
                if (mShowSwitch.allowShowPublishDate) {
                    newsPubdate.text = item!!.publishdate_format
                    newsPubdate.visibility = View.VISIBLE
                } else {
                    newsPubdate.visibility = View.GONE
                }
            }
            setNewsTypeMarkAndBordColor(item!!, newsTypeLabel)
            // The comment count needs both the global or component switch and the article's own
            // isComment flag of "1".
            val showInteractionCount: Boolean = mShowSwitch.allowShowComment && "1" == item!!.isComment
            // Without interaction counts, the raw comment count is shown, with the special icon
            // when isRound. With them, isRound gives the icon form, and otherwise the count plus
            // its label on a rectangle background.
            if (!mShowSwitch.allowShowInteractionCount) {
                newsCommentLabel.visibility = if (showInteractionCount) View.VISIBLE else View.GONE
                if (showInteractionCount) {
                    newsCommentLabel.text = item!!.commentCount.toString() + ""
                    setInteractSpecialIcon(newsCommentLabel, item!!.commentCount)
                }
            } else {
                if (!setInteractSpecialIcon(newsCommentLabel, item!!.interactionCount)) {
                    newsCommentLabel.visibility = View.VISIBLE
                    newsCommentLabel.text = item!!.interactionCount.toString() + itemView.resources.getString(R.string.interact_label)
                    newsCommentLabel.setBackgroundResource(R.drawable.interact_comment_rect)
                }
            }
            // Clears any start icon a previous bind left through TextViewTarget before the source
            // label is reused.
            newsReferNameLabel.setCompoundDrawablesRelative(null, null, null, null)
            if (TextUtils.isEmpty(item!!.referName)|| !mShowSwitch.allowShowSource) {
                newsReferNameLabel.visibility = View.GONE
            } else {
                newsReferNameLabel.visibility = View.VISIBLE
                // The source icon is loaded only for the isRound style and only when sourceImage
                // is an http or https URL.
                if (AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.context).isRound
                        && URLUtil.isNetworkUrl(item!!.sourceImage)) {
                    // One target per holder; Glide clears the earlier request on the same target
                    // when a new load starts.
                    if (textViewTarget == null) textViewTarget = TextViewTarget(newsReferNameLabel, sizeArr, TextViewTarget.DrawableDirection.START)
                    val options: RequestOptions =
                            RequestOptions().placeholder(AppFactoryGlobalConfig.getDefaultImageLoadDrawable())
                                    .override(sizeArr[0], sizeArr[1])
                    Glide.with(newsReferNameLabel.context)
                            .asDrawable()
                            .load(item!!.sourceImage).apply(options).into(textViewTarget!!)
                    // The leading space separates the text from the icon the target draws at the
                    // start.
                    newsReferNameLabel.text = " " + item!!.referName
                } else {
                    newsReferNameLabel.text = item!!.referName
                }
            }
            // Runs only for a non-null item, so the hit count stub is never inflated for an empty
            // array.
            judgeHit()
        }
    }

    /**
     * Returns a centred region of bm whose aspect ratio follows the view. If Bitmap.createBitmap
     * rejects the region, it returns bm itself.
     */
    private fun cropBitmap(bm: Bitmap, view: View): Bitmap {
        var bmWidth = bm.width
        var bmHeight = bm.height
        var offsetX = 0
        var offsetY = 0


        // Example: an 800x1000 bitmap and a 1080x1920 view give a ratio of 0.5625, below 0.8, so
        // offsetX = (800 - 562) / 2 = 119 and the crop is 562x1000.
        if (view.width > bmWidth) {
            val viewAspectRatio = view.width.toFloat() / view.height.toFloat()
            if (viewAspectRatio > bmWidth.toFloat() / bmHeight.toFloat()) {
                offsetY = (bmHeight - (bmWidth / viewAspectRatio).toInt()) / 2
                // Both offsets are subtracted, so the crop is centred and the region always stays
                // inside the bitmap.
                bmHeight -= 2 * offsetY
            } else {
                offsetX = (bmWidth - (bmHeight * viewAspectRatio).toInt()) / 2
                bmWidth -= 2 * offsetX
            }
        } else {
            // When the view is not wider, only height is trimmed. For example, a 1200x2400 bitmap
            // and a 1920px-high view give offsetY 240 and height 1920. A view taller than the
            // bitmap makes offsetY negative.
            offsetY = (bmHeight - view.height) / 2
            bmHeight -= 2 * offsetY
        }
        // A negative offset or a region outside bm makes createBitmap throw; the exception is
        // printed and the uncropped bm is used.
        try {
            val bitmap = Bitmap.createBitmap(bm, offsetX, offsetY, bmWidth, bmHeight)
            Log.e("cropBitmap", "width  " + bitmap.width + "     height  " + bitmap.height + "  " + bmHeight + " ")
            return bitmap
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bm
    }

    /**
     * Runs once per holder after bgInit is set, so a holder reattached under another list keeps
     * its first parentView.
     */
    override fun onViewAttachedToWindow(v: View) {
        if (bgInit)
            return
        var viewParent: ViewParent? = itemView.parent
        val list: MutableList<View> = ArrayList<View>()
        // Collects every View between the cell and a ListView; a parent that is not a View stops
        // the walk.
        while (viewParent != null && viewParent !is ListView) {
            if (viewParent is View) {
                list.add(viewParent)
                viewParent = viewParent.getParent()
            } else break
        }
        // If the icon has already arrived, the background is applied here; otherwise the Glide
        // callback applies it later through parentView.
        if (viewParent != null && viewParent is ListView) {
            Log.e("ASDFG", "ListView")
            var myViewParent = viewParent as View
            parentView = myViewParent
            originalBitMap?.let {
                val cropBitmap = cropBitmap(it, myViewParent)
                parentView?.background = BitmapDrawable(cropBitmap)
            }
            viewParent.setHeaderDividersEnabled(true)
            // Intermediate views are made transparent so the list's background is visible behind
            // the cell.
            for (view in list) {
                view.setBackgroundColor(Color.TRANSPARENT)
            }
            // This return skips setting bgInit, so the ListView path runs again on every attach.
            return
        }

        // The ListView search failed, so the walk restarts from the cell looking for a
        // RecyclerView.
        list.clear()

        viewParent = itemView.parent
        while (viewParent != null && viewParent !is RecyclerView) {
            if (viewParent is View) {
                list.add(viewParent as View)
                viewParent = viewParent.getParent()
            } else break
        }
        if (viewParent != null && viewParent is RecyclerView) {
            Log.e("ASDFG", "RecyclerView")
            var myViewParent = viewParent as View
            parentView = myViewParent
            originalBitMap?.let {
                val cropBitmap = cropBitmap(it, myViewParent)
                parentView?.background = BitmapDrawable(cropBitmap)
            }

            for (view in list) {
                view.setBackgroundColor(Color.TRANSPARENT)
            }
        }

        // Reached after the RecyclerView search whether or not one was found, so the search is not
        // repeated.
        bgInit = true


    }


    /**
     * Nothing is undone on detach; parentView and the background it was given stay set.
     */
    override fun onViewDetachedFromWindow(v: View) {
    }

    /**
     * Returns true when the isRound style handles the date itself, telling the caller to skip
     * newsPubdate. Without allowShowPublishDate it leaves appfacStylePublishDate's visibility
     * unchanged.
     */
    protected fun setappfacStyleLabel(articleItem: ArticleItem): Boolean {
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.context).isRound) {
            if (mShowSwitch.allowShowPublishDate) {
                appfacStylePublishDate.visibility = View.VISIBLE
                appfacStylePublishDate.text = articleItem.publishdate_format
            }
            newsPubdate.visibility = View.GONE
            return true
        } else {
            return false
        }
    }

    /**
     * The tag is shown only for types in TypeX.SpecialNewsTypeArr4Label and when the server
     * enables list icons.
     */
    protected fun setNewsTypeMarkAndBordColor(item: ArticleItem, newsTypeLabel: TextView) {
        if (!needSetNewsTagLabel(item.type)) {
            newsTypeLabel.visibility = View.GONE
            return
        }
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.context).isopen_list_icon == 0) {
            newsTypeLabel.visibility = View.GONE
            return
        }
        newsTypeLabel.visibility = View.VISIBLE
        // A custom listTag wins unless it is empty or equals the default_tag string, in which case
        // the type title is used.
        if (item.customColumns != null && !TextUtils.isEmpty(item.customColumns.listTag) && newsTypeLabel.resources.getString(R.string.default_tag) != item.customColumns.listTag) {
            newsTypeLabel.text = item.customColumns.listTag
        } else {
            newsTypeLabel.text = NewsTypeTitle.newstypetitle(item.type, newsTypeLabel.context)
        }
        // Style 1 gives white text on a filled rounded shape. Any other value gives a tinted
        // outline drawable with text in the tint colour.
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.context).list_icon_style == 1) {
            newsTypeLabel.setTextColor(Color.WHITE)
            if (shapeDrawable == null) {
                shapeDrawable = generateRoundShapeDrawable(
                        itemView.context.resources.getDimensionPixelSize(R.dimen.defaultloading_roundradius), DefaultBgUtil.getTintColor(itemView.context)
                )
            }
            newsTypeLabel.background = shapeDrawable
        } else {//默认新闻标签显示样式
            val drawable = ContextCompat.getDrawable(newsTypeLabel.context, R.drawable.newstag_bgshape)
            val color = DefaultBgUtil.getTintColor(itemView.context)
            newsTypeLabel.background = Utility.tintDrawable(DefaultBgUtil.getTintColor(itemView.context), drawable)
            newsTypeLabel.setTextColor(color)
        }
    }

    /**
     * ArrayUtils.indexOf returns -1 when the type is absent or the array is null, which makes this
     * false.
     */
    fun needSetNewsTagLabel(newsType: Int): Boolean {
        return ArrayUtils.indexOf(TypeX.SpecialNewsTypeArr4Label, newsType) >= 0
    }

    protected fun generateRoundShapeDrawable(radius: Int, color: Int): ShapeDrawable {
        // RoundRectShape takes an x and y radius for each of the four corners; null inset and
        // inner radii give a solid fill.
        val outerRadii = floatArrayOf(radius.toFloat(), radius.toFloat(), radius.toFloat(), radius.toFloat(), radius.toFloat(), radius.toFloat(), radius.toFloat(), radius.toFloat()) // 4 rounded corner
        val roundRectShape = RoundRectShape(outerRadii, null, null)
        val shapeDrawable = ShapeDrawable(roundRectShape)
        val padding = itemView.resources
                .getDimensionPixelOffset(R.dimen.dimen3)
        // Horizontal padding only, so the tag text has room at its sides but keeps its height.
        shapeDrawable.setPadding(padding, 0, padding, 0)
        shapeDrawable.paint.color = color
        shapeDrawable.paint.style = Paint.Style.FILL
        return shapeDrawable
    }

    //加载点击数视图
    protected fun judgeHit() {
        AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.context).isRound
        // hitStubLeft is replaced by the inflated view, so inflation happens only on the first
        // bind. Every bind refreshes the hit count and its visibility.
        if (hitStubLeft is ViewStub) {
            // inflate removes the stub from the layout, so the inflated view must replace the
            // field for later binds.
            val hit = (hitStubLeft as ViewStub).inflate()
            hitStubLeft = hit
            initHitStub(hit)
        }
        // If item were null this would show the text "null"; judgeHit is only called after item is
        // set.
        newsHitCountLabel?.text = (item?.hitCount).toString()
        hitStubLeft.visibility = if (mShowSwitch.allowShowHitCount) View.VISIBLE else View.GONE
    }

    /**
     * Takes the label and icon references from the inflated hit layout, hides its tv child and
     * shows the icon.
     */
    protected fun initHitStub(hit: View)
    {
        hitContainerIcon = hit.findViewById<View>(R.id.hitContainerIcon) as ImageView?
        newsHitCountLabel = Utility.findViewById(hit, R.id.newsHitCountLabel) as TextView?
        hitContainer = Utility.findViewById(hit, R.id.hitContainer)
        val tv = Utility.findViewById<View>(hit, R.id.tv)
        tv.visibility = View.GONE
        if (hitContainerIcon != null) hitContainerIcon!!.visibility = View.VISIBLE
        if (newsHitCountLabel != null) newsHitCountLabel!!.text = (item?.hitCount).toString()
    }

    // 设置点赞评论特殊显示
    protected fun setInteractSpecialIcon(textView: TextView, interactCount: Long): Boolean {
        // Without isRound it changes nothing and returns false, so the caller falls back to plain
        // text.
        if (!AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.context).isRound) {
            return false
        }
        textView.setBackgroundColor(Color.TRANSPARENT)
        textView.visibility = View.VISIBLE
        textView.text = " $interactCount"
        if (appfacSpecialIcon == null) {
            val drawable = ContextCompat.getDrawable(itemView.context, R.drawable.common_comments)
            // A new drawable from the constant state gets its own bounds, and that instance is
            // cached and reused on every bind.
            appfacSpecialIcon = drawable!!.constantState!!.newDrawable()
            val wh = itemView.context.resources.getDimensionPixelSize(R.dimen.dimen12)
            // setCompoundDrawablesRelative uses the bounds already set on the drawable, so they
            // are set here to dimen12 square.
            appfacSpecialIcon!!.setBounds(0, 0, wh, wh)
        }
        textView.gravity = Gravity.CENTER_VERTICAL
        textView.setCompoundDrawablesRelative(appfacSpecialIcon, null, null, null)
        return true
    }

    /**
     * Formats a comment count in thousand or ten-thousand units from resource strings and returns
     * an empty string when comments are hidden.
     */
    fun serializeCommentNum(num: Long, mContext: Context, item: ArticleItem): String {
        var num = num
        val wan: Int = mContext.resources.getInteger(R.integer.tenthousands_commentnum)
        val comment = mContext.resources.getString(R.string.commentstr)
        val wan_unit = mContext.resources.getString(R.string.tenthousands_en)
        val qian_unit = mContext.resources.getString(R.string.thousands_en)
        val df = DecimalFormat("#.#")
        // With a wan resource of 10000, 25300 gives "2.5" plus the ten-thousands unit. 4560 falls
        // in the next branch as 4.56, formatted "4.6" with the thousands unit.
        if (num >= wan) {
            val number: String = df.format(num / (wan * 1.0))
            if (mShowSwitch.allowShowComment) return number + wan_unit + comment
        } else if (num >= wan / 10) {
            val number: String = df.format(num / (wan / 10.0))
            if (mShowSwitch.allowShowComment) return number + qian_unit + comment
        } else if (num <= 0) {
            num = 0
        }
        // Any branch reaches this line when allowShowComment is false, returning an empty string.
        return if (mShowSwitch.allowShowComment) num.toString() + comment else ""
    }

}
