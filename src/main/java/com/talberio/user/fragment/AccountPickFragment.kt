/*
 * An empty, deprecated Fragment with no views or behavior of its own.
 */
package com.talberio.user.fragment

import androidx.fragment.app.Fragment

@Deprecated("")
class AccountPickFragment : Fragment()
