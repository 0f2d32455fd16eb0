/*
 * Container helper that keeps the last page passed to handlePageSelected in selectedIndex, which
 * stays -1 until the first selection; the base handling runs first.
 */
package com.torvarex.project.yunfu.view

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.MagicIndicator

class FragmentContainerHelperX constructor(magicIndicator: MagicIndicator) :
    FragmentContainerHelper(magicIndicator) {
    var selectedIndex = -1
    override fun handlePageSelected(selectedIndex: Int, smooth: Boolean) {
        super.handlePageSelected(selectedIndex, smooth)
        this.selectedIndex = selectedIndex
    }
}
