/*
 * Runs background work tied to a LifecycleOwner. load creates a lazy Deferred on a shared thread
 * pool and registers an observer that cancels it on destroy. then awaits it on the main thread and
 * hands the result to a callback. Because the Deferred is lazy, the loader only runs once it is
 * awaited or started.
 */
package com.talberio.common

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.newFixedThreadPoolContext

/**
 * The pool has twice the processor count in threads; for example, 4 cores give 8 threads.
 */
val Background = newFixedThreadPoolContext(Runtime.getRuntime().availableProcessors() * 2, "Loader")

inline fun <reified T> T.logd(message:() -> String) = Log.d(T::class.simpleName, message())
/**
 * Logs at debug level with the error attached.
 */
inline fun <reified T> T.loge(error:Throwable, message:() -> String) = Log.d(T::class.simpleName, message(), error)

fun <T> LifecycleOwner.load(loader: suspend () -> T): Deferred<T> {
    val deferred = GlobalScope.async(
        context = Background,
        start = CoroutineStart.LAZY,
        block = { loader.invoke() }
    )
    // Registered before returning, so ON_DESTROY cancels the Deferred even if then is never
    // called.
    this.lifecycle.addObserver(CoroutineLifecycleListener(deferred))
    return deferred
}

infix fun <T> Deferred<T>.then(block: suspend (T) -> Unit): Job {
    // Awaiting starts the lazy Deferred; other exceptions from the loader or block are logged and
    // swallowed.
    return GlobalScope.launch(Dispatchers.Main) {
        try {
            this@then.await().let { block.invoke(it) }
        } catch (e: Exception) {
            logd { "Exception in then()!" }
            // Cancellation is rethrown after logging, so a cancelled loader still cancels the Job.
            if (e is CancellationException) throw e
        }
    }
}

/**
 * load and then in the plain-function form some callers use: load(owner) { } and
 * then(deferred) { }.
 */
@JvmName("loadFor")
fun <T> load(owner: LifecycleOwner, loader: suspend () -> T): Deferred<T> = owner.load(loader)

@JvmName("thenFor")
fun <T> then(deferred: Deferred<T>, block: suspend (T) -> Unit): Job = deferred.then(block)
