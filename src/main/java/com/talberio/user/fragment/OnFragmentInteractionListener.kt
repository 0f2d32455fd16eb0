package com.talberio.user.fragment

import android.os.Bundle

/**
 * Lets a fragment ask its host to switch to another step.
 */
interface OnFragmentInteractionListener {

    /**
     * 执行切换操作
     * @param code 相关操作代码
     * @param data 携带的额外数据
     */
    fun onSwitch(code: Int, data: Bundle? = null)

}
