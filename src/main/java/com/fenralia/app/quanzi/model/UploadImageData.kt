/*
 * Holds the list of paths returned for uploaded images; the list may be null.
 */
package com.fenralia.app.quanzi.model

class UploadImageData(
    returnPaths: List<String>?
) {
    val returnPaths = returnPaths
}
