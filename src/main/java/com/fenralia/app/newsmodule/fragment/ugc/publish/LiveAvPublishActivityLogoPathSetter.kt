/*
 * Runs after the bitmap has been written and records the saved file's absolute path as the
 * activity's logo path.
 */
package com.fenralia.app.newsmodule.fragment.ugc.publish

import java.io.File

internal class LiveAvPublishActivityLogoPathSetter(
    private val saveFile: File,
    private val activity: LiveAvPublishActivity
) : suspend (File) -> Unit {
    /**
     * The logo path is set only when the file exists on disk.
     */
    override suspend fun invoke(file: File) {
        if (saveFile.exists()) {
            activity.logoPath = saveFile.absolutePath
        }
    }
}
