/*
 * Renders a share poster as a RelativeLayout. A background image is loaded through Glide and
 * scaled to fit the parent's padded area, then child views are overlaid at rectangles taken from
 * the PointView list in image pixels. The flow runs loadPosterImage, then onResourceReady, which
 * sets scaleValue and bgImage, then showPosterView, which scales the rectangles and adds one
 * tagged child per entry. onLayout then places each tagged child at its rectangle, offset by
 * bgImage's top-left corner. pointView must be set before the image finishes loading, because
 * showPosterView only runs from that callback.
 */
package com.fenralia.app.newsmodule.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.fenralia.app.assembly.util.QRCodeUtil
import com.fenralia.app.assembly.util.load
import com.fenralia.app.assembly.util.otherLoad
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.adaptor.comment.ShareCommentItem
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class PosterShareView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Overlay regions in poster pixels. showPosterView scales these entries in place and replaces
     * a type 5 entry with two new ones, so the list is changed by rendering.
     */
    var pointView: MutableList<PointView>? = null;
    var posterDrawable : Drawable? = null;
    var bgImage :ImageView? = null;
    var url: String? = null
    /**
     * Converts image pixels to on-screen pixels. It stays 1 when the image already fits and is
     * assigned only in onResourceReady.
     */
    var scaleValue = 1f;

    fun showPosterView() {
        var commentItem :PointView? = null ;
        pointView?.let {
            for (point in pointView!!) {
                point.tlP.x = (point.tlP.x * scaleValue).toInt()
                point.tlP.y = (point.tlP.y * scaleValue).toInt()
                point.brP.x = (point.brP.x * scaleValue).toInt()
                point.brP.y = (point.brP.y * scaleValue).toInt()
                // If several entries have type 5, only the last one is split.
                if (point.type == 5) {
                    commentItem = point
                }
            }
        }
        //处理评论下其他 自动上移
        val splitItem = commentItem
        // Splits a comment region into a user header (type 6) of height dime_34 and a comment text
        // region (type 4) below it. For example, with dime_34 at 34px, (10,100)-(300,400) becomes
        // a header (10,100)-(300,134) and text (10,134)-(300,400). Its value must be a
        // ShareCommentItem, or the cast throws. The new entries come from already scaled points,
        // so they are not scaled again.
        if (splitItem != null ) {
            val p1 = Point(splitItem.tlP.x, splitItem.tlP.y)
            val p2 = Point(splitItem.brP.x, splitItem.tlP.y + context.resources.getDimensionPixelSize(R.dimen.dime_34))
            val p3 = Point(splitItem.tlP.x, p2.y)
            val p4 = Point(splitItem.brP.x, splitItem.brP.y)
            val pointView = PointView(p3, p4, 4, (splitItem.value as ShareCommentItem).comment)
            val pointViewUser = PointView(p1, p2, 6, splitItem.value)
            // The list is changed before the view-creating loop, so that loop sees the two new
            // entries and not the original type 5 one.
            this.pointView?.remove(splitItem)
            this.pointView?.add(pointView)
            this.pointView?.add(pointViewUser)
        }

        pointView?.run {
            for (point in this) {
                // Only the size is set here. The position comes later in onLayout, from the
                // PointView stored under recyclerItemData.
                val params = LayoutParams(point.brP.x - point.tlP.x,
                    point.brP.y - point.tlP.y)
                // Type 2 is end-aligned text, 4 is vertically centred text, 1 is an image loaded
                // from the value string, and 3 is a QR code. Type 6 is the commenter header, 7
                // inflates a layout id, and 8 adds a ready-made View. Any other type adds nothing.
                when (point.type) {
                    2,4 -> {
                        val createTextView = createTextView();
                        createTextView.setTag(R.id.recyclerItemData, point)
                        createTextView.text = point.value.toString()
                        if (point.type == 2) {
                            createTextView.gravity = Gravity.END
                            createTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.resources.getDimension(R.dimen.sp_18))
                            createTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.resources.getDimension(R.dimen.sp_17))
                        } else {
                            createTextView.gravity = Gravity.CENTER_VERTICAL
                            createTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.resources.getDimension(R.dimen.sp_12))
                        }
                        // Keeps the text from growing taller than its rectangle. onLayout trims
                        // maxLines so the last visible line fits.
                        createTextView.maxHeight = params.height
                        addView(createTextView,params)
                    }

                    1 -> {
                        val imageView = createImageView()
                        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                        imageView.setTag(R.id.recyclerItemData, point)
                        addView(imageView, params)
                        imageView.load(point.value.toString())
                    }
                    3 -> {
                        //生成二维码  point.value
                        val imageView = createImageView()
                        imageView.setTag(R.id.recyclerItemData, point)
                        addView(imageView, params)
                        // The QR bitmap is generated off the main thread at the rectangle's pixel
                        // size. The empty ImageView is added first and filled in when generation
                        // ends.
                        doAsync {
                            var qrCode : Bitmap? = null
                            qrCode = QRCodeUtil.createQRImage(point.value.toString(), params.width,
                                params.height, null)
                            uiThread {
                                imageView.setImageBitmap(qrCode)
                            }
                        }

                    }
                    6 -> {
                        val pickerView = LayoutInflater.from(context).inflate(R.layout.comment_shareposter_content, null)
                            val item = point.value as ShareCommentItem
                            val imageView: ImageView = pickerView.findViewById(R.id.userHead)
                            val textView: TextView = pickerView.findViewById(R.id.nickName)
                            imageView.load(item.userIcon)
                            textView.text = item.userName
                        pickerView.setTag(R.id.recyclerItemData,point)
                        addView(pickerView,params)
                    }
                    7 -> {
                        if (point.value != null && point.value is Int ) {
                            // Inflating with a null root means the size comes only from params in
                            // addView.
                            val pickerView = LayoutInflater.from(context).inflate(point.value as? Int ?:0, null)
                            pickerView.setTag(R.id.recyclerItemData,point)
                            addView(pickerView,params)
                        }
                    }
                    8 -> {
                        // The supplied View is added directly, so it must not already have a
                        // parent, or addView throws.
                        if (point.value != null && point.value is View ) {
                            (point.value as View).apply {
                                setTag(R.id.recyclerItemData,point)
                                addView(this,params)
                            }
                        }
                    }
                    else -> {

                    }
                }
            }
        }
    }

    fun loadPosterImage(url: String = "https://img.zcool.cn/community/01075c5a71ac12a80120a1235b8390.jpg@1280w_1l_2o_100sh.jpg") {
        // Clears old overlays and the old background before the new request starts.
        removeAllViews()
        this.url = url
        otherLoad(context,url,object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean
            ): Boolean {
                // Returning false leaves failure handling to Glide's target, and this view stays
                // empty.
                return false
            }

            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                resource?.run {
                    // Cleared again so nothing added while the request was pending stays under the
                    // new poster.
                    removeAllViews()
                    val width: Int = resource.intrinsicWidth
                    val height: Int = resource.intrinsicHeight
                    posterDrawable = resource
                    val imageView = createImageView()
                    val params = LayoutParams(-1, -1)
                    params.addRule(RelativeLayout.CENTER_IN_PARENT)
                    //调整最大宽高
                    val parent = parent as ViewGroup
                    val maxWidth = parent.measuredWidth - parent.paddingStart - parent.paddingEnd//parent 的测量宽度 - padding
                    val maxHeight = parent.measuredHeight - parent.paddingTop - parent.paddingBottom
                    // When the image overflows in both directions, the smaller ratio sets the scale,
                    // so both sides fit. Example: a 2000x1000 image with limits 800x900 gives
                    // 800/2000 = 0.4, which is 800 wide.
                    if (height > maxHeight && width > maxWidth) scaleValue = minOf(maxHeight * 1.0f / height, maxWidth * 1.0f / width)
                    else if (height > maxHeight) scaleValue = maxHeight * 1.0f / height
                    else if (width > maxWidth) scaleValue = maxWidth * 1.0f / width;
                    // Continuing the example above, 2000x1000 at scale 0.4 gives 800x400 layout
                    // params.
                    params.width = (width * scaleValue).toInt()
                    params.height = (height * scaleValue).toInt()
                    imageView.setImageDrawable(resource)
                    addView(imageView,params)
                    bgImage = imageView
                    // Overlays are built only after scaleValue and bgImage are final, so the
                    // rectangles match the displayed image.
                    showPosterView()
                    // An empty click listener makes this view clickable, so taps on the poster are
                    // used here and do not reach views behind it.
                    setOnClickListener { }
                }

                return false
            }
        } )
    }

    /**
     * After RelativeLayout centres the untagged background image, each tagged child is laid out
     * again at its rectangle. The offset is bgImage's left and top, or 0 when there is no
     * background yet.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (visibility == View.GONE) {
            return ;
        }
        var childCount = childCount;
        var i = 0
        while (i < childCount) {
            var childView = getChildAt(i)
            var tag = childView.getTag(R.id.recyclerItemData) as? PointView
            if (childView.visibility != View.GONE && tag != null) {
                // For example, with bgImage at left 40 and top 60, the rectangle
                // (10,100)-(300,134) is laid out at (50,160)-(340,194).
                var left = tag.tlP.x + (bgImage?.left ?: 0)
                var top = tag.tlP.y + (bgImage?.top ?:0)
                var right = tag.brP.x + (bgImage?.left ?: 0)
                var bottom = tag.brP.y +  (bgImage?.top ?: 0)
                childView.layout(left,top,right,bottom)
                if (childView is TextView) {
                    val textView = childView
                    val tvLayout = textView.layout
                    val lineCount = textView.lineCount
                    // Finds the first line whose bottom reaches the box height and limits maxLines
                    // to the lines above it. For a 50px box with line bottoms at 20, 40 and 60,
                    // maxLines becomes 2. If the first line already overflows, maxLines is 1, and
                    // if every line fits, nothing changes.
                    for (j in 0 until lineCount) {
                        val lineBottom = tvLayout.getLineBottom(j)
                        if ( lineBottom < bottom - top) {
                            continue
                        }
                        //当前行为最后一行, 则让textView显示的最大行数等于当前行数， 即可完全显示
                        textView.maxLines = if (j > 0) j else 1
                        break
                    }
                    Log.w("APPTAG","childView:"+childView)
                }
            }
            i++
        }
    }

    fun createTextView() : TextView {
        // Text children default to black text, with an ellipsis at the end when maxLines cuts them
        // off.
        return TextView(context).apply {
            setTextColor(Color.BLACK)
                    this.ellipsize = TextUtils.TruncateAt.END
        };
    }

    fun createImageView() : ImageView {
        // FIT_XY stretches to the rectangle by default. Type 1 images switch to FIT_CENTER, while
        // the background and QR images keep this setting.
        return ImageView(context).apply {
            this.scaleType = ImageView.ScaleType.FIT_XY
        };
    }


}
