/*
 * Holds statistics for one user and publishes them as Resource values through a MediatorLiveData.
 * fetchStatistical posts a loading state on the main thread and runs the repository call on the
 * default dispatcher. It then wraps the data or the error in an IndolentLiveData and adds it as a
 * source; that source's first emission becomes a success or error Resource. Factory passes the
 * user in when the view model is created.
 */
package com.talberio.user.tools

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.talberio.common.vo.IndolentLiveData
import com.talberio.common.vo.Resource
import com.talberio.repository.UserRepository
import com.talberio.repository.model.Statistical
import com.talberio.repository.model.User

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class StatisticalViewModel(
    internal val user: User
) : ViewModel() {
    companion object

    internal val statisticalResult = MediatorLiveData<Resource<Statistical>>()

    fun asLiveData(): LiveData<Resource<Statistical>> {
        return statisticalResult
    }

    fun fetchStatistical(start: String, end: String, unit: String, article_id: String) {
        GlobalScope.launch(Dispatchers.Main) {
            statisticalResult.value = Resource.loading(null)
            val response = GlobalScope.async {
                    UserRepository.getStatistics(
                        user.accessToken, start, end, unit, article_id)
            }
            // Awaiting suspends the main-thread coroutine, so every later LiveData update runs on
            // the main thread, as setting a LiveData value requires.
            val message = response.await()
            if (message.state && message.data != null) {
                val onserval = IndolentLiveData.create(message.data!!)
                statisticalResult.addSource(onserval) { statistical ->
                    val resource = Resource.success(statistical)
                    // Emits only when the new resource differs from the current value, so
                    // observers are not notified again with an equal value.
                    if (resource != statisticalResult.value) {
                        statisticalResult.value = resource
                    }
                    // Removing the source after its first value means each fetch delivers a single
                    // result.
                    statisticalResult.removeSource(onserval)
                }
            } else {
                val onserval = IndolentLiveData.create(message.error)
                statisticalResult.addSource(onserval) { error ->
                    setValue(Resource.error(error!!.code.toInt(), error.description, null))
                    statisticalResult.removeSource(onserval)
                }
            }
        }
    }

    internal fun setValue(newValue: Resource<Statistical>) {
        if (newValue != statisticalResult.value) {
            statisticalResult.value = newValue
        }
    }

    class Factory(private val user: User) :
        ViewModelProvider.NewInstanceFactory() {
        /**
         * The cast is unchecked: create returns a StatisticalViewModel whatever class is
         * requested.
         */
        @Suppress("unchecked_cast")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {

            return StatisticalViewModel(user) as T

        }
    }

}
