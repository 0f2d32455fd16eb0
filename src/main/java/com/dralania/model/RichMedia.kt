package com.dralania.model

import com.dralania.model.list.MediaItem

/**
 * 多媒体实体
 */
class RichMedia( var logo: String? = null,
    var mediaType: Int? = 0,
    var richData: MediaItem? = null,
    var title: String? = null,
    var des: String? = null)
