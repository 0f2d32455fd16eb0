/*
 * Declares a parcelable list-item contract on top of ILanmeLor2ListItemInfo, with mutable article
 * fields such as counts, media links, type and a formatted publish date.
 */
package com.lanmelor.details.been.menufragmentlist

import android.os.Parcelable
import com.fenralia.app.model.adaptor.ILanmeLor2ListItemInfo
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.Spider

interface IMenuItemList : ILanmeLor2ListItemInfo, Parcelable {
    var id: Long
    var title: String?
    var hitCount: Long//浏览量
    var commentCount: Long//评论量
    var supportCount: Long//红心量
    var logo: String?
    var url: String?
    var image_counts: Int//图集
    var livetype: String?
    var prop4: String?//统计数字——时长+浏览量
    var type: Int
    var publishDate_format: String?
    var spider_user: Spider?
    val getArticleItem: ArticleItem?
    var isShanShiPinVideoStyle: Boolean

}
