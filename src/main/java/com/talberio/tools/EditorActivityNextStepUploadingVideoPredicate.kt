/*
 * Used by nextStep to refuse moving on while any video element is still marked as uploading.
 */
package com.talberio.tools

import org.wordpress.aztec.AztecText
import org.xml.sax.Attributes

/**
 * Matches video elements whose "uploading" attribute is still "true".
 */
class EditorActivityNextStepUploadingVideoPredicate : AztecText.AttributePredicate {
  override fun matches(attrs: Attributes): Boolean {
    return (attrs.getValue("video") == "true" && "true" == attrs.getValue("uploading"))
  }
}
