/*
 * Groups seven Int values in one data class, which gives value-based equals, hashCode and copy.
 */
package com.talberio.assistantwrite.bean

data class CustomField(
    val articleCopyright: Int,
    val articleSource: Int,
    val articleSummary: Int,
    val articleClassify: Int,
    val articleOriginalogo: Int,
    val timePublish: Int,
    val timeDown: Int
)
