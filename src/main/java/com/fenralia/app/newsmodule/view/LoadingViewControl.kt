/*
 * Extension functions that switch a loading layout binding among four states: spinner, no-content
 * image, network-error image and hidden. Each state sets the root, the progress bar and the image
 * visibility together, so the states can follow one another in any order.
 */
package com.fenralia.app.newsmodule.view

import android.view.View
import androidx.core.content.ContextCompat
import com.fenralia.app.assembly.util.load
import com.fenralia.app.newsmodule.R
import com.fenralia.app.reslib.databinding.LibRequestLoadingLayoutBinding
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

/**
 * 无内容图片状态
 */
fun LibRequestLoadingLayoutBinding.showNoContent() {
    this.root.visibility = View.VISIBLE
    this.progressBar.visibility = View.GONE
    this.imageLoading.visibility = View.VISIBLE
    // When getDrawable returns null, load is skipped and the image view keeps its previous
    // picture; the network error state works the same way.
    ContextCompat.getDrawable(root.context,R.drawable.no_content)?.let {
        this.imageLoading.load(AppFactoryGlobalConfig.getAppServerConfigInfo(root.context).noContent,it)
    }
}

/**
 * 网络错误图片状态
 */
fun LibRequestLoadingLayoutBinding.showNetError() {
    this.root.visibility = View.VISIBLE
    this.progressBar.visibility = View.GONE
    this.imageLoading.visibility = View.VISIBLE
    ContextCompat.getDrawable(root.context,R.drawable.net_not_give_force)?.let {
        this.imageLoading.load(AppFactoryGlobalConfig.getAppServerConfigInfo(root.context).network,it)
    }
}

fun LibRequestLoadingLayoutBinding.closeLoading() {
    this.root.visibility = View.GONE
    this.progressBar.visibility = View.GONE
    this.imageLoading.visibility = View.GONE
}

fun LibRequestLoadingLayoutBinding.showLoading() {
    this.root.visibility = View.VISIBLE
    this.progressBar.visibility = View.VISIBLE
    this.imageLoading.visibility = View.GONE
}

fun LibRequestLoadingLayoutBinding.addClickListener(call:() -> Unit) {
    // Taps anywhere on the root, in whatever state it is in, run call.
    this.root.setOnClickListener {
        call()
    }
}
