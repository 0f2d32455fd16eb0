/*
 * Carries a string code, an Int hd_code and a description.
 */
package com.talberio.repository.model

data class Error(
        val code: String,
        val hd_code: Int,
        val description: String
)
