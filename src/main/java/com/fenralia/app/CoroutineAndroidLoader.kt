package com.fenralia.app

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.newFixedThreadPoolContext

/**
 * Coroutine with Android extensions.
 */

// two threads per cpu
private val Background =
    newFixedThreadPoolContext(Runtime.getRuntime().availableProcessors() * 2, "Loader")

/**
 * The log tag is the receiver's simple class name.
 */
inline fun <reified T : Any> T.logd(crossinline message: () -> String) =
    Log.d(T::class.simpleName, message())

/**
 * Logs at debug level, not error, though it carries a Throwable.
 */
inline fun <reified T : Any> T.loge(error: Throwable, crossinline message: () -> String) =
    Log.d(T::class.simpleName, message(), error)

/**
 * Shared pool of two threads per CPU for loaders; callers must not close it.
 */
fun getBackground(): ExecutorCoroutineDispatcher = Background

/**
 * Load deferred on background thread and stop when caller destroyed.
 * [this@load] (aka receiver here) represents the [LifecycleOwner].
 */
fun <T : Any> LifecycleOwner.load(loader: suspend () -> T): Deferred<T> {
    // LAZY start means the loader runs only when awaited, e.g. by then(); a deferred that is never
    // awaited never runs.
    val deferred = GlobalScope.async(context = Background, start = CoroutineStart.LAZY) { loader() }
    // Cancels the deferred on ON_DESTROY so a destroyed owner does not get a late result.
    lifecycle.addObserver(CoroutineLifecycleListener(deferred))
    return deferred
}

/**
 * Load continuation on UI thread.
 * [this@then] (aka receiver here) represents the [kotlinx.coroutines.Deferred].
 */
fun <T: Any> Deferred<T>.then(block: suspend (T) -> Unit): Job {
    return GlobalScope.launch(Dispatchers.Main) {
        try {
            val result = await()
            block(result)
        } catch (e: Exception) {
            loge(e) { "Exception in then()!" }
            // Cancellation is rethrown after logging, so a cancelled loader still cancels this job.
            if (e is CancellationException) throw e
        }
    }
}
