/*
 * Pairs a title string with an integer count.
 */
package com.talberio.repository.model

data class WorkbenchData(val title:String, val number:Int)
