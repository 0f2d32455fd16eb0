/*
 * Shows related articles as a vertical list inside the base frame. The container gets
 * layout_related_1001. bindData marks every article with a shared CMSFieldStyle and a fresh
 * ShowSwitch built from the server app config. It then installs a new NewsListItemStyleAdaptor
 * with the recommend flags and registers this view for item clicks. A tap hands the article to
 * NewsItemClickUtils along with the adapter's catalog item.
 */
package com.fenralia.app.newsmodule.utils.related

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import com.fenralia.app.assembly.widget.EmbedListView
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.ArticleListData
import com.fenralia.app.model.news.CMSFieldStyle
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.news.ShowSwitch
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.adaptor.NewsListItemStyleAdaptor
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

/**
 * 文章默认相关文件
 */
class Related1001(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    BaseRelated(context, attrs, defStyleAttr), AdapterView.OnItemClickListener {
    private var articlesAdapter: NewsListItemStyleAdaptor? = null
    private val cmsFieldStyle = CMSFieldStyle()
    private var serverAppConfigInfo: AppFactoryGlobalConfig.ServerAppConfigInfo? = null
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        // Runs after the base constructor, and so after initChildView; bindData reads this value
        // with !!, so a null config makes it throw.
        serverAppConfigInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(context)
    }

    override fun initChildView(contentContainer: FrameLayout) {
        // Inflating with a null parent drops the XML root layout attributes; addView then gives
        // the child this container's default params.
        contentContainer.addView(
            LayoutInflater.from(context)
                .inflate(R.layout.layout_related_1001, null)
        )
    }

    override fun bindData(data: ArticleListData) {
        // An empty articleList leaves any earlier adapter and items on screen untouched.
        if (data.articleList.isNotEmpty()) {
            data.articleList.forEach {
                it.cmsCustomStyle = cmsFieldStyle
                it.mShowSwitch = ShowSwitch()
                // Each flag is on only when the server value is exactly 1: show_hit_count 1 gives
                // allowShowHitCount true, while 0 or 2 give false.
                serverAppConfigInfo!!.let { info ->
                    it.mShowSwitch.allowShowHitCount = info.show_hit_count == 1
                    it.mShowSwitch.allowShowInteractionCount = info.show_interaction_count == 1
                    it.mShowSwitch.allowShowPublishDate = info.show_publish_date == 1
                    it.mShowSwitch.allowShowSource = info.show_source == 1
                    it.mShowSwitch.allowShowComment = info.is_comment == 1
                }
            }
            // A new adapter is built on every call and replaces the previous one on the list.
            articlesAdapter = NewsListItemStyleAdaptor(context, CatalogItem())
            articlesAdapter?.isEssenceList = true
            articlesAdapter?.isNewsDetailRecommend = true
            articlesAdapter?.isRecommendList = true
            articlesAdapter?.listContentData = data.articleList
            listView.adapter = articlesAdapter
            articlesAdapter?.notifyDataSetChanged()
            listView.onItemClickListener = this
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // With no adapter yet, or no item at that position, the tap does nothing.
        val item: ArticleItem? = if (articlesAdapter != null) {
            articlesAdapter!!.getItem(position)
        } else {
            null
        }

        if (item != null) {
            NewsItemClickUtils.OpenItemNewsHandle(
                context,
                item.type,
                item,
                articlesAdapter?.catalogItem
            )
        }
    }

    private val listView: EmbedListView by lazy { findViewById(R.id.listView) }
}
