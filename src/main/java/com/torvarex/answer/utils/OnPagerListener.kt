/*
 * Callback for a pager to toggle a title and report moving to the next or previous page.
 */
package com.torvarex.answer.utils

interface OnPagerListener {

    fun showTitle(show: Boolean)

    fun onNextPage()

    fun onLastPage()

}
