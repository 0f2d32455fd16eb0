/*
 * Success half of the refresh. It wraps the fetched UserInfo in a success Resource and starts a
 * background save to the temp file when that Resource differs from what userInfoResult holds. It
 * then publishes the Resource and removes its source, so it runs only once.
 */
package com.talberio.user.tools

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.talberio.common.vo.Resource
import com.talberio.repository.UserInfo
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

/**
 * Applies a refreshed server value once and then detaches from its source.
 */
internal class UserViewModelRefreshSuccessObserver(
    private val refreshBlock: UserViewModelRefreshBlock,
    private val tempFile: File,
    private val ns: LiveData<UserInfo>
) : Observer<UserInfo> {

    override fun onChanged(info: UserInfo?) {
        val viewModel = refreshBlock.viewModel
        val resource = Resource.success(info)
        // The cache is saved only when the value differs from the one shown, and the save runs off
        // the main thread.
        if (resource != viewModel.userInfoResult.value) {
            GlobalScope.async {
                viewModel.save(tempFile, info!!)
            }
        }
        // The save is not awaited, so the new value can be published before the file write
        // finishes.
        viewModel.setValue(resource)
        viewModel.userInfoResult.removeSource(ns)
    }
}
