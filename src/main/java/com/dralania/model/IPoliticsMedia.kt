/*
 * Exposes a media count and an item list, plus two numeric type codes.
 */
package com.dralania.model

/**
 * 构建多种类型媒体文件
 */
interface IPoliticsMedia {
    val mediaCount: Int
    /**
     * 全部资源存放在 albumUrls
     */
    val albumUrls: List<RichMedia>
}

const val VIDEO = 1
const val AUDIO = 2
