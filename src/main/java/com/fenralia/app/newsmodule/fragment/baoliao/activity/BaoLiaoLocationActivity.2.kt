package com.fenralia.app.newsmodule.fragment.baoliao.activity

/**
 * Request codes 12358 to 12360 are distinct so results from each request can be told apart.
 */
const val LOCATION_REQUEST_CODE = 12359
const val LOCATION_SERVER_REQUEST_CODE = 12360
const val REQUEST_CODE = 12358
const val REQUEST_KEY = "location"
