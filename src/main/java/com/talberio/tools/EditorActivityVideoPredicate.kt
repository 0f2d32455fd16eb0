/*
 * Lets saveAsManuscript look over every video element for one still marked uploading.
 */
package com.talberio.tools

import org.wordpress.aztec.AztecText
import org.xml.sax.Attributes

/**
 * Matches every video element, whatever its upload state.
 */
class EditorActivityVideoPredicate : AztecText.AttributePredicate {
  override fun matches(attrs: Attributes): Boolean {
    return (attrs.getValue("video") == "true")
  }
}
