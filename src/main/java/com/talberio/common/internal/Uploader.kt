/*
 * Holds one upload's id, file path and text fields, plus the status and byte counts that the
 * adapter displays and updates.
 */
package com.talberio.common.internal

import com.zalsatia.photo.manager.bean.NetMediaMeta

data class Uploader(val id: String, val path: String, val name: String, val title: String, val keyword: String, val summary: String, val user: String, var status: Int = 0, var size: Long = 0, var position: Long = 0, var data: NetMediaMeta? = null)
