package com.fenralia.app.nav2.interfaces

import androidx.fragment.app.Fragment
import com.fenralia.app.model.news.CatalogItem

/**
 * Implemented by hosts that swap a child fragment when the selected catalog item changes.
 */
interface ISecondFragment {

    /**
     * 更新fragment
     * @param catalogItem 栏目item
     * @param oldFragment 原来的fragment
     * @param sameId 是否为同一id
     */
    fun updateChildItemFragment(catalogItem: CatalogItem,oldFragment:Fragment,sameId:Boolean)

}
