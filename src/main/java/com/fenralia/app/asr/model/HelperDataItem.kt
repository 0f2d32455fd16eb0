/*
 * A mutable message model for the speech helper list, where helperType decides which fields are
 * read. The companion builders each set the type and its matching payload: text messages carry
 * text, and card messages carry search results or a navigation target.
 */
package com.fenralia.app.asr.model

import com.fenralia.app.asr.AsrSearchItem

class HelperDataItem { var helperType: HelperType = HelperType.TxtItem


    // 仅 helperType == HelperType.TxtItem 有效
    var text: String? = ""

    // 搜索关键词
    var searchText: String? = ""


    // 仅 helperType == HelperType.CardItem 有效
    var searchNewsItems: List<AsrSearchItem>? = null
    // 仅 helperType == HelperType.CardItem 有效，且仅为需要页面跳转的项有值
    // 例如 加载新页面，跳转到指定拍号，跳转到电台等
    var navigate: AsrCmdResultItem? = null

    companion object {

        @JvmStatic
        fun buildTxtMsg(txt: String): HelperDataItem {
            var item = HelperDataItem()
            item.helperType = HelperType.TxtItem
            item.text = txt
            return item
        }

        @JvmStatic
        fun buildSearchMsg(searchData : List<AsrSearchItem>? = null): HelperDataItem {
            var item = HelperDataItem()
            item.helperType = HelperType.CardItem
            item.searchNewsItems = searchData
            return item
        }

        @JvmStatic
        fun buildOpenNavMsg(navigate: AsrCmdResultItem?): HelperDataItem {
            // Reusing buildSearchMsg(null) makes this a CardItem whose searchNewsItems stays null,
            // so navigate is its only payload.
            var item = buildSearchMsg(null)
            item.navigate = navigate
            return item
        }

        @JvmStatic
        fun buildFailedMsg(): HelperDataItem {
            // Gives the same field values as buildSearchMsg(null): a CardItem with null
            // searchNewsItems and null navigate. text and searchText keep their empty-string
            // defaults.
            var item = HelperDataItem()
            item.helperType = HelperType.CardItem
            return item
        }

    }

}
