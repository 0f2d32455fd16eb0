/*
 * Pairs a name and a path with a list of Media items.
 */
package com.talberio.assistantwrite.bean

import com.zalsatia.photo.manager.bean.Media

class DirMode(
    val name: String,
    val path: String,
    mediaList: List<Media>
) {

    val mediaList: List<Media> = mediaList
}
