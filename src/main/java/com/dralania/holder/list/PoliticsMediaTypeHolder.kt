/*
 * Shows an item's media as a small grid inside a list row. updateData picks a column count from
 * mediaCount, then attaches the layout manager and adapter, passes albumUrls, and reports the
 * count to the adapter. The grid's touch listener hands each finger release back to the row, so
 * row clicks still work over the grid.
 */
package com.dralania.holder.list

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.newsmodule.R
import com.dralania.adapter.PoliticsMediaAlbumAdapter
import com.dralania.model.IPoliticsMedia

/**
 * 首页九宫格显示的视图holder
 */
class PoliticsMediaTypeHolder(itemView: View, fromRely:Boolean = false) : RecyclerView.ViewHolder(itemView) {
    var picGrid: RecyclerView = itemView.findViewById(R.id.picGrid)
    var adapter = PoliticsMediaAlbumAdapter(itemView.context ,fromRely)
    var lm: GridLayoutManager = ViewUtils.generateRecyclerGridLayoutManager(itemView.context,true,3)


    //屏蔽九宫格的滑动事件
    init {
        picGrid.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // Replays the release as a click on the row view itself.
                itemView.performClick()
            }
            //返回值一定要设置为false    item的点击事件才有效果
            return@setOnTouchListener false
        }
    }

    fun updateData(data: IPoliticsMedia) {
        //如果是一个链接
       if(data.mediaCount == 1){
           lm.spanCount = 1
        }else if(data.mediaCount == 2 || data.mediaCount == 4){
           // Example: 4 items give 2 columns (a 2x2 block); 3 or 5 give 3 columns; 0 also falls
           // through to 3.
           lm.spanCount = 2
       }else{
           lm.spanCount = 3
       }
        picGrid.layoutManager = lm
        adapter.setData(data.albumUrls)
        picGrid.adapter = adapter
        // Runs after the span count is final, so the adapter gets the value chosen above.
        adapter.setSpanCount(lm.spanCount)
    }
}
