/*
 * Declares four mutable, nullable top-bar item slots: a left and a right slot for both navigate
 * and member.
 */
package com.fenralia.app.reslib.enums

import com.fenralia.app.reslib.model.TopBarItem

interface App22MenuInfo {

    var containLeftNavigate:TopBarItem?

    var containRightNavigate: TopBarItem?

    var containLeftMember: TopBarItem?

    var containRightMember: TopBarItem?

}
