/*
 * Holds editor state as a LiveData Bundle created on the first getData call. When an id is given,
 * that call posts an empty Bundle and starts a background draft read, then posts the current value
 * again so observers refresh. Factory passes the id through to the constructor.
 */
package com.talberio.editor.tools

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.talberio.tools.util.VenialEditor
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

class EditorViewModel(application: Application, private val id: String?) : AndroidViewModel(application) {

    companion object {

    }

    internal lateinit var data: MutableLiveData<Bundle>

    fun getData(): LiveData<Bundle> {
        if (!this::data.isInitialized) {
            val camData = MutableLiveData<Bundle>()
            data = camData

            if (!id.isNullOrEmpty()) {
                camData.postValue(Bundle())
                load()
            }
        }

        return data
    }

    private fun load() {
        GlobalScope.async {
            VenialEditor.getDraftProcesser()?.let {
                // The id is non-empty here because load is only called from getData after that
                // check.
                it.read(getApplication(), id!!)
                data.postValue(data.value)
            }
        }
    }

    class Factory(private val application: Application, private val id: String?) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return EditorViewModel(application, id) as T
        }
    }
}
