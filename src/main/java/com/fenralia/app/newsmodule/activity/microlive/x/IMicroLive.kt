/*
 * Contract for a live-page section. setData receives the article and optional detail data and must
 * be implemented, while the lifecycle hooks default to doing nothing.
 */
package com.fenralia.app.newsmodule.activity.microlive.x

import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.microlive.MicroLiveDetailData

interface IMicroLive {
    fun setData(
        articleItem: ArticleItem,
        microLiveDetailData: MicroLiveDetailData?
    )

    fun onCreate() {

    }

    fun onStart() {

    }

    fun onResume() {

    }

    fun onPause() {

    }

    fun onStop() {

    }

    fun onDestroy() {

    }

}
