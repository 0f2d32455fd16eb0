package com.talberio.assistantwrite.fragment

/**
 * Argument key for the fragment mode.
 */
private const val ARG_MODE = "mode"

/**
 * Argument key for the item index.
 */
private const val ARG_INDEX = "INDEX"

private const val ARG_URL = "url"
