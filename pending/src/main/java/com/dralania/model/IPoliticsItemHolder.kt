package com.dralania.model

import com.fenralia.app.reslib.interfaces.ICatalogNav

/**
 * 首页列表 itemHolder 接口的定义
 */
interface IPoliticsItemHolder {
    /**
     * navigate may be null, so holders must bind without a catalog navigation target.
     */
    fun updateData(data: IPoliticsListItem, navigate: ICatalogNav?)
}
