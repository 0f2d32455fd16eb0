/*
 * Turns a list of component descriptors into detail-page views and attaches them to a container.
 * Each ComponentItem's widget code picks a view class, which is filled from the article and
 * queued; one code instead swaps the activity's scrolling content for a fragment. After the loop,
 * the queued views are either all added at once or, when a SmartScrollView is given, revealed one
 * per scroll-to-bottom event. Extra positional args feed specific widget codes, and any uncaught
 * exception ends the whole build with no views attached.
 */
package com.fenralia.app.newsmodule.newsdetail_component

import android.animation.ObjectAnimator
import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.fenralia.app.model.component.ComponentItem
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.fragment.recommend.ComponentLiveListFragment
import com.fenralia.app.newsmodule.fragment.recommend.ComponentLiveLookBackView
import com.fenralia.app.newsmodule.fragment.recommend.ComponentRecommendNewsView
import com.fenralia.app.newsmodule.fragment.recommend.ComponentRelatedNewsView
import com.fenralia.app.newsmodule.newsdetail_component.comment.CommentComponent
import com.fenralia.app.newsmodule.newsdetail_component.comment.RelativeBaoLiao
import com.fenralia.app.newsmodule.view.PartVideoIntroduction
import com.fenralia.app.newsmodule.view.RelatedVideoGrid
import com.fenralia.app.newsmodule.view.RelatedVideoH

object DCPTManager {
    /**
     * Callers must keep args in a fixed order: args[0] is the program-data handle for widget 1006,
     * args[1] becomes the catalog id string for widget 1015, and args[2], if it is a View, becomes
     * that widget's main view. A null container makes the call a no-op.
     */
    fun addComponent(
        container: ViewGroup?, sc: SmartScrollView?, components: List<ComponentItem>?,
        articleItem: ArticleItem, fragmentManager: FragmentManager, type: Int, vararg args: Any
    ) {
        if (container == null) return
        val mContext = container.context
        // Views wait here in component order and are attached only after the loop, so nothing
        // appears if building any component throws.
        val list = arrayListOf<View>()
        try {
            if (components != null) {
                val it = components.iterator()
                while (it.hasNext()) {
                    val component = it.next()
                    // Codes not listed below fall into the empty else branch and produce no view.
                    when (component.widget) {
                        1001 -> {
                            val relative = ComponentRelatedNewsView(mContext)
                            relative.showSwitch = articleItem.mShowSwitch
                            relative.setData(
                                articleItem.getId().toString(),
                                component,
                                type
                            )
                            list.add(relative)
                        }
                        1002 -> RelatedVideoGrid(mContext).also {
                            it.setData(
                                articleItem.getId().toString(),
                                component,
                                type
                            )
                        }.also {
                            list.add(
                                it
                            )
                        }
                        1003 -> {
                            val relativeVideo =
                                RelatedVideoH(mContext)
                            relativeVideo.setData(
                                articleItem.getId().toString(),
                                component,
                                type
                            )
                            list.add(relativeVideo)
                        }
                        // Codes 1004 and 1005 build the same CommentComponent, which also receives
                        // the fragment manager and type.
                        1004, 1005 -> {
                            val it: CommentComponent =
                                CommentComponent(mContext, fragmentManager, type)
                            it.setDetailComponent(
                                articleItem,
                                component
                            )
                            list.add(it)
                        }
                        1006 -> {
                            // This code adds no view: it hides the container and shows the live
                            // list fragment in the activity's liveListContent area in place of
                            // scrollContent.
                            container.visibility = View.GONE
                            val liveListFragment = ComponentLiveListFragment()
                            // If args is empty this index throws, and the outer catch then
                            // abandons every remaining component; a value of another type throws
                            // the same way, while null passes.
                            liveListFragment.programGetHandle =
                                args[0] as ComponentLiveListFragment.GetProgramData?
                            val params = Bundle()
                            params.putString("componentId", component.id.toString())
                            params.putString("article_id", articleItem.id.toString())
                            // needPay is true whenever the article has a non-empty goodsID.
                            params.putBoolean(
                                "needPay",
                                !TextUtils.isEmpty(articleItem.goodsID)
                            )
                            params.putString("vid", articleItem.vid)
                            params.putString("channelName", articleItem.title)
                            params.putParcelable("item", articleItem)
                            liveListFragment.arguments = params
                            val tx: FragmentTransaction = fragmentManager.beginTransaction()
                            try {
                                // The cast requires the container's context to be an Activity; if
                                // it is not, or either id is missing from the window, the inner
                                // catch logs the error and the fragment is never committed.
                                val list_content = (mContext as Activity).window.decorView
                                    .findViewById<View>(R.id.liveListContent)
                                list_content.visibility = View.VISIBLE
                                val scroll_content =
                                    mContext.window.decorView
                                        .findViewById<View>(R.id.scrollContent)
                                scroll_content.visibility = View.GONE
                                tx.replace(
                                    R.id.liveListContent, liveListFragment,
                                    "ComponentLiveListFragment"
                                )
                                tx.show(liveListFragment)
                                // The commit runs synchronously and is allowed even after state is
                                // saved, so the fragment is in place before addComponent returns.
                                tx.commitNowAllowingStateLoss()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        // Codes 1007 and 1013 share one look-back view, which receives the widget
                        // code itself.
                        1007, 1013 ->
                            //内容回看
                            list.add(
                                ComponentLiveLookBackView(
                                    mContext,
                                    component.widget
                                )
                                    .apply {
                                        this.setData(
                                            articleItem, articleItem.id.toString(), component,
                                            articleItem.vid, type
                                        )
                                    })
                        1010 -> {
                            val recommend =
                                ComponentRecommendNewsView(
                                    mContext
                                )
                            recommend.showSwitch = articleItem.mShowSwitch
                            recommend.setData(
                                articleItem.getId().toString(),
                                component,
                                type
                            )
                            list.add(recommend)
                        }
                        // The video introduction appears only for articles whose getType() returns
                        // 1; otherwise the component is skipped.
                        1014 -> if (articleItem.getType() == 1) {
                            list.add(PartVideoIntroduction(mContext).apply {
                                setData(articleItem, component)
                            })
                        }
                        1015 -> {
                            var mainView :View?=null
                            // args[2] is used only when at least three args were passed and it is
                            // a View; otherwise null goes to the view.
                            if(args.size>2&&args[2] is View){
                                mainView=args[2] as View
                            }
                            val baoliaoView= RelativeBaoLiao(mContext,mainView)
                            // With fewer than two args the catalog id is an empty string.
                            baoliaoView.bindData(articleItem, component,if(args.size>1) args[1].toString() else "")
                            list.add(baoliaoView)
                        }
                        else -> {
                        }
                    }
                }
            }
            // Without a scroll view, every queued view is attached at once in order, full width
            // and wrap-content height, each starting transparent and animated to alpha 1 after an
            // 800 ms delay.
            if (sc == null) {
                for (v in list) {
                    v.alpha = 0f
                    ObjectAnimator.ofFloat(v, "alpha", 1f)
                        .apply {
                            startDelay = 800
                        }.start()
                    container.addView(
                        v, ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    )
                }
            } else {
                // With a scroll view the views stay queued: each scroll-to-bottom event attaches
                // the next one, so three queued views need three bottom hits, and later events do
                // nothing.
                sc.setScanScrollChangedListener(object :
                    SmartScrollView.ISmartScrollChangedListener {
                    override fun onScrolledToBottom() {
                        Log.e("LYOAKEB", "onScrolledToBottom")
                        if (!list.isEmpty()) {
                            // Unlike the direct path, alpha is not reset to 0 here, so the
                            // animator runs from the view's current alpha to 1.
                            val v = list.removeAt(0)
                            Log.e("LYOAKEB", v.hashCode().toString())
                            ObjectAnimator.ofFloat(v, "alpha", 1f)
                                .apply {
                                    startDelay = 800
                                }.start()
                            container.addView(
                                v, ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                            )
                        }
                    }

                    override fun onScrolledToTop() {}
                })
            }
        } catch (e: Exception) {
            // Any exception from building or attaching, including from args access, is only
            // printed here.
            e.printStackTrace()
        }
    }
}
