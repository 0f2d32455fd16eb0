/*
 * Shows an article's special items as cards in a horizontally paging ViewPager inside a
 * TopicHorionalPullContainer; pulling past the end or tapping the more text opens the parent
 * article. getView finds the container and wires up the page transformer and the listeners.
 * setCMSStyleItemData then fills the adapter's list, installs the adapter on the pager, and posts
 * this holder as a Runnable. When that Runnable runs, it resets to page 0 and lets onPageSelected
 * adjust the pager margins for the first, middle or last page.
 */
package com.fenralia.app.newsmodule.adaptor.topic

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.fenralia.app.assembly.util.load
import com.fenralia.app.assembly.views.RoundAngleImageView
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.adaptor.cmsfieldstyle.BaseCMSStyleTag
import com.fenralia.app.newsmodule.adaptor.cmsfieldstyle.CMSStyleItemHandle
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

class TopicHorionalPullMoreHolder(view: View, catalogItem: CatalogItem) :
    BaseCMSStyleTag(view), CMSStyleItemHandle, ViewPager.OnPageChangeListener, Runnable {

    /**
     * Set in getView and null until then, so every use goes through safe calls.
     */
    @JvmField
    var topicHorionalPullContainer: TopicHorionalPullContainer? = null
    @JvmField
    var adapter: TopicItemAdapter
    /**
     * Article whose special list feeds the pager; pull-more and the more text also open this
     * article.
     */
    var articleItem: ArticleItem? = null

    /**
     * Jumps to page 0 without animation and calls onPageSelected directly, so the page-0 margins
     * are applied even if the pager reports no change.
     */
    override fun run() {
        topicHorionalPullContainer?.viewPager?.setCurrentItem(0, false)
        onPageSelected(0)
    }

    class TopicItemAdapter : PagerAdapter() {
        var data: MutableList<ArticleItem> = ArrayList()
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        /**
         * Inflates with no parent and adds the card at index 0; the click handler opens
         * data[position] with that item's type and an empty CatalogItem.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): View {
            val v = LayoutInflater.from(container.context)
                .inflate(R.layout.pull_more_topic_itemadapter, null)
            val imageView : RoundAngleImageView? =  v?.findViewById(R.id.image)
            val title: TextView? = v?.findViewById(R.id.title)
            if (AppFactoryGlobalConfig.getAppServerConfigInfo(container.context).isRound) {
                imageView?.radius = (container.context.resources.getDimensionPixelSize(R.dimen.defaultloading_roundradius))
            }

            imageView?.load(
                data[position].logo,
                AppFactoryGlobalConfig.defaultImageLoadDrawable
            )

            title?.text = data[position].title
            container.addView(v, 0)
            v?.setOnClickListener {
                NewsItemClickUtils.OpenItemNewsHandle(
                    container.context,
                    data[position].type,
                    data.get(position),
                    CatalogItem()
                )
            }
            // The card view itself is the page key, which is what isViewFromObject compares
            // against.
            return v!!
        }

        /**
         * Detaches the card only if it still has a parent.
         */
        override fun destroyItem(container: View, position: Int, view: Any) {
            if (view is View) {
                if (view.parent != null) {
                    val parent = view.parent as ViewGroup
                    parent.removeView(view)
                }
            }
        }


        override fun getCount(): Int {
            return data.size
        }
    }


    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }



    /**
     * Example with 3 pages: pages 0 and 1 get start 0 and end dimen20, and page 2 gets end dimen20
     * plus dimen5. With a single page, position 0 is also the last, so its end margin is widened
     * too.
     */
    override fun onPageSelected(position: Int) {
        topicHorionalPullContainer?.apply {
            var s2 = 20;
            var s1 = 10
            // The hard-coded 20 and 10 are replaced by the dimension resources read here.
            itemView.getResources().getDimensionPixelOffset(R.dimen.dimen20).let {
                s2 = it
            }
            itemView.getResources().getDimensionPixelOffset(R.dimen.dimen10).let {
                s1 = it
            }

            val marginLayoutParams: ViewGroup.MarginLayoutParams? = viewPager?.layoutParams as ViewGroup.MarginLayoutParams
            if(position==0){

                marginLayoutParams?.setMarginStart(0)
                marginLayoutParams?.setMarginEnd(s2)
                if (position == adapter.count - 1){
                    marginLayoutParams?.setMarginEnd(
                        (s2 + context.resources.getDimension(R.dimen.dimen5)).toInt()
                    )

                }

            }
            else if (position >= 1 && position < adapter.count - 1) {

                marginLayoutParams?.setMarginStart(0)
                marginLayoutParams?.setMarginEnd(s2)

            } else if (position == adapter.count - 1) {

                marginLayoutParams?.setMarginEnd(
                    (s2 + context.resources.getDimension(R.dimen.dimen5)).toInt()
                )
                marginLayoutParams?.setMarginStart(0)
            }
            // Assigning the params back makes the pager lay out again with the new margins.
            viewPager?.layoutParams = marginLayoutParams

        }


    }


    override fun onPageScrollStateChanged(state: Int) {}

    init {
        adapter = TopicItemAdapter()
    }

    override fun getView() {
        initSpiderView()
        // Relies on the container being the second child, at index 1, of the item view.
        topicHorionalPullContainer = (itemView as ViewGroup).getChildAt(1) as TopicHorionalPullContainer
        // Pulling past the last page opens the parent article, but only once data has been bound.
        topicHorionalPullContainer?.pullMoreListener = (object : TopicHorionalPullContainer.PullMoreListener {
            override fun pullMore(container: TopicHorionalPullContainer) {
                if (articleItem != null) {
                    NewsItemClickUtils.OpenItemNewsHandle(
                        container.getContext(),
                        articleItem!!.getType(),
                        articleItem,
                        CatalogItem()
                    )
                }
            }
        })
        // Pages to the right of the current one (f > 0) shift 2 px left, and pages to the left
        // shift 2 px right; the current page at f == 0 is left alone.
        topicHorionalPullContainer?.viewPager?.setPageTransformer(true) { view, f ->
            if (f > 0.0f) { // 向左滑动时，右边view即当前view
                view.translationX = -2f
            } else if (f < 0.0f) { // 向右滑动时，左边view即当前view
                view.translationX = 2f
            }
        }
        topicHorionalPullContainer?.viewPager?.addOnPageChangeListener(this)
        topicHorionalPullContainer?.moreText?.setOnClickListener(View.OnClickListener {
            if (articleItem != null) {
                NewsItemClickUtils.OpenItemNewsHandle(
                    topicHorionalPullContainer!!.moreText!!.getContext(),
                    articleItem!!.getType(),
                    articleItem,
                    CatalogItem()
                )
            }
        })
    }


    /**
     * Binds every time: the list is refilled and the adapter is reassigned so the pager rebuilds
     * its pages, and a null special list leaves the pager empty.
     */
    override fun setCMSStyleItemData(articleItem: ArticleItem?) {
        inflate()
        this.articleItem = articleItem
        // The more text starts hidden and is shown only when there is exactly one item.
        topicHorionalPullContainer?.moreText?.visibility = View.INVISIBLE
        if (articleItem?.special != null) {
            adapter.data.clear()
            adapter.data.addAll( articleItem.special)
            if (articleItem.special.size == 1) {
                topicHorionalPullContainer?.moreText?.visibility = View.VISIBLE
            }
            // Keeps up to 3 pages on each side of the current page alive.
            topicHorionalPullContainer?.viewPager?.setOffscreenPageLimit(3)
            topicHorionalPullContainer?.viewPager?.adapter = adapter
            if (articleItem.special.size > 0) {
                // The 200 ms delay gives the pager time to lay out before run resets the page; no
                // reset is posted for an empty list.
                topicHorionalPullContainer?.postDelayed(this, 200)
            }
        } else {
            adapter.data.clear()
            topicHorionalPullContainer?.viewPager?.adapter = adapter
        }
    }
}
