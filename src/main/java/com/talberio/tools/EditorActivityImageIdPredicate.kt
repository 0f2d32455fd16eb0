/*
 * Lets EditorActivity track one inserted picture through its overlay, upload reply and removal, by
 * the random id stored in its attributes.
 */
package com.talberio.tools

import org.wordpress.aztec.AztecAttributes
import org.wordpress.aztec.AztecText
import org.xml.sax.Attributes

class EditorActivityImageIdPredicate(private val attributes: AztecAttributes) : AztecText.AttributePredicate {
  override fun matches(attrs: Attributes): Boolean {
    // Compares against the id in the shared attributes at match time, so later changes to that
    // object take effect.
    return attrs.getValue("id") == (attributes.getValue("id"))
  }
}
