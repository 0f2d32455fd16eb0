/*
 * A stateless AztecText attribute predicate that selects elements by their upload status
 * attribute, judging each call only from the attributes passed in.
 */
package com.torvarex.richeditor

import org.wordpress.aztec.AztecText
import org.xml.sax.Attributes

/**
 * Matches only elements whose UPLOAD_STATUS attribute is exactly the string "11"; a missing
 * attribute gives null and does not match.
 */
class EditorViewUploadFailedPredicate internal constructor() : AztecText.AttributePredicate {
    override fun matches(attrs: Attributes): Boolean {
        return attrs.getValue("UPLOAD_STATUS") == "11"
    }
}
