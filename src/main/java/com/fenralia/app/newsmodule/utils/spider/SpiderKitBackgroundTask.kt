/*
 * Adapts a plain block to the Function1 shape that Anko's doAsync accepts. It calls the block once
 * and discards its result.
 */
package com.fenralia.app.newsmodule.utils.spider

import org.jetbrains.anko.AnkoAsyncContext

/**
 * The Anko async receiver is ignored; this only runs the block on the background thread doAsync
 * provides.
 */
class SpiderKitBackgroundTask(val codeBlock: () -> Any?) : Function1<AnkoAsyncContext<SpiderKit>, Unit> {

    override fun invoke(doAsync: AnkoAsyncContext<SpiderKit>) {
        codeBlock.invoke()
    }
}
