package com.talberio.common.vo

import androidx.lifecycle.LiveData

/**
 * A LiveData holding one fixed value, which it hands on only once something observes it.
 */
class IndolentLiveData<T> private constructor(private val fixed: T) : LiveData<T>() {

    override fun onActive() {
        super.onActive()
        value = fixed
    }

    companion object {
        fun <T> create(value: T): LiveData<T> = IndolentLiveData(value)

        fun <T> createNullValue(): LiveData<T?> = IndolentLiveData<T?>(null)
    }
}
