/*
 * Refreshes user info without publishing a loading state first: the server fetch is awaited, and
 * its data or error is wrapped in a one-value source. That source is added to userInfoResult along
 * with an observer that applies the value once and then detaches. Only the success path receives
 * the temp file, for caching.
 */
package com.talberio.user.tools

import com.talberio.common.vo.IndolentLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

/**
 * Suspend function object run with a scope; the scope argument is never used, since the fetch
 * always runs in GlobalScope.
 */
internal class UserViewModelRefreshBlock internal constructor(private val owner: UserViewModel) : suspend (CoroutineScope) -> Unit {
    /**
     * Both refresh observers read this to reach the view model through the block.
     */
    internal val viewModel get() = owner

    override suspend fun invoke(scope: CoroutineScope) {
        val file = owner.getUserInfoTempFile()
        val result = GlobalScope.async {
            owner.fetchFromServer()
        }.await()
        // A successful state with null data takes the error branch.
        if (result.state && result.data != null) {
            val data = IndolentLiveData.create(result.data)
            owner.userInfoResult.addSource(data, UserViewModelRefreshSuccessObserver(this, file, data))
        } else {
            val data = IndolentLiveData.create(result.error)
            owner.userInfoResult.addSource(data, UserViewModelRefreshErrorObserver(this, data))
        }
    }
}
