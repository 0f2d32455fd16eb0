/*
 * Drives the right-hand on-demand panel: on first show it requests the catalog list for catalogId,
 * fills the left channel list, makes the first entry active and loads its program list page by
 * page through the view model. Program pages come back through onChanged, which appends them (or
 * replaces the list on page 1) and switches the loading view between loading, empty and error
 * states. Tapping a different channel clears the list and refreshes it for that channel's catid.
 * catalogTouchFlag blocks further channel touches until a program result, success or fault
 * arrives.
 */
package com.fenralia.app.newsmodule.view

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.model.news.ArticleListData
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.databinding.TxqcVideoliveRightviewLayoutBinding
import com.fenralia.app.newsmodule.fragment.BaseNewsListFragment
import com.fenralia.app.newsmodule.fragment.navlive.TxqcLiveNavVM
import com.fenralia.app.newsmodule.model.NavigateListReciver
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.reslib.databinding.LibRequestLoadingLayoutBinding
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

//直播、点播右侧视图控制
//protocol: 该协议用来动态更新 直播模块右侧所处视图对象内列表数据的内容
/**
 * @param lifeOwner 方便里面的异步返回值使用生命周期同步
 * @param binding 源布局对象
 * @param txqcLiveNavVm 右侧数据请求对象
 * @param catalogId 栏目id
 */
class TxqcVideoLiveRightViewControl(
  private val lifeOwner: LifecycleOwner,
  private val binding: TxqcVideoliveRightviewLayoutBinding,
  private val txqcLiveNavVm: TxqcLiveNavVM,
  var catalogId: String?
) : OnRefreshLoadMoreListener, Observer<ArticleListData>, LiveNavCall {
  //直播加载提示等
  var loadingView: LibRequestLoadingLayoutBinding? = null

  //栏目列表
  var catalogAdapter: TxqcVideoVodChannelItemAdapter

  //栏目子节目列表
  var catalogChildAdapter: TxqcVideoVodCatalogChildAdapter

  //栏目子节目列表页码
  private var pageIndex: Int = 0

  //当前处理列表的请求栏目id
  var childId: String

  //栏目数据切换时的触摸事件标记
  var catalogTouchFlag: Boolean = false

  //栏目数据请求标记
  var catalogInvokeFlag: Boolean = false

  //内容列表Fragment
  var contentListFragment: BaseNewsListFragment? = null


  //显示指定栏目的内容列表
  private fun showContentListView(index: Int) {
    (lifeOwner as? Fragment)?.childFragmentManager?.let {
        // Any previous list fragment is removed first, so only one list sits in contentListView; a
        // failed commit is only printed, and the new fragment is still added.
        manager: FragmentManager ->
      if (contentListFragment != null) {

        try {
          manager.beginTransaction().remove(contentListFragment!!).commitNowAllowingStateLoss()
        } catch (ex: java.lang.Exception) {
          ex.printStackTrace()
        }

      }

      contentListFragment = BaseNewsListFragment()
      //数据传递,用什么就改进内容
      val bundle = bundleOf(
        Pair("id", childId),
        Pair("catalog", catalogAdapter.data[index])
      )

      // The new fragment gets the current childId and the catalog entry at index, and this control
      // becomes its LiveNavCall, so its success and fault release the touch lock.
      contentListFragment!!.arguments = bundle
      contentListFragment?.setLiveCall(this)
      try {
        manager.beginTransaction().add(R.id.contentListView, contentListFragment!!)
          .commitNowAllowingStateLoss()
      } catch (ex: java.lang.Exception) {
        ex.printStackTrace()
      }
    }
  }

  //协议
  override fun onLoadMore(refreshLayout: RefreshLayout) {
    // The page is advanced before the request and is rolled back if the request fails.
    pageIndex++
    txqcLiveNavVm.getNavContentList(childId, pageIndex, 3)
  }

  //协议
  override fun onRefresh(refreshLayout: RefreshLayout) {
    // Refresh always restarts at page 1, which onChanged treats as the signal to clear old items
    // before adding new ones; the 3 is passed unchanged on every request.
    pageIndex = 1
    txqcLiveNavVm.getNavContentList(childId, pageIndex, 3)
  }

  //显示点播栏目，首次调用时请求栏目数据
  fun showVideoVodProgram() {
    binding.root.visibility = View.VISIBLE
    // The catalog observer and request are set up only once; later calls just show the panel
    // again, and show the empty state if the earlier load gave no channels.
    if (catalogInvokeFlag != true) {
      catalogInvokeFlag = true
      txqcLiveNavVm.channelCatalogItemObs.observe(lifeOwner) { reciver: NavigateListReciver? ->
        var result = reciver != null && reciver.catalogs != null && reciver.catalogs!!.isNotEmpty()
        if (result) {
          catalogAdapter.data.addAll(reciver!!.catalogs!!)
          catalogAdapter.notifyDataSetChanged()
          // The first catalog becomes the active channel, so catalogs [A, B] make childId A's
          // catid and page 1 of A is requested at once.
          childId = catalogAdapter.data[0].catid
          onRefresh(binding.refresh)
          offLoadingViewLeftMargin()
        } else {
          //失败
          loadingView?.showNoContent()
        }
      }
      //第一次请求点播栏目数据
      txqcLiveNavVm.getChannelCatalogItem(catalogId.toString())
    } else if (catalogAdapter.itemCount == 0) {
      loadingView?.showNoContent()
    }
  }

  //栏目数据获取成功后，让加载提示界面避开左侧栏目列表
  private fun offLoadingViewLeftMargin() {
    loadingView?.root?.let { view ->
      val layoutParams =
        (view.layoutParams as ViewGroup.MarginLayoutParams?)
      layoutParams?.apply {
        // The loading overlay is shifted right by the channel list's measured width so the list
        // stays visible; with no layout params on the loading root nothing changes.
        leftMargin = binding.channelList.measuredWidth
        view.requestLayout()
      }

    }
  }

  //隐藏点播根视图
  fun hideView() {
    binding.root.visibility = View.GONE
  }

  //Observer 回调(右侧的点播列表请求的结果)
  override fun onChanged(t: ArticleListData?) {
    // Any result, even null, releases the channel touch lock and stops both the refresh and
    // load-more indicators.
    catalogTouchFlag = false
    loadingView?.closeLoading()
    binding.refresh.finishRefresh()
    binding.refresh.finishLoadMore()
    if (t == null) {
      if (catalogChildAdapter.itemCount == 0) {
        // The error view appears only when nothing is listed yet, so a failed later page keeps the
        // items already shown.
        loadingView?.showNetError()
      }
      // Page 1 is never lowered, so after a failed refresh the counter stays at 1, while a failed
      // page 3 goes back to 2.
      if (pageIndex > 1) pageIndex--
      return
    } else {
      // A non-null result without an article list leaves the items untouched.
      t.articleList?.let {
        if (pageIndex == 1) {
          //第一页时清空原有数据
          catalogChildAdapter.data.clear()
        }
        catalogChildAdapter.data.addAll(it)
        catalogChildAdapter.notifyDataSetChanged()
      }
    }
    // Checked after both branches, so an empty first page, or a missing article list while nothing
    // is listed, shows the no-content view.
    if (catalogChildAdapter.itemCount == 0) {
      loadingView?.showNoContent()
    }
  }

  //LiveNavCall 回调，关闭加载提示
  override fun success(data: ArticleListData) {
    // Both list-fragment callbacks only release the touch lock and close the loading view; they
    // change no list data.
    catalogTouchFlag = false
    loadingView?.closeLoading()
  }

  //LiveNavCall 回调，关闭加载提示
  override fun fault() {
    catalogTouchFlag = false
    loadingView?.closeLoading()
  }

  //初始化(观察数据)
  init {
    // The loading layout is bound from the view with id rightLoading inside the root; bind returns
    // a nullable binding, which is why loadingView is null-checked at each use.
    loadingView = DataBindingUtil.bind(binding.root.findViewById(R.id.rightLoading))
    catalogAdapter = TxqcVideoVodChannelItemAdapter(binding.root.context)
    catalogChildAdapter = TxqcVideoVodCatalogChildAdapter(binding.root.context)
    childId = ""
    binding.channelList.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
      override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        // While catalogTouchFlag is true, every touch on the channel list is intercepted and
        // dropped, so no channel can be switched while a request is pending.
        return catalogTouchFlag
      }

      override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {

      }

      override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

      }
    })
    binding.channelList.adapter = catalogAdapter
    binding.channelList.setBackgroundColor(0xFFEEEEEE.toInt())
    catalogAdapter.setItemClickListener { index: Int, _, _ ->
      if (index != catalogAdapter.currentIndex) {
        // Taps on the selected channel do nothing; otherwise the list is locked, the selection
        // moves, the old programs are cleared and page 1 of the new channel is requested.
        catalogTouchFlag = true
        catalogAdapter.currentIndex = index
        childId = catalogAdapter.data[index].catid
        catalogAdapter.notifyDataSetChanged()
        catalogChildAdapter.data.clear()
        catalogChildAdapter.notifyDataSetChanged()
        loadingView?.showLoading()
        // Pending refresh or load-more indicators are closed before onRefresh resets to page 1 for
        // the new channel.
        binding.refresh.finishLoadMore()
        binding.refresh.finishRefresh()
        onRefresh(binding.refresh)
      }
    }
    catalogChildAdapter.setItemClickListener { index: Int, _, _ ->
      val catalogItem = CatalogItem().apply {
        // The opened item is paired with a CatalogItem that carries only the current childId as
        // its catid.
        catid = childId
      }
      NewsItemClickUtils.OpenItemNewsHandle(
        binding.root.context,
        catalogChildAdapter.data[index].type,
        catalogChildAdapter.data[index], catalogItem
      )
    }
    binding.recyclerview.adapter = catalogChildAdapter
    binding.refresh.setOnRefreshLoadMoreListener(this)
    // The control itself observes program results, bound to lifeOwner's lifecycle.
    txqcLiveNavVm.channelChildListObs.observe(lifeOwner, this)
    pageIndex = 1
    // The channel list starts locked and is freed by the first program result or list-fragment
    // callback.
    catalogTouchFlag = true
  }
}
