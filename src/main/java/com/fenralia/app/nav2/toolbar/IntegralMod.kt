/*
 * Pairs a toolbar view with the TopBarItem it was built from; both are required at construction
 * and can be reassigned later.
 */
package com.fenralia.app.nav2.toolbar

import android.view.View
import com.fenralia.app.reslib.model.TopBarItem

class IntegralMod {
    var view: View
    var bar: TopBarItem

    constructor(view: View, bar: TopBarItem) {
        this.view = view
        this.bar = bar
    }

}
