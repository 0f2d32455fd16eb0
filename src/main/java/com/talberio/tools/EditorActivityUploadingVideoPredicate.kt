/*
 * Backs checkVideoUploadFinish, which saveAsManuscript uses to refuse a draft while a video is
 * still uploading.
 */
package com.talberio.tools

import org.wordpress.aztec.AztecText
import org.xml.sax.Attributes

/**
 * Matches video elements still marked uploading; both attributes must be the literal string
 * "true".
 */
class EditorActivityUploadingVideoPredicate : AztecText.AttributePredicate{
  override fun matches(attrs: Attributes): Boolean {
    return (attrs.getValue("video") == "true"  && "true" == attrs.getValue("uploading"))
  }

}
