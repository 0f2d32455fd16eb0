/*
 * Locates the element of one upload reported when the upload service connects, so its finished or
 * failed state can be applied.
 */
package com.talberio.tools

import com.talberio.common.internal.Uploader
import org.wordpress.aztec.AztecText
import org.xml.sax.Attributes

/**
 * Reads uploader.id on each call, so it matches whatever id the uploader holds at match time.
 */
class EditorActivityUploaderIdPredicate(private val uploader: Uploader) : AztecText.AttributePredicate {
  override fun matches(attrs: Attributes): Boolean {
    return (attrs.getValue("id") == uploader.id)
  }
}
