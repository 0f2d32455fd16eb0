/*
 * A single stateless instance. Invoking it only forwards the item to handleReplay on the fragment
 * passed in, so one object serves every fragment.
 */
package com.fenralia.app.newsmodule.fragment.navlive

import com.fenralia.app.model.news.ProgramListItem


/**
 * Function reference to NavigateLiveFragment.handleReplay, taking the fragment as receiver and the
 * program item to replay.
 */
internal object NavigateLiveProgramFragmentLiveHandler :
    Function2<NavigateLiveFragment, ProgramListItem, Unit> {
    override
     fun invoke(p0: NavigateLiveFragment, p1: ProgramListItem) {
        p0.handleReplay(p1)
    }
}
