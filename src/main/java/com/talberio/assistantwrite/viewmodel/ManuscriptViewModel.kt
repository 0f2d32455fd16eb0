/*
 * Shares one nullable Manuscript through LiveData; setValue replaces it, including with null.
 */
package com.talberio.assistantwrite.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.talberio.repository.model.manuscript.Manuscript

class ManuscriptViewModel: ViewModel() {

    private val manuscript = MediatorLiveData<Manuscript> ()

    fun asLiveData(): LiveData<Manuscript> {
        return manuscript
    }

    fun getValue(): Manuscript? {
        return manuscript.value
    }

    fun setValue(m: Manuscript?) {
        // LiveData.setValue must be called on the main thread.
        manuscript.value = m
    }

}
