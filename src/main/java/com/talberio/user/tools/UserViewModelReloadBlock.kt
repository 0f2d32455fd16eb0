/*
 * Reloads user info with a visible loading state. It publishes loading, awaits the server fetch,
 * and then adds a one-value source holding either the data or the error to userInfoResult. An
 * inline observer publishes a success or error Resource once and removes that source. The steps
 * match the refresh block and its two observer classes, apart from the loading step.
 */
package com.talberio.user.tools

import androidx.lifecycle.Observer
import com.talberio.common.vo.IndolentLiveData
import com.talberio.common.vo.Resource
import com.talberio.repository.UserInfo
import com.talberio.repository.model.Error
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

/**
 * Runs as a suspend function object; the scope passed in is not used, because the fetch is started
 * in GlobalScope.
 */
internal class UserViewModelReloadBlock internal constructor(private val owner: UserViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Set loading first, so observers see it before the fetch finishes.
        owner.userInfoResult.value = Resource.loading(null)
        // Resolved before the fetch so that the success observer can capture it for the save.
        val file = owner.getUserInfoTempFile()
        // Awaiting right away suspends this call until the server fetch returns.
        val result = GlobalScope.async {
            owner.fetchFromServer()
        }.await()
        // The success branch needs both the state flag and non-null data.
        if (result.state && result.data != null) {
            val data = IndolentLiveData.create(result.data)
            owner.userInfoResult.addSource(data, object : Observer<UserInfo?> {
                override fun onChanged(userInfo: UserInfo?) {
                    val success = Resource.success(userInfo)
                    // Only persist to the temp file when the value actually changed
                    if (success != owner.userInfoResult.value) {
                        // The save is launched without awaiting, so it may finish after the value
                        // is set.
                        GlobalScope.async {
                            owner.save(file, userInfo!!)
                        }
                    }
                    owner.setValue(success)
                    // Removing the source after the first change makes each reload deliver once.
                    owner.userInfoResult.removeSource(data)
                }
            })
        } else {
            // The result's error object is wrapped whichever of the two conditions failed,
            // including a true state with null data.
            val data = IndolentLiveData.create(result.error)
            owner.userInfoResult.addSource(data, object : Observer<Error?> {
                override fun onChanged(error: Error?) {
                    // Non-null is asserted, so a null error throws here.
                    owner.setValue(Resource.error(error!!.code.toInt(), error.description, null))
                    owner.userInfoResult.removeSource(data)
                }
            })
        }
    }
}
