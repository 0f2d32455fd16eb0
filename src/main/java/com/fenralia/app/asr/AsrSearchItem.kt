package com.fenralia.app.asr

/**
 * 语音搜索结果中的一行：type 1 应用，2 新闻，3 应用分组标题，4 新闻分组标题；
 * data 为对应的 SearchAppItem / SearchNewsItem，标题行没有 data
 */
class AsrSearchItem {
    /**
     * Starts at 0, which is none of the four row types.
     */
    var type: Int = 0
    var data: Any? = null
}
