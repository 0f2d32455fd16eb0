/*
 * Data class with a mutable url, an int hashCode and a nullable ProgramListItem.
 */
package com.torvarex.project.shanshipin.bean

import com.fenralia.app.model.news.ProgramListItem

data class  ProgramClick(var url:String,val hashCode:Int,val programListItem: ProgramListItem?)
