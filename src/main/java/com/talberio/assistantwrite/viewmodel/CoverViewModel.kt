/*
 * Keeps cover image state for a screen. Per-index URIs are published through status, the current
 * URI and its auto flag through conver, and per-index upload results are stored in uploadState.
 */
package com.talberio.assistantwrite.viewmodel

import android.net.Uri
import android.util.SparseArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class CoverViewModel: ViewModel() {

    companion object {
        private data class UploadState(val url: String?, val state: Int)
    }

    private val uploadState = MutableLiveData<SparseArray<UploadState>>().apply {
        value = SparseArray()
    }
    private val conver = MutableLiveData<Pair<Uri, Boolean>>()
    private val status = MutableLiveData<SparseArray<Uri>>().apply {
        value = SparseArray()
    }
    /**
     * Returns the SparseArray itself, so callers see later puts. It is never null because status
     * starts with an empty array.
     */
    val coverUris
        get() = status.value!!

    fun urisLiveData(): LiveData<SparseArray<Uri>> {
        return status
    }

    fun setUri(index: Int, uri: Uri) {
        status.value?.put(index, uri)
        // Reassigning the same array is what notifies observers; the put alone changes the
        // contents without triggering LiveData.
        status.value = status.value
    }

    fun getUri(): LiveData<Pair<Uri, Boolean>> {
        return conver
    }

    fun setUri(uri: Uri, auto: Boolean = true) {
        conver.value = Pair(uri, auto)
    }

    /**
     * Writes into the existing map without reassigning uploadState.value, so observers are not
     * notified.
     */
    fun setUpload(index: Int, state: Int, url: String? = null) {
        // Safe to unwrap because uploadState is created with an empty SparseArray; entries are
        // stored by index as the key.
        uploadState.value!!.put(
            index, UploadState(url, state)
        )
    }


}
