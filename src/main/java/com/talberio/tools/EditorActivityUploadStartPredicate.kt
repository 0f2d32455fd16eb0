/*
 * Locates the video element whose upload the service reports as started, so an uploading overlay
 * can go on it.
 */
package com.talberio.tools

import org.wordpress.aztec.AztecText
import org.xml.sax.Attributes

/**
 * Trims only the stored id; an id attribute with surrounding spaces does not match.
 */
class EditorActivityUploadStartPredicate(private val id: String) : AztecText.AttributePredicate {
  override fun matches(attrs: Attributes): Boolean {
    val tempid = attrs.getValue("id")
    return(tempid==this.id.trim())
  }
}
