/*
 * Builds an inflated search box and moves it between an idle state and an active search state.
 * SearchViewBuilder inflates the layout, finds the start icon, clear icon and text field, and
 * wires their listeners to the SearchViewUtils instance it returns. Touching the field calls
 * showRelativeSearch, which focuses it, shows the keyboard, freezes the nearest SBRecyclerView
 * ancestor and reveals an optional overlay. The search key, cancelSearch and the overlay's lower
 * area all lead back through closeRelativeSearch. The overlay is created only after the search
 * box's first layout, so its strips match the box's screen position, and searchString keeps the
 * last submitted query so that cancelling restores it.
 */
package com.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.FrameLayout
import com.fenralia.app.model.view.SBRecyclerView
import com.fenralia.app.newsmodule.R

private const val TAG = "SearchViewUtils"

/**
 * Instances come only from SearchViewBuilder.build, which fills the view fields, and several
 * methods below dereference searchView and searchEdit with !! on that basis.
 */
class SearchViewUtils private constructor() {

    //搜索框
    var searchView: View? = null
        private set
    var imageStart: ImageView? = null
        private set
    var imageClose: ImageView? = null
        private set
    var searchEdit: EditText? = null
        private set
    /**
     * build copies the builder's listener here, and the setter is public, so it can be replaced
     * later.
     */
    var listenerOn: OnSearchViewEventListener? = null

    /**
     * 初始view之后，外层布局可能要随之上移或者下移或者切换版面，这时候用来更新这个蒙层的位置，
     * 如果您没有启用蒙层[needSuspensionView]，则可以省略调用该函数
     */
    fun updateSearchViewSuspensionPosition() {
        // Does nothing until the layout callback in buildSearchViewSuspension has created the
        // overlay; child 0 is the top strip and child 1 the dimmed lower area, in the order that
        // callback adds them.
        searchSuspensionView?.let {
            it as LinearLayout

            val pv = IntArray(2)
            // The top strip is as tall as the box's screen Y, and the lower area starts after a
            // margin equal to the box's height, so the box itself stays uncovered; for example, a
            // box at y=200 with height 120 gives a 200px strip and a lower area starting at 320.
            searchView?.getLocationOnScreen(pv)
            it.getChildAt(0).layoutParams =
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pv[1])

            it.getChildAt(1).layoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                ).apply {
                    topMargin = searchView!!.height
                }
        }
    }

    //搜索框之上的遮罩
    var searchSuspensionView: View? = null
        private set
    /**
     * Last query submitted with the search key, which cancelSearch writes back into the field; it
     * stays empty until the first search.
     */
    private var searchString = "";

    /**
     * Enters the active state; it runs on every touch event the field receives, so repeated calls
     * must give the same result.
     */
    fun showRelativeSearch() {
        imageStart?.isClickable = false
        searchEdit?.isCursorVisible = true
        // The clear icon appears only when there is text to clear.
        if (searchEdit!!.text.isNotEmpty()) {
            imageClose?.visibility = View.VISIBLE
        }
        searchEdit?.requestFocus()
        showKeyBoard()

        // Walks up the parents to the nearest SBRecyclerView; if there is none, the loop ends with
        // null and the nullable cast leaves nothing to freeze.
        var recommendSearchListView = searchEdit?.parent
        while (recommendSearchListView != null) { //往上寻找外层的recyclerView
            if (recommendSearchListView is SBRecyclerView) {
                break
            }
            recommendSearchListView = recommendSearchListView!!.parent
        }
        (recommendSearchListView as SBRecyclerView?)?.isLayoutFrozen = true
        // Repositions the overlay before showing it, because the box may have moved since the
        // overlay was built.
        updateSearchViewSuspensionPosition()
        searchSuspensionView?.visibility = View.VISIBLE
        listenerOn?.onShowSearchRelativeView()
    }

    /**
     * Undoes showRelativeSearch, and unfreezes the same ancestor by finding it with the same
     * parent walk.
     */
    fun closeRelativeSearch() {
        imageStart?.isClickable = true
        imageClose?.visibility = View.GONE
        searchEdit?.isCursorVisible = false
        closeKeyBoard()
        searchSuspensionView?.visibility = View.GONE
        var recommendSearchListView = searchEdit?.parent
        while (recommendSearchListView != null) { //往上寻找外层的recyclerView
            if (recommendSearchListView is SBRecyclerView) {
                break
            }
            recommendSearchListView = recommendSearchListView!!.parent
        }
        (recommendSearchListView as SBRecyclerView?)?.isLayoutFrozen = false
        listenerOn?.onCloseSearchRelativeView()
    }


    private fun closeKeyBoard() {
        val imm =
            searchView?.context?.getSystemService(Activity.INPUT_METHOD_SERVICE) as (InputMethodManager)
        imm.hideSoftInputFromWindow(searchEdit!!.windowToken, 0)
    }


    private fun showKeyBoard() {
        val imm =
            searchView?.context?.getSystemService(Activity.INPUT_METHOD_SERVICE) as (InputMethodManager)
        // showRelativeSearch calls this right after requestFocus, so the field already has focus
        // when the keyboard is requested.
        imm.showSoftInput(searchEdit, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun buildSearchViewSuspension(
        activity: Activity,
        topColor: Int = 0,
        bottomColor: Int = Color.parseColor("#80000000")
    ) {
        // Removes an overlay left from an earlier build, so that only one stays in the window.
        searchSuspensionView?.let {
            if (it.parent != null) (it.parent as ViewGroup).removeView(searchSuspensionView)
        }
        // 等搜索框完成布局后再按其位置和高度生成遮罩
        searchView?.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Runs on the box's first layout pass, when its screen position and height are
                // available, and unregisters itself at the end, so later moves must go through
                // updateSearchViewSuspensionPosition.
                val activityRootView = activity.window.decorView as ViewGroup
                val layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                val linearLayout = LinearLayout(activity).apply {
                    orientation = LinearLayout.VERTICAL
                    setBackgroundColor(Color.TRANSPARENT)
                }
                // The overlay fills the decor view and so covers the whole window above the
                // activity content.
                activityRootView.addView(linearLayout, layoutParams)

                val childView = View(activity).apply {
                    // The empty click listener makes the top strip take taps, so views above the
                    // box cannot be clicked while searching.
                    setOnClickListener { }
                    setBackgroundColor(topColor)
                }

                val pv = IntArray(2)
                searchView?.getLocationOnScreen(pv)
                linearLayout.addView(
                    childView,
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pv[1])
                )
                val scrollView = View(activity).apply {
                    setBackgroundColor(bottomColor)
                }

                val layoutParams2 = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                ).apply {
                    topMargin = searchView!!.height
                }
                // A tap on the dimmed area below the box cancels the search and restores the last
                // submitted query.
                scrollView.setOnClickListener { cancelSearch() }
                linearLayout.addView(scrollView, layoutParams2)
                searchSuspensionView = linearLayout
                // Stays hidden until showRelativeSearch makes it visible.
                searchSuspensionView?.visibility = View.GONE
                searchView?.removeOnLayoutChangeListener(this)
            }
        })
    }

    /**
     * setText runs afterTextChanged, which reports the restored text and may show the clear icon;
     * closeRelativeSearch runs after it and hides the icon again.
     */
    fun cancelSearch() {
        searchEdit?.setText(searchString)
        searchEdit?.clearFocus()
        closeRelativeSearch()
    }


    /**
     * Collects options for build, and each setter returns the builder so calls can be chained.
     */
    class SearchViewBuilder(private val context: Context) {
        private var parent: ViewGroup? = null
        private var attentionParent = false
        private var listenerOn: OnSearchViewEventListener? = null
        private var needSuspensionView: Boolean = false
        private var activity: Activity? = null
        private var topColor: Int = 0
        private var bottomColor: Int = 0

        /**
         * When attentionParent is false, the parent only supplies layout params during inflation,
         * and the caller must add searchView to a layout itself.
         */
        fun setSearchParent(parent: ViewGroup, attentionParent: Boolean = false): SearchViewBuilder {
            this.parent = parent
            this.attentionParent = attentionParent
            return this
        }

        fun setSearchViewEventListener(listenerOn: OnSearchViewEventListener): SearchViewBuilder {
            this.listenerOn = listenerOn
            return this
        }

        /**
         * needSuspensionView also defaults to false here, so passing only an activity leaves the
         * overlay off.
         */
        fun needSuspensionView(
            activity: Activity,
            needSuspensionView: Boolean = false,
            topColor: Int = 0,
            bottomColor: Int = Color.parseColor("#80000000")
        ): SearchViewBuilder {
            this.activity = activity
            this.needSuspensionView = needSuspensionView
            this.topColor = topColor
            this.bottomColor = bottomColor
            return this
        }

        fun build(): SearchViewUtils {
            // The listener is copied before the views are wired, so every callback set up below
            // can reach it.
            val util = SearchViewUtils()
            this.listenerOn?.let {
                util.listenerOn = it
            }

            val inflatedView =
                LayoutInflater.from(context).inflate(R.layout.lib_search, this.parent, false);
            // With attachToRoot false, inflate returns the inflated root unattached, and it is
            // added to the parent here only when attentionParent is set.
            if (attentionParent) this.parent?.addView(inflatedView)
            util.searchView = inflatedView

            util.searchView?.apply {
                util.imageStart = findViewById(R.id.image_start)
                util.imageStart?.setOnClickListener {
                    listenerOn?.onStartImageClick()
                }

                util.imageClose = findViewById(R.id.image_close)
                util.imageClose?.setOnClickListener {
                    // Clearing the text triggers afterTextChanged, which hides this icon and
                    // reports an empty string.
                    util.searchEdit?.setText("")
                    listenerOn?.onCloseImageClick()
                }

                util.searchEdit = findViewById(R.id.searchText)
                util.searchEdit?.let { searchEditText ->
                    searchEditText.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int
                        ) {

                        }

                        override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int
                        ) {

                        }

                        override fun afterTextChanged(s: Editable?) {
                            if (util.searchEdit!!.text.isEmpty()) {
                                util.imageClose?.visibility = View.GONE
                            } else {
                                util.imageClose?.visibility = View.VISIBLE
                            }
                            util.listenerOn?.onTextChange(util.searchEdit!!.text.toString())
                        }
                    })
                    searchEditText.setOnTouchListener(object : View.OnTouchListener {
                        override fun onTouch(v: View, event: MotionEvent): Boolean {
                            // Returning false lets the field handle the touch as well, so focus
                            // and cursor placement still work.
                            util.showRelativeSearch()
                            return false
                        }
                    })
                    searchEditText.setOnEditorActionListener { v, actionId, event ->
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            // Only the IME search action is handled: the box is closed first, then
                            // the text is saved as searchString and passed to onSearch, and
                            // returning true consumes the action; any other action falls through.
                            util.closeRelativeSearch()
                            util.searchString = util.searchEdit?.text.toString()
                            util.listenerOn?.onSearch(util.searchString)
                            return@setOnEditorActionListener true
                        }
                        return@setOnEditorActionListener false
                    }
                }
            }
            if (needSuspensionView) {

                // let returns Unit when activity is set, so the right side of the Elvis operator,
                // a lambda run through apply and invoke, is evaluated only when activity is null;
                // it just logs the error, and no overlay is built.
                activity?.let {
                    util.buildSearchViewSuspension(it, topColor, bottomColor)
                } ?: {
                    Log.e(TAG, "needSuspensionView is true but activity is null")
                }.apply {
                    invoke()
                }

            }
            return util
        }
    }
}
