/*
 * Used by EditorActivity to count audio and video elements against MEDIA_CAP before another video
 * may be picked.
 */
package com.talberio.tools

import org.wordpress.aztec.AztecText
import org.xml.sax.Attributes

/**
 * Counts both video and audio elements; either attribute equal to "true" is enough.
 */
class EditorActivityMediaCapPredicate : AztecText.AttributePredicate {
  override fun matches(attrs: Attributes): Boolean {
    return (attrs.getValue("video") == "true" || attrs.getValue("audio") == "true")
  }
}
