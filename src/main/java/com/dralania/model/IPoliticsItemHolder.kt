package com.dralania.model

import com.fenralia.app.reslib.interfaces.ICatalogNav

/**
 * 首页列表 itemHolder 接口的定义
 */
interface IPoliticsItemHolder {
    /**
     * navigate is the list's catalog navigation, which the holders read the politics type from.
     */
    fun updateData(data: IPoliticsListItem, navigate: ICatalogNav)
}
