/*
 * Image variant of BaseMaterialLibraryFragment. It fetches the image material list page by page
 * through HttpUtil, using the base class's page, perPage and keyword, with this fragment as the
 * list callback. Delete and edit-submit requests go to the image endpoints with the base class's
 * callbacks.
 */
package com.talberio.assistantwrite.fragment

import com.talberio.assistantwrite.utils.HttpUtil
import com.zalsatia.photo.manager.bean.Media
import com.zalsatia.photo.manager.bean.NetMediaMeta

class MaterialLibraryImageFragment : BaseMaterialLibraryFragment() {

    override fun notifyData() {
        // A refresh restarts at the first page, and unlike the video variant no loading dialog is
        // shown first.
        page = 1
        getNetData()
    }

    override fun getType() = Media.IMAGE

    override fun getNetData() {
        HttpUtil.getMaterialImageList(activity, page, perPage, keyword, this)
    }

    override fun delete(meta: NetMediaMeta) {
        HttpUtil.imageDelete(activity, meta.id, DeleteCallBack())
    }

    override fun onEdit(position: Int) {
        editWin?.showAsDropDown(mRootView, false, adapter.metas[position])
    }

    override fun onMaterialDetail(meta: NetMediaMeta) {
        //预览图片的时候不做处理
    }

    override fun submit(id: String?, title: String, tags: String, description: String) {
        showDialog()
        HttpUtil.imageUpdate(context, id, tags, title, editCallback)
    }

}
