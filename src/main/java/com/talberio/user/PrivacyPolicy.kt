/*
 * Holds the privacy policy text together with its extime value, both strings.
 */
package com.talberio.user

data class PrivacyPolicy(
        val privacy: String,
        val extime:String
)
