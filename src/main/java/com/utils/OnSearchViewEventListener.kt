/*
 * Callbacks for search text changes, search submission, related-panel visibility and icon taps.
 */
package com.utils

interface OnSearchViewEventListener {
    fun onTextChange(text: String)
    fun onSearch(searchText: String)
    fun onCloseSearchRelativeView()
    fun onShowSearchRelativeView()
    fun onStartImageClick()
    fun onCloseImageClick()
}
