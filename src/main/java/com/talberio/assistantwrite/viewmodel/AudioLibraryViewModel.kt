/*
 * Holds a two-slot selection as LiveData where at most one slot carries a value and the other
 * stays -1.
 */
package com.talberio.assistantwrite.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel

class AudioLibraryViewModel: ViewModel() {
    private val selection = MediatorLiveData<Array<Int>> ().apply { value = arrayOf(-1, -1) }

    fun asLiveData(): LiveData<Array<Int>> {
        return selection
    }

    fun getValue(): Array<Int> {
        return selection.value!!
    }

    fun setValue(index: Int, v: Int) {
        // Each call publishes a new array. For example, setValue(1, 3) gives [-1, 3] and clears
        // slot 0, and an index other than 0 or 1 throws.
        selection.value = arrayOf(-1, -1).also { it[index] = v }
    }

}
