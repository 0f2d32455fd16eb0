/*
 * Embeds a Comment fragment for one component in a container it creates itself, and its onClick
 * opens XCommentActivity for the article. initChildView must run before bindData, since bindData
 * places the fragment into the FrameLayout made there.
 */
package com.fenralia.app.newsmodule.utils.related

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.FragmentManager
import com.fenralia.app.model.news.ArticleListData
import com.fenralia.app.newsmodule.adaptor.comment.x.XCommentActivity
import com.fenralia.app.newsmodule.model.CommentListDataReciver
import com.fenralia.app.newsmodule.newsdetail_component.comment.Comment

class RelatedComment : BaseRelated {
    private var commentFrameLayout: FrameLayout? = null

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context) : this(context, null)

    override fun initChildView(contentContainer: FrameLayout) {
        commentFrameLayout = FrameLayout(context)
        // A generated id gives the fragment transaction a target container inside this view.
        commentFrameLayout?.id = View.generateViewId()
        contentContainer.addView(
            commentFrameLayout,
            LinearLayoutCompat.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
        )
    }


    /**
     * article, source and componentItem here are the values given to setBaseData, which Related.kt
     * calls before this method.
     */
    fun bindData(data: CommentListDataReciver, fragmentManager: FragmentManager) {
        //评论界面复用Comment组件
        var comment = Comment()
        comment.dataReciver = data
        // 向Fragment中传递参数
        var bd = Bundle()
        bd.putParcelable("data", article)
        bd.putBoolean("tag", true)
        bd.putInt("type", source)
        bd.putParcelable("componentItem", componentItem)
        comment.arguments = bd
        // commitNowAllowingStateLoss runs the replace at once and doesn't throw if state is
        // already saved; any other exception, including the NullPointerException from a missing
        // container, is printed and the component stays empty.
        try {
            fragmentManager.beginTransaction().apply {
                replace(commentFrameLayout!!.id, comment)
                show(comment)
                commitNowAllowingStateLoss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Left empty: this view is filled only through the comment overload.
     */
    override fun bindData(data: ArticleListData) {
    }

    override fun onClick(v: View) {
        val intent = Intent()
        intent.setClass(context, XCommentActivity::class.java)
        intent.putExtra("type", source)
        intent.putExtra("data", article)
        context.startActivity(intent)
    }
}
