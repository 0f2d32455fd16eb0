/*
 * Publishes one user's info as a Resource through a MediatorLiveData. It shows a JSON copy cached
 * on disk first, then the server's answer. fetch runs on the main dispatcher and does the file
 * read and the repository call in async blocks. Each result enters through a one-shot source that
 * removes itself after its first value. setValue skips values equal to the current one, and save
 * rewrites the cache file and deletes other files in the directory that start with the prefix.
 */
package com.talberio.user.tools

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.talberio.common.vo.IndolentLiveData
import com.talberio.common.vo.Resource
import com.talberio.repository.UserInfo
import com.talberio.repository.UserRepository
import com.talberio.repository.model.ResponseMessage
import com.google.gson.Gson
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * The token is sent with the server request and also names the cache file kept in cacheFileDir.
 */
class UserViewModel(private val token: String, private val cacheFileDir: String) : ViewModel() {

    private val prefix = "uv"
    internal val userInfoResult = MediatorLiveData<Resource<UserInfo>>()

    class Factory(private val token: String, private val cacheDir: String) :
        ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return UserViewModel(token, cacheDir) as T
        }
    }

    init {
        // Loading begins at construction, so the first observer already sees loading or a result.
        fetch()
    }

    fun fetch() {
        GlobalScope.launch(Dispatchers.Main) {
            userInfoResult.value = Resource.loading(null)
            val tempFile = getUserInfoTempFile()

            // Cached data is shown first, then replaced by the server's answer
            val localDataFetcher = GlobalScope.async {
                fetchFromLocal(tempFile)
            }

            // await suspends the main coroutine without blocking it, while the file read runs on
            // GlobalScope's default dispatcher.
            val localData = localDataFetcher.await()

            userInfoResult.addSource(localData) {
                // A null value means the file was missing or unreadable, so the loading state
                // stays in place.
                if (it != null) {
                    setValue(Resource.success(it))
                }
                userInfoResult.removeSource(localData)
            }

            val serverDataFetcher = GlobalScope.async {
                fetchFromServer()
            }

            val serverMessage = serverDataFetcher.await()

            if (serverMessage.state && serverMessage.data != null) {
                val serverData = IndolentLiveData.create(serverMessage.data)
                userInfoResult.addSource(serverData) {
                    val r = Resource.success(it)
                    // The file is written only when the server value is not equal to the value on
                    // screen, so a matching cached copy is not rewritten.
                    if (r != userInfoResult.value) {
                        GlobalScope.async {
                            save(tempFile, it!!)
                        }
                    }

                    setValue(r)
                    userInfoResult.removeSource(serverData)
                }
            } else {
                val serverData = IndolentLiveData.create(serverMessage.error)
                userInfoResult.addSource(serverData) {
                    // The error becomes an error Resource that carries its code and description
                    // and has no data.
                    setValue(Resource.error(it!!.code.toInt(), it.description, null))
                    userInfoResult.removeSource(serverData)
                }
            }
        }
    }

    fun reload() {
        GlobalScope.launch(Dispatchers.Main, block = UserViewModelReloadBlock(this))
    }

    fun refresh() {
        GlobalScope.launch(Dispatchers.Main, block = UserViewModelRefreshBlock(this))
    }

    internal fun fetchFromLocal(tempFile: File): LiveData<UserInfo?> {
        return try {
            FileReader(tempFile).use {
                val content = it.readText()
                val detail = Gson().fromJson<UserInfo>(content, UserInfo::class.java)
                IndolentLiveData.create(detail)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any read or parse failure, such as no file on first launch, yields a null value that
            // fetch ignores.
            IndolentLiveData.createNullValue()
        }
    }

    internal fun fetchFromServer(): ResponseMessage<UserInfo> {
        return UserRepository.getDetail(token)
    }

    internal fun setValue(newValue: Resource<UserInfo>?) {
        // Skipping an equal value keeps observers from being notified twice.
        if (newValue != userInfoResult.value) {
            userInfoResult.value = newValue
        }
    }

    val userInfo: LiveData<Resource<UserInfo>>
        get() {
            return userInfoResult
        }

    internal fun save(tempFile: File, obj: UserInfo) {
        FileWriter(tempFile).use {
            it.write(Gson().toJson(obj))
        }

        // Remove older cache files written by this model
        File(cacheFileDir).listFiles().forEach {
            if (it.name != tempFile.name && it.name.startsWith(prefix)) {
                it.delete()
            }
        }
    }

    internal fun getUserInfoTempFile(): File {
        // For token abc this gives the file uv-abc.temp inside cacheFileDir.
        return File("${cacheFileDir}", "$prefix-$token.temp")
    }

    companion object
}
