/*
 * Result codes passed between screens, followed by numeric content type identifiers, which are not
 * contiguous.
 */
package com.talberio.common

const val RESULT_CODE_PUBLISH_FINISH = 1001
const val RESULT_CODE_SAVE_DRAFT_FINISH = 1002
const val RESULT_CODE_MODIFIED_DATA = 1003

const val TYPE_TEXT = 1
const val TYPE_IMAGES = 2
const val TYPE_LINK = 4
const val TYPE_VIDEO = 5
const val TYPE_SPECIAL_TOPIC = 8
const val TYPE_AUDIO = 11
