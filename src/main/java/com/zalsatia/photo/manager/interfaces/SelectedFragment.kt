/*
 * Contract for a fragment to report its selected media and how many are selected.
 */
package com.zalsatia.photo.manager.interfaces

import com.zalsatia.photo.manager.bean.Media

import java.util.ArrayList

interface SelectedFragment {
    fun onSelectedNumb(): Int
    fun onSelectedMedias(): ArrayList<Media>
}
