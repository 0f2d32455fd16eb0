/*
 * Shows a report's text and its images in a vertical list, both taken from the launching intent's
 * "content" and "images" extras. The images extra is a comma-separated list handed to the adapter
 * only when it is not empty.
 */
package com.gardavia

import android.graphics.Color
import android.os.Bundle
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gardavia.adapter.HeBeiLiveItemDetailAdapter
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.newsmodule.R

/**
 * @description: 直播详情
 */
class HeBeiLiveDetailActivity : BaseBackActivity() {
    override fun getLayoutResID(): Int {
        return R.layout.hebei_layout_livedetail
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("报道详情")
        initData()
    }

    private fun initData() {

        val content = intent.getStringExtra("content")
        val images = intent.getStringExtra("images")

        findViewById<TextView>(R.id.tvSummary).text = content
        findViewById<RecyclerView>(R.id.rvImages).layoutManager = LinearLayoutManager(this)
        val adapter = HeBeiLiveItemDetailAdapter(R.layout.hebei_livedetail_item)
        findViewById<RecyclerView>(R.id.rvImages).adapter = adapter

        // The "images" extra must be present; an empty string leaves the list without data.
        if (images!!.isNotEmpty()) {
            val split = images.split(",");
            adapter.setNewData(split)
        }
    }

    /**
     * Paints the title bar white and returns a dark colour string for the top content on that
     * light bar.
     */
    override fun getContent_show_top_color(): String {
        mTitileBar.setBackgroundColor(resources.getColor(R.color.white))
        return "#333333"
    }

    override fun getStatusBarColor(): Int {
        return Color.WHITE
    }

}
