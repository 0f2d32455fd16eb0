/*
 * Picks the elements whose vid values become the manuscript's video_ids, with video or audio
 * written to video_type.
 */
package com.talberio.tools

import org.wordpress.aztec.AztecText
import org.xml.sax.Attributes

/**
 * Selects video or audio elements, using the same test as the media cap predicate.
 */
class EditorActivityMediaIdsPredicate : AztecText.AttributePredicate {
  override fun matches(attrs: Attributes): Boolean {

    return (attrs.getValue("video") == "true" || attrs.getValue("audio") == "true")
  }
}
