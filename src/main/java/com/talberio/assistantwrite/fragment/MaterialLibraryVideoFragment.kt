/*
 * Video variant of BaseMaterialLibraryFragment. It lists video materials page by page through
 * HttpUtil, using the base class's page, perPage and keyword, and sends delete and update requests
 * to the video endpoints.
 */
package com.talberio.assistantwrite.fragment

import com.talberio.assistantwrite.ui.MaterialLibraryActivity
import com.talberio.assistantwrite.utils.HttpUtil
import com.zalsatia.photo.manager.bean.Media
import com.zalsatia.photo.manager.bean.NetMediaMeta

class MaterialLibraryVideoFragment : BaseMaterialLibraryFragment() {

    override fun notifyData() {
        page = 1
        // The dialog is shown before the first-page request so the user sees loading while the
        // list reloads.
        showDialog()
        getNetData()
    }

    override fun getType() = Media.VIDEO

    override fun getNetData() {
        HttpUtil.getMaterialVideoList(activity, page, perPage, keyword, this)
    }

    override fun delete(meta: NetMediaMeta) {
        HttpUtil.videoDelete(activity, meta.id, DeleteCallBack())
    }

    override fun onEdit(position: Int) {
        editWin?.showAsDropDown(mRootView, true, adapter.metas[position])
    }

    /**
     * The item is handed to MaterialLibraryActivity for playback, so this fragment must be hosted
     * by that activity or the cast throws.
     */
    override fun onMaterialDetail(meta: NetMediaMeta) {
        (activity as MaterialLibraryActivity).playVideo(meta)
    }

    override fun submit(id: String?, title: String, tags: String, description: String) {
        showDialog()
        // Unlike the image update, the description is sent here as well.
        HttpUtil.videoUpdate(context, id, tags, title, description, editCallback)
    }
}
