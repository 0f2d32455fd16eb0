/*
 * Callbacks for editing or deleting the item at a position, or for showing a media item's detail.
 */
package com.talberio.assistantwrite.interfaces

import com.zalsatia.photo.manager.bean.NetMediaMeta

interface HandleMaterialListener {

    fun onEdit(position: Int)

    fun onDelete(position: Int)

    fun onMaterialDetail(meta: NetMediaMeta)

}
