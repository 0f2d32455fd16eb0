package com.torvarex.project.yunfu.net

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * A MutableLiveData whose observe hears only the values set after the observer was added, so a
 * reply held from an earlier request is not delivered again to a new screen; observeSticky gets the
 * held value as well, as plain LiveData does.
 */
class MutableLiveDataX<T> : MutableLiveData<T>() {

    /**
     * Counts the values set so far; postValue ends in setValue on the main thread.
     */
    private var version = 0

    override fun setValue(value: T?) {
        // Incremented before super.setValue dispatches, so the wrappers added in observe already
        // see the new count when they are called.
        version++
        super.setValue(value)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Captured at registration. A value set earlier has version <= startVersion and is
        // skipped: with startVersion 3, the first delivery needs version 4.
        val startVersion = version
        super.observe(owner, Observer<T> {
            if (version > startVersion) {
                observer.onChanged(it)
            }
        })
    }

    fun observeSticky(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, observer)
    }
}
