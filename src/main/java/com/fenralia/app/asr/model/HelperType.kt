/*
 * These are the two kinds of helper item, and each builder picks one.
 */
package com.fenralia.app.asr.model

// 功能分类
// 当前只有两种功能，仅文字展示，以列表形式直接展示新闻内容
enum class HelperType {
    TxtItem, CardItem
}
