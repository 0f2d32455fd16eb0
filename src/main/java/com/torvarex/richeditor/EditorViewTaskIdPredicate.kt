/*
 * An AztecText attribute predicate that picks out the one element belonging to an upload task by
 * comparing its taskId attribute as a string.
 */
package com.torvarex.richeditor

import org.wordpress.aztec.AztecText
import org.xml.sax.Attributes

/**
 * Matches the element whose taskId attribute equals the id given at construction; an element
 * without that attribute never matches.
 */
class EditorViewTaskIdPredicate internal constructor(private val taskId: String) : AztecText.AttributePredicate {
    override fun matches(attrs: Attributes): Boolean {
        return attrs.getValue("taskId") == taskId
    }
}
