/*
 * Locates the video element of a finished upload, so it can take the server's vid and address.
 */
package com.talberio.tools

import org.wordpress.aztec.AztecText
import org.xml.sax.Attributes

/**
 * Same rule as the start predicate: the stored id is trimmed, the attribute is not.
 */
class EditorActivityUploadSuccessPredicate(private val id: String) : AztecText.AttributePredicate {
  override fun matches(attrs: Attributes): Boolean {
    val tempid = attrs.getValue("id")
    return(tempid==this.id.trim())
  }
}
