/*
 * A ListView that is always its own scroll listener and forwards each scroll event to every
 * listener registered through setOnScrollListener. Those listeners are kept in scrollListeners
 * until the view is detached from the window. On construction it applies a default item selector
 * when the layout gives none, and raises fling friction to 2.5 times the system value. Divider
 * drawables and heights passed to the setters are always replaced with none and zero.
 */
package com.fenralia.app.appfactory.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewConfiguration
import android.widget.AbsListView
import android.widget.ListView

import androidx.collection.SparseArrayCompat
import androidx.core.content.ContextCompat

import com.fenralia.app.reslib.R

class SBListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?=null,
    defStyleAttr: Int = 0
) : ListView(context, attrs, defStyleAttr), AbsListView.OnScrollListener {

    /**
     * Keys run 0, 1, 2… because entries are only appended under the current size or cleared all at
     * once, so a key always equals its index; the forwarding loops read by key on that basis.
     */
    val scrollListeners: SparseArrayCompat<OnScrollListener?>

    init {
        // Use the default selector unless one was set in the layout attributes
        if ((attrs?.getAttributeResourceValue(
                android.R.attr.listSelector,
                -1
            ) ?: -1) == -1
        ) setSelector(
            ContextCompat.getDrawable(
                context,
                R.drawable.listviewdefault_itemselector
            )
        )
        // Higher friction makes flings slow down and stop sooner than the platform default.
        setFriction(ViewConfiguration.getScrollFriction() * 2.5f)
        scrollListeners = SparseArrayCompat(3)
    }


    override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        for (i in 0 until scrollListeners.size()) {
            val listener = scrollListeners[i]
            listener?.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount)
        }
    }

    override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
        for (i in 0 until scrollListeners.size()) {
            val listener = scrollListeners[i]
            listener?.onScrollStateChanged(view, scrollState)
        }
    }

    // The view stays the only real listener and forwards events to every registered one
    override fun setOnScrollListener(l: OnScrollListener?) {

        super.setOnScrollListener(this)
        // A listener already stored is not added twice and null is never stored, though a null
        // call still installs this view as the real listener; registering A, B, then A again
        // leaves 0→A, 1→B.
        if (scrollListeners.indexOfValue(l) == -1) {
            if (l != null) {
                scrollListeners.append(scrollListeners.size(), l)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Every registered listener is dropped here, so they must be registered again if the view
        // is reattached.
        scrollListeners.clear()
    }


    // Dividers are always suppressed
    override fun setDivider(divider: Drawable?) {
        super.setDivider(null)
        super.setDividerHeight(0)
    }

    override fun setDividerHeight(height: Int) {
        super.setDividerHeight(0)
    }

    override fun setHeaderDividersEnabled(headerDividersEnabled: Boolean) {

        super.setHeaderDividersEnabled(headerDividersEnabled)
    }

    override fun setFooterDividersEnabled(footerDividersEnabled: Boolean) {
        super.setFooterDividersEnabled(footerDividersEnabled)
    }

}
