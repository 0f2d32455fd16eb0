/*
 * Builds a column of related-content views under an article by working through its component list
 * one request at a time. addComponentList fills the shared queue and starts the first request.
 * getComponentDetail fetches data for one component through a ComponentRelativeInvoker, adds the
 * matching view in the callback, then polls the next item and calls itself again. Success and
 * fault both advance the chain, so a failed component is skipped and views appear in list order. A
 * later addComponentList call replaces the queue, while chains already running keep draining the
 * queue they started with.
 */
package com.fenralia.app.newsmodule.utils.related

import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.fenralia.app.model.component.ComponentItem
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.ArticleListData
import com.fenralia.app.newsmodule.model.CommentListDataReciver
import com.fenralia.app.newsmodule.utils.ComponentRelativeInvoker
import com.fenralia.app.user.model.UserInfo
import java.util.LinkedList
import java.util.Queue

const val R1001 = 1001   //新闻满版

const val R1002 = 1002   //直播间

const val R1003 = 1003   //图集

const val R1004 = 1004   //点赞评论

const val R1005 = 1005   //点赞

const val R1011 = 1011   //投票单选

const val R1012 = 1012   //投票多选

/**
 * Hold the most recently created invokers; each getComponentDetail call overwrites one of them, so
 * only the latest request of each kind stays referenced here.
 */
private var invoker: ComponentRelativeInvoker? = null
private var componentRelativeInvoker: ComponentRelativeInvoker? = null
/**
 * Shared top-level state: each call to addComponentList sets a new queue, and each page's pending
 * requests keep polling the queue that was current when they started.
 */
var queue: Queue<ComponentItem> = LinkedList()

/**
 * Starts loading for a new list; a null or empty list leaves the fresh queue empty, so nothing is
 * requested and no view is added.
 */
fun addComponentList(
    container: ViewGroup, article: ArticleItem,
    components: MutableList<ComponentItem>?,
    fragmentManager: FragmentManager,
    source: Int,
    vararg args: Any
) {
    // A new queue instead of clearing the old one, so a chain still running for an earlier page
    // keeps its own items and doesn't consume these.
    queue = LinkedList()
    components?.let {
        queue.addAll(components)
    }
    
    queue.poll()?.let { getComponentDetail(container, article, it, fragmentManager, source, args) }
}


/**
 * Requests one component's data and, once the callback returns, adds its view and continues with
 * the next queued item; widgets 1004, 1005, 1011 and 1012 take the comment path, all others the
 * article-list path.
 */
fun getComponentDetail(
    container: ViewGroup, article: ArticleItem,
    componentItem: ComponentItem,
    fragmentManager: FragmentManager,
    source: Int,
    vararg args: Any
) {
    // Captures the queue current at entry; the callbacks poll from it and write it back to the
    // shared queue before recursing, so the next call captures the same queue even if
    // addComponentList replaced it in the meantime.
    val pending = queue
    if (componentItem.widget == R1004 ||
        componentItem.widget == R1005 ||
        componentItem.widget == R1011 ||
        componentItem.widget == R1012
    ) {
        //点赞评论组件
        componentRelativeInvoker =
            ComponentRelativeInvoker(object : DataInvokeCallBack<CommentListDataReciver> {
                override fun success(data: CommentListDataReciver) {
                    var commentView = RelatedComment(container.context)
                    commentView.setBaseData(article, componentItem, source)
                    commentView.bindData(data, fragmentManager)
                    container.addView(commentView)
                    // The comment view is added before polling, so views stay in request order; an
                    // empty queue ends the chain.
                    pending.poll()?.let {
                        queue = pending
                        getComponentDetail(
                            container,
                            article,
                            it,
                            fragmentManager,
                            source,
                            args
                        )
                    }
                }

                // On failure no view is added, but the chain still moves on to the next component.
                override fun fault(data: Any?) {
                    pending.poll()?.let {
                        queue = pending
                        getComponentDetail(
                            container,
                            article,
                            it,
                            fragmentManager,
                            source,
                            args
                        )
                    }
                }
            })
        // The user id is sent only when logged in, otherwise an empty string; the attach id is
        // article.vid only when article.type is 5, otherwise an empty string.
        componentRelativeInvoker?.getContentComponent(
            article,
            componentItem.id.toString(),
            article.id.toString(),
            if (UserInfo.isLogin(container.getContext())) UserInfo.getUserInfo(
                container.getContext()
            ).userid else "",

            //父节点的attach_id 也就是视频组件的id
            if (5 == article.type) article.vid else "",
            //投票选中参数是固定的 1
            1,
            componentItem.page,
            source, CommentListDataReciver()
        )
    } else {
        invoker = ComponentRelativeInvoker(object : DataInvokeCallBack<ArticleListData> {
            override fun success(data: ArticleListData) {
                // Only widgets 1001, 1002 and 1003 get a view; any other widget on this path adds
                // nothing but still lets the chain continue.
                when (componentItem.widget) {
                    R1001 -> {
                        var hightTecnologyView = Related1001(container.getContext())
                        hightTecnologyView.setBaseData(article, componentItem, source)
                        hightTecnologyView.bindData(data)
                        container.addView(hightTecnologyView)
                    }
                    R1002 -> {
                        var hightTecnologyView = Related1002(container.getContext())
                        hightTecnologyView.setBaseData(article, componentItem, source)
                        hightTecnologyView.bindData(data)
                        container.addView(hightTecnologyView)
                    }
                    R1003 -> {
                        var hightAtlasView = Related1003(container.getContext())
                        hightAtlasView.setBaseData(article, componentItem, source)
                        hightAtlasView.bindData(data)
                        container.addView(hightAtlasView)
                    }

                }
                pending.poll()?.let {
                    queue = pending
                    getComponentDetail(
                        container,
                        article,
                        it,
                        fragmentManager,
                        source,
                        args
                    )
                }

            }

            override fun fault(data: Any?) {
                pending.poll()?.let {
                    queue = pending
                    getComponentDetail(
                        container,
                        article,
                        it,
                        fragmentManager,
                        source,
                        args
                    )
                }
            }
        })

        // Branches on componentItem.type, not widget: for types 1004 and 1005 the logged-in user's
        // id is passed, in every other case null; the remaining arguments are the same in all
        // three calls.
        when (componentItem.type) {
            //关联点赞组件
            R1004, R1005 -> {
                if (UserInfo.isLogin(container.getContext())) {
                    invoker!!.getContentComponent(
                        article,
                        componentItem.id.toString(),
                        article.id.toString(),
                        UserInfo.getUserInfo(container.getContext()).userid,
                        null,
                        source,
                        //是挂点赞评论
                        0,
                        0
                    )
                } else
                    invoker!!.getContentComponent(
                        article,
                        componentItem.id.toString(),
                        article.id.toString(),
                        null,
                        null,
                        source,
                        //是挂点赞评论
                        0,
                        0
                    )

            }
            else ->
                invoker!!.getContentComponent(
                    article,
                    componentItem.id.toString(),
                    article.id.toString(),
                    null,
                    null,
                    source,
                    //不是挂点赞评论
                    0,
                    0
                )
        }
    }
}
