/*
 * Adds to the base refresh view the success and failure callbacks for the tag-group request made
 * in Presenter.start.
 */
package com.dralania.fragment

import com.base.BaseRefreshContract
import com.dralania.model.PoliticsMediaNumberTypeGroupListData
import com.dralania.model.filter.AuthorListResult

interface RefreshView : BaseRefreshContract.BaseRefreshView<AuthorListResult> {

    fun onGetClassifySuccess(classifyData: PoliticsMediaNumberTypeGroupListData)
    fun onGetClassifyFailed(data: Any?)
}
