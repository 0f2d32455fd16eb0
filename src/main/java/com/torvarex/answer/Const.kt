/*
 * Declares a top-level rotation animation duration constant, 180, shared across the package.
 */
package com.torvarex.answer

val  ROTATE_ANIM_DURATION = 180
