/*
 * A function value bound to one NeedToAskingPoliticsFragment, so a picker can hand back its choice
 * as a plain call and the fragment's classification and label change together.
 */
package com.dralania.fragment

import com.model.AppfacLetterResult.LetterItem

internal class NeedToAskingPoliticsFragmentLetterTypeCallback(private val fragment: NeedToAskingPoliticsFragment) :
    (LetterItem?) -> Unit {
    /**
     * A null item is ignored; otherwise the key becomes the classification and the value is shown
     * in the type list.
     */
    override fun invoke(item: LetterItem?) {
        if (item != null) {
            fragment.apply {
                classification = item.key
                appfac_typelist?.text = item.`val`
            }
        }
    }
}
