/*
 * Data class pairing a reassignable ProgramWeekItem list with a non-null ArticleItem; equality
 * compares both.
 */
package com.torvarex.project.shanshipin.bean

import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.LiveProgramListReciver

data class ProgramListChanged(var data:List<LiveProgramListReciver.ProgramWeekItem>,var articleItem: ArticleItem)
