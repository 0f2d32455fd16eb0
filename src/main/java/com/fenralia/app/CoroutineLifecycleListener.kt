/*
 * Cancels a deferred when its lifecycle owner is destroyed; load registers one per deferred it
 * creates.
 */
package com.fenralia.app

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import kotlinx.coroutines.Deferred

/**
 * Cancels the deferred task when the caller is destroyed.
 */
class CoroutineLifecycleListener(
    private val deferred: Deferred<Any>
) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun cancelCoroutine() {
        // Skips cancelling an already-cancelled deferred.
        if (!deferred.isCancelled) {
            deferred.cancel()
        }
    }
}
