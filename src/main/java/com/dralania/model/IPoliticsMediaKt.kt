package com.dralania.model

/**
 * Media kind codes for a media item. Each kind is matched by its number.
 */
const val VIDEO = 1
const val AUDIO = 2
