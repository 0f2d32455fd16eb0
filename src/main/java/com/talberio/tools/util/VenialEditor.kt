package com.talberio.tools.util

/**
 * Where the host app hands the editor its draft store; until it does, drafts are not read.
 */
object VenialEditor {
    var draftStore: IManuscriptProcesser? = null

    /**
     * Null until the host app sets draftStore, so callers must handle null.
     */
    fun getDraftProcesser(): IManuscriptProcesser? = draftStore
}
