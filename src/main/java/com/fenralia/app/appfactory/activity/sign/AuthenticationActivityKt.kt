package com.fenralia.app.appfactory.activity.sign

/**
 * Shared with the caller that starts this activity and reads its result; both sides must use the
 * same values.
 */
const val REQUEST_CODE = 12358
const val REQUEST_KEY = "check_authentication"
