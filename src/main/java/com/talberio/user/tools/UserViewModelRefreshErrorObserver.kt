/*
 * Error half of the refresh. It maps the server Error's code, converted with toInt, and its
 * description into an error Resource with no data, publishes it through the view model, and then
 * removes its source, so later emissions are not seen.
 */
package com.talberio.user.tools

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.talberio.common.vo.Resource
import com.talberio.repository.model.Error

/**
 * Turns a server error into an error resource once, then detaches from its source.
 */
internal class UserViewModelRefreshErrorObserver(
    private val refreshBlock: UserViewModelRefreshBlock,
    private val ns: LiveData<Error?>
) : Observer<Error?> {

    override fun onChanged(error: Error?) {
        val viewModel = refreshBlock.viewModel
        // A null error throws here because of the non-null assertion.
        viewModel.setValue(Resource.error(error!!.code.toInt(), error.description, null))
        viewModel.userInfoResult.removeSource(ns)
    }
}
