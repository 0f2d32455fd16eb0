/*
 * Lets a hosting screen push a new, possibly null, search keyword.
 */
package com.fenralia.app.appfactory.fragment.search

interface ISearch {
    fun updateKeyword(keyWord: String?)
}
