/*
 * Locates the element of a video upload the service reports as failed, so it can be removed.
 */
package com.talberio.tools

import org.wordpress.aztec.AztecText
import org.xml.sax.Attributes

/**
 * Matches the element whose "id" equals the given id exactly, without trimming.
 */
class EditorActivityUploadFailPredicate(private val id: String) : AztecText.AttributePredicate {
  override fun matches(attrs: Attributes): Boolean {

    return (attrs.getValue("id") == this.id)
  }
}
