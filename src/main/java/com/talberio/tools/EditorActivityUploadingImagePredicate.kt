/*
 * Backs checkImageUploadFinished; library pictures start with uploading false and never match,
 * local ones only until their reply arrives.
 */
package com.talberio.tools

import org.wordpress.aztec.AztecText
import org.xml.sax.Attributes

/**
 * Matches an element only when its "video" attribute is exactly "false" and "uploading" is "true";
 * a missing "video" attribute never matches.
 */
class EditorActivityUploadingImagePredicate : AztecText.AttributePredicate {
  override fun matches(attrs: Attributes): Boolean {
    return (attrs.getValue("video") == "false" && attrs.getValue("uploading") == "true")
  }
}
