package com.talberio.assistantwrite.ui

/**
 * A file stored by the file server: its address (logo) and the keywords kept with it.
 */
data class Attachments(
    val logo: String?,
    val keywords: String?
)
