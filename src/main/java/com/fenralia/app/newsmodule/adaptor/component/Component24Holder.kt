/*
 * Binds a component item to a horizontal carousel of rank entries, with a header and a see-all
 * link. The constructor wires the views, the adapter and the see-all click. setRecycler adds
 * listeners that shrink cards vertically by their distance from the centred slot.
 * setViewHolderData fills the header, parses the item's element JSON into the adapter and hides
 * the carousel when it ends up empty. The see-all click reads the bound item back from the link's
 * tag, so it relies on setViewHolderData having set that tag first.
 */
package com.fenralia.app.newsmodule.adaptor.component

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.fenralia.app.assembly.util.load
import com.fenralia.app.model.component.ComponentItem
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.adaptor.basenews.ViewHolderBase
import com.fenralia.app.newsmodule.fragment.baoliao.activity.BaoLiaoRankActivity
import com.fenralia.app.newsmodule.fragment.baoliao.adapter.BaoLiaoRankListAdapter
import com.fenralia.app.newsmodule.model.baoliao.list.list.BaoNiaoListItem

class Component24Holder(itemView: View) : ViewHolderBase(itemView), View.OnClickListener {
    lateinit var recyclerView: RecyclerView
    lateinit var titleTv: TextView
    lateinit var titleLine: ImageView
    lateinit var mAdapter: BaoLiaoRankListAdapter
    lateinit var rankAllTv: TextView
    lateinit var titleImageView: ImageView
    lateinit var contentLyout: RelativeLayout
    lateinit var containerLayout : ConstraintLayout
    /**
     * Guards the element parse in setViewHolderData and is cleared for each newly bound item, so
     * that item's elements get loaded.
     */
    private var isLoadData = false


    init {


        titleLine = itemView.findViewById(R.id.line_title)
        titleTv = itemView.findViewById(R.id.text_rank)
        recyclerView = itemView.findViewById(R.id.recyclerView)
        rankAllTv = itemView.findViewById(R.id.text_all_rank)
        mAdapter = BaoLiaoRankListAdapter(context)
        titleImageView = itemView.findViewById(R.id.image_title)
        contentLyout = itemView.findViewById(R.id.topLayout)
        containerLayout = itemView.findViewById(R.id.contentLayout)
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mAdapter.setWidth(0.7f)
        mAdapter.setRegularHeight( true)
        recyclerView.adapter = mAdapter
        setRecycler()
        rankAllTv.setOnClickListener {
            // The tag is the ComponentItem stored by setViewHolderData; other_field.more_name
            // becomes the rank screen's name and navigate_id its id string.
            var componentItem = it.tag as ComponentItem
            var name = componentItem.orginDataObject.optJSONObject("other_field").optString("more_name")
            BaoLiaoRankActivity.startActivity(context, name, componentItem.navigate_id.toString() + "")
        }
    }

    /**
     * Adds two listeners: one rescales children on every scroll, the other sets starting scales
     * after each layout, before any scroll has happened.
     */
    fun setRecycler() {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                var count = recyclerView.childCount
                var w = recyclerView.getChildAt(0).width
                // dw is the left edge that a child as wide as the first one would have if centred;
                // for a 1000px list and a 700px child, dw = 150.
                var dw = (recyclerView.width - w) / 2
                for (i in 0 until count) {
                    var v = recyclerView.getChildAt(i)
                    var offset = 0f
                    // At or left of the centre slot, scaleY falls from 1 at left = dw to 0.9 once
                    // the child has moved a full width left; with the numbers above, left -200
                    // gives offset 350/700 = 0.5 and scaleY 0.95.
                    if (v.left <= dw) {
                        if (v.left >= dw - v.width) {
                            offset = (dw - v.left) * 1.0f / v.width
                        } else {
                            offset = 1f
                        }
                        v.scaleY = 1 - 0.1f * offset
                    } else {
                        // Right of centre, the offset is measured from the centre slot's right
                        // edge; left 500 gives (1000 - 150 - 500) / 700 = 0.5 and scaleY 0.95,
                        // while left 850 or more gives 0.9.
                        if (v.left <= recyclerView.width - dw)
                            offset = (recyclerView.width - dw - v.left) * 1.0f / v.width
                        else
                            offset = 0f
                        v.scaleY = 0.9f + 0.1f * offset
                    }


                }
            }
        })

        // Onscreen children other than the middle one (or other than the first, when fewer than
        // three are laid out) start at 0.9, so neighbours look shrunk before the user scrolls.
        recyclerView.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (recyclerView.getChildCount() < 3) {

                if (recyclerView.getChildAt(1) != null) {
                    recyclerView.getChildAt(1).scaleY = 0.9f
                }
            } else {
                if (recyclerView.getChildAt(0) != null) {
                    recyclerView.getChildAt(0).scaleY = 0.9f
                }

                if (recyclerView.getChildAt(2) != null) {
                    recyclerView.getChildAt(2).scaleY = 0.9f
                }
            }
        }
    }

    /**
     * The last bound item, compared by reference, so rebinding the same object skips all the work
     * below.
     */
    private var componentItem: ComponentItem? = null



    fun setViewHolderData(componentItem: ComponentItem) {
        if(this.componentItem === componentItem){
            return
        }
        this.componentItem = componentItem
        isLoadData = false
        // Stored for the see-all click handler set in the constructor.
        rankAllTv.setTag(componentItem)
        // Type 1 shows a text title, type 2 loads an image using the title string, and type 3
        // hides the whole header; any other value keeps the visibility left by the previous bind.
        when (componentItem.getTitle_type()) {
            1 -> {
                titleTv.visibility = View.VISIBLE
                titleImageView.visibility = View.GONE
                contentLyout.visibility = View.VISIBLE
            }
            2 -> {
                titleTv.visibility = View.GONE
                titleImageView.visibility = View.VISIBLE
                contentLyout.visibility = View.VISIBLE
                titleImageView.load(componentItem.title)

            }
            3 -> {
                contentLyout.visibility = View.GONE
            }
        }

        // Set for every title type, even when the text view is hidden.
        titleTv.text = componentItem.title
        DefaultBgUtil.getTintColor(context)

        if(componentItem.text_align == 1){
            titleTv.setGravity(Gravity.CENTER)
        }else{
            titleTv.setGravity(Gravity.START)
        }

        var showMore =  componentItem.show_more
        if(showMore == 1){
            rankAllTv.visibility = View.VISIBLE
        }else{
            rankAllTv.visibility = View.GONE
        }

        var elements = componentItem.element
        // Elements are parsed once per bound item; binding a different item parses its elements
        // again. The identity check above only skips repeat binds of the same object.
        if(!isLoadData){
            var list = JSON.parseArray(elements, BaoNiaoListItem::class.java)
            mAdapter.data.clear()
            mAdapter.setData(list)
            mAdapter.notifyDataSetChanged()
            isLoadData = true
        }


         // Decided from the adapter after loading, so an empty element list hides the whole
         // carousel.
         if(mAdapter.data == null || mAdapter.data.size == 0){
             containerLayout.visibility = View.GONE
         }else{
             containerLayout.visibility = View.VISIBLE
         }

        // The item's other_field object goes to CMPKit.showLine together with the title views.
        var field = componentItem.orginDataObject.optJSONObject("other_field")
        CMPKit.showLine(titleTv,titleLine,field,componentItem)
    }


    override fun onClick(v: View) {
    }

}
