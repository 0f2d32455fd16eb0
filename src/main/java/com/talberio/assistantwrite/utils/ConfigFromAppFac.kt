/*
 * Holds one process-wide mutable flag, false until some caller sets it.
 */
package com.talberio.assistantwrite.utils

object ConfigFromAppFac {
    var appWriteIsSimple: Boolean = false
}
